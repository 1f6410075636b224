package oracle.dss.graph.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ReferenceLine$3 extends AbstractAction {
    final ReferenceLine referenceLine;

		/**
		* The action is performed when esc key is pressed. The current 
		* editor is cancelled.
		*
		*/
		public void actionPerformed(ActionEvent e)
		{
			// When the table lacks focus, any active edit is cancelled and focus goes back to the
			// table. The editing row and column are -1 when no cell is being edited.
			if(!referenceLine.m_table.hasFocus())
			{
				int row = referenceLine.m_table.getEditingRow();
				int col = referenceLine.m_table.getEditingColumn();	
				if(row>=0 && col>=0)
				{
					referenceLine.m_table.getCellEditor(row,col).cancelCellEditing();
				}
				referenceLine.m_table.requestFocus();
			}
			else
			{
				int selectedCol = referenceLine.m_table.getSelectedColumn();
				int selectedRow = referenceLine.m_table.getSelectedRow();
				// The bounds check covers -1, which is returned when nothing is selected.
				if(selectedCol>=0 && selectedCol < referenceLine.m_table.getColumnCount() 
					&& selectedRow>=0 && selectedRow < referenceLine.m_table.getRowCount())
				{
					referenceLine.m_table.getCellEditor(selectedRow,selectedCol).cancelCellEditing();
				}
			}
			//Set the current cell as the top left cell.
			referenceLine.m_table.setRowSelectionInterval(0,0);
			referenceLine.m_table.setColumnSelectionInterval(0,0);
			// These stay in step with the selection just reset to cell 0,0.
			referenceLine.m_rowToSelect = 0;
			referenceLine.m_colToSelect = 0;
		}

    ReferenceLine$3(ReferenceLine referenceLine) {
        this.referenceLine = referenceLine;
    }
}
