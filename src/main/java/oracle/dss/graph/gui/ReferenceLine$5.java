package oracle.dss.graph.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

class ReferenceLine$5 extends DefaultCellEditor.EditorDelegate {
    final JComboBox comboBox;
    final ReferenceLine.ComboBoxCellEditor cellEditor;

		public void actionPerformed(ActionEvent e)
		{
			// While stopEditing is false, an action event only sets the flag. Editing stops on a
			// later action event.
			if(cellEditor.stopEditing){
				cellEditor.fireEditingStopped();
			}
			else{
				cellEditor.stopEditing = true;
			}
		}

		/**
		* This method is performed when the value in combobox changes.
		* The cell editing is stopped.
		*/
		public void itemStateChanged(ItemEvent e){
			/* Flag the item selection, then stop cell editing. */
			((ReferenceLine.ComboBoxCellEditor)cellEditor).this$0._flag = true;
			// Any item change sets _flag on the enclosing panel and then stops editing at once.
			cellEditor.fireEditingStopped();
		}
		
		/**
		* Set the combobox value
		*/
		public void setValue(Object value)
		{
			comboBox.setSelectedItem(value);
		}
		
		/**
		* Get the combobox value
		*/
		public Object getCellEditorValue()
		{
			return comboBox.getSelectedItem();
		}

    ReferenceLine$5(JComboBox comboBox2, final ReferenceLine.ComboBoxCellEditor cellEditor2) {
        // The delegate is an inner class of the editor, so this qualified super call binds the
        // editor as its enclosing instance.
        cellEditor2.super();
        cellEditor = cellEditor2;
        comboBox = comboBox2;
    }
}
