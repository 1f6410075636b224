package oracle.dss.graph.gui;

import java.awt.event.ActionEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

	class Series$8 extends DefaultCellEditor.EditorDelegate 
	{
        final JComboBox comboBox;
        final Series.ComboBoxCellEditor cellEditor;
        
		public void actionPerformed(ActionEvent e)
		{
            cellEditor.this$0.m_table.editCellAt(0,0);
			cellEditor.fireEditingStopped();
		}
		public void setValue(Object value)
		{
            // Integers are matched by their string form. An empty string clears the selection with
            // index -1 instead of matching an item.
            if(value instanceof Integer)
                value = value.toString();
			if ("".equals(value))
				comboBox.setSelectedIndex(-1);
			else
				comboBox.setSelectedItem(value);
		}
		public Object getCellEditorValue()
		{
			return comboBox.getSelectedItem();
		}

    Series$8(JComboBox comboBox2, final Series.ComboBoxCellEditor cellEditor2) {
        // The delegate is an inner class of the editor, so this qualified super call binds the
        // editor as its enclosing instance.
        cellEditor2.super();
        cellEditor = cellEditor2;
        comboBox = comboBox2;
    }
	}
