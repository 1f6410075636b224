package oracle.dss.graph.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;


import oracle.dss.graph.UIReferenceLine;
import oracle.dss.util.gui.BIColorChoice;

/**
 * The reference lines of a value axis as a table, one row a line (the graph holds three): shown or
 * hidden, value, text and colour. apply() writes the rows that were edited to the graph.
 */
public class ReferenceLine extends JComponent
{
    static final int SHOW_COL = 0, VALUE_COL = 1, TEXT_COL = 2, COLOR_COL = 3, LINES = 3;

    JTable m_table;
    int m_rowToSelect;
    int m_colToSelect;
    /** Set when a choice was picked in a combo cell. */
    boolean _flag;

    private final UIReferenceLine m_lines;
    private final ResourceBundle m_bundle;
    private final String[] m_shown;
    private final boolean[] m_rowChanged = new boolean[LINES];
    private DefaultTableModel m_model;

    public ReferenceLine(UIReferenceLine lines, Locale locale)
    {
        m_lines = lines;
        m_bundle = ResourceBundle.getBundle("oracle.dss.graph.gui.resource.GraphGUIBundle", locale);
        m_shown = new String[] {m_bundle.getString("Shown"), m_bundle.getString("Hidden")};
        m_model = new DefaultTableModel(new String[] {m_bundle.getString("Reference Display"), m_bundle.getString("Reference Value"),
                                                      m_bundle.getString("Reference Text"), m_bundle.getString("Reference Color")}, LINES)
        {
            public void setValueAt(Object value, int row, int column)
            {
                super.setValueAt(value, row, column);
                m_rowChanged[row] = true;
            }
        };
        m_table = new JTable(m_model);
        m_table.setRowSelectionAllowed(false);
        m_table.setPreferredScrollableViewportSize(new Dimension(360, m_table.getRowHeight() * LINES));
        m_table.getColumnModel().getColumn(SHOW_COL).setCellEditor(new ComboBoxCellEditor(this, new JComboBox(m_shown)));
        m_table.getColumnModel().getColumn(COLOR_COL).setCellEditor(new ColorEditor());
        m_table.getColumnModel().getColumn(COLOR_COL).setCellRenderer(new ColorRenderer());
        m_table.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
        m_table.getActionMap().put("enter", new EnterAction(this));
        m_table.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        m_table.getActionMap().put("escape", new EscapeAction(this));
        setLayout(new BorderLayout());
        add(new JScrollPane(m_table));
        resetValues();
    }

    /** Shows the graph's lines again, dropping the edits. */
    public void resetValues()
    {
        if (m_table.isEditing())
            m_table.getCellEditor().cancelCellEditing();
        for (int i = 0; i < LINES; i++)
        {
            m_model.setValueAt(m_shown[m_lines.isVisible(i) ? 0 : 1], i, SHOW_COL);
            m_model.setValueAt(String.valueOf(m_lines.getValue(i)), i, VALUE_COL);
            m_model.setValueAt(m_lines.getText(i), i, TEXT_COL);
            m_model.setValueAt(m_lines.getLineColor(i), i, COLOR_COL);
            m_rowChanged[i] = false;
        }
    }

    /**
     * Writes the edited rows to the graph. Returns the first row whose value is not a number,
     * leaving the graph unchanged, or -1 when all was written.
     */
    public int apply()
    {
        if (m_table.isEditing())
            m_table.getCellEditor().stopCellEditing();
        double[] values = new double[LINES];
        for (int i = 0; i < LINES; i++)
        {
            try
            {
                values[i] = Double.parseDouble(m_model.getValueAt(i, VALUE_COL).toString().trim());
            }
            catch (NumberFormatException e)
            {
                if (m_rowChanged[i])
                    return i;
            }
        }
        for (int i = 0; i < LINES; i++)
        {
            if (!m_rowChanged[i])
                continue;
            m_lines.setValue(values[i], i);
            m_lines.setText((String)m_model.getValueAt(i, TEXT_COL), i);
            m_lines.setLineColor((Color)m_model.getValueAt(i, COLOR_COL), i);
            m_lines.setVisible(m_shown[0].equals(m_model.getValueAt(i, SHOW_COL)), i);
            m_rowChanged[i] = false;
        }
        return -1;
    }

    /** A combo box editor that stops editing as soon as a choice is picked. */
    static class ComboBoxCellEditor extends DefaultCellEditor
    {
        boolean stopEditing;
        final ReferenceLine referenceLine;

        ComboBoxCellEditor(ReferenceLine referenceLine, JComboBox comboBox)
        {
            super(comboBox);
            this.referenceLine = referenceLine;
            comboBox.removeActionListener(delegate);
            delegate = new ComboBoxEditorDelegate(comboBox, this);
            comboBox.addActionListener(delegate);
            comboBox.addItemListener(delegate);
        }

class ComboBoxEditorDelegate extends DefaultCellEditor.EditorDelegate {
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
			cellEditor.referenceLine._flag = true;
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

    ComboBoxEditorDelegate(JComboBox comboBox, final ReferenceLine.ComboBoxCellEditor cellEditor) {
        // The delegate is an inner class of the editor, so this qualified super call binds the
        // editor as its enclosing instance.
        cellEditor.super();
        this.cellEditor = cellEditor;
        this.comboBox = comboBox;
    }
}
    }

    /** Edits a colour cell with a colour button; Escape cancels. */
    static class ColorEditor extends AbstractCellEditor implements TableCellEditor
    {
        final BIColorChoice m_choice = new BIColorChoice();
        private boolean m_loading;

        ColorEditor()
        {
            m_choice.addPropertyChangeListener("selectedColor", e -> {
                if (!m_loading)
                    stopCellEditing();
            });
            m_choice.addKeyListener(new EscapeKeyListener(this));
        }

        protected void fireEditingCanceled()
        {
            super.fireEditingCanceled();
        }

        public Object getCellEditorValue()
        {
            return m_choice.getSelectedColor();
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column)
        {
            m_loading = true;
            m_choice.setSelectedColor((Color)value);
            m_loading = false;
            return m_choice;
        }
    }

    /** Shows a colour cell filled with its colour. */
    static class ColorRenderer extends DefaultTableCellRenderer
    {
        protected void setValue(Object value)
        {
            setBackground((Color)value);
            setText("");
        }
    }

    static class EnterAction extends AbstractAction {
        final ReferenceLine referenceLine;

    		/**
    		* When enterkey is pressed, it ends the cell editing and fires the
    		* default button.
    		*
    		*/
    		public void actionPerformed(ActionEvent e)
    		{
                // Does nothing without a default button. Focus moves to the button first, then an
                // Enter press is dispatched to the table's parent, as its source (a press with the table as
                // source would go back to the table), and goes up to the default button.
                if (referenceLine.getRootPane().getDefaultButton() != null) {
                    referenceLine.getRootPane().getDefaultButton().requestFocus();
                    referenceLine.m_table.getParent().dispatchEvent(new KeyEvent(
                        referenceLine.m_table.getParent(), KeyEvent.KEY_PRESSED,
                        System.currentTimeMillis(), 0, KeyEvent.VK_ENTER
                        ,KeyEvent.CHAR_UNDEFINED));
                  }
    		}

        EnterAction(ReferenceLine referenceLine) {
            this.referenceLine = referenceLine;
        }
    }

    static class EscapeAction extends AbstractAction {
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

        EscapeAction(ReferenceLine referenceLine) {
            this.referenceLine = referenceLine;
        }
    }

    static class EscapeKeyListener extends KeyAdapter {
        final ReferenceLine.ColorEditor colorEditor;

    		public void keyPressed(KeyEvent e){
    			/* This key event is fired when esc key is pressed.
    			* Fire the editing cancelled
    			*/
    			if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
    				// Only Escape is handled here. It cancels the color edit and other keys are
    				// ignored.
    				colorEditor.fireEditingCanceled();
    			}
    		}

        EscapeKeyListener(ReferenceLine.ColorEditor colorEditor) {
            this.colorEditor = colorEditor;
        }
    }
}
