/*
 * Shows a graph's series settings in an editable Swing table and writes edited cells back to the
 * graph. The constructor picks the columns from the exclude mask, and setGraph fills row 0 with
 * blanks plus one row per series, then clears the change flags. The model's setValueAt flags each
 * edited cell in m_dataChanged. apply() reads those flags to choose each cell's source: the
 * series' own row first, else row 0. It then writes the values to the graph and clears the flags.
 * The line width and marker combo boxes are shared with listeners, so choosing width "0" rewrites
 * the marker column's choices and cells. apply() needs the graph given to setGraph, which cleanUp
 * drops.
 */
package oracle.dss.graph.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import oracle.bali.ewt.model.TwoDModel;
import oracle.dss.graph.Graph;
import oracle.dss.graph.GraphDefaultValues;
import oracle.dss.graph.pfj.Perspective;
import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.util.SeriesOutOfRangeException;

/**
 * The series options of the plot area as a table: for each series its colour, line width (0 no
 * line), marker shape, marker type (0 automatic, 1 bar, 2 line, 3 area), Y2 assignment (none shown where the
 * graph type has no Y2 axis and draws every series on Y1) and fit line
 * (0 none, then the models of the engine's fit lines, 1 linear to 11 rational). Row 0 sets a value for every
 * series. The columns named in the exclude mask (PlotArea.*_COLUMN) are left out. apply() writes
 * the cells that were changed. The graph keeps no marker shape, so that column is not written;
 * choosing no line takes "no marker" out of its choices.
 */
public class Series extends JPanel
{
    JTable m_table;
    JScrollPane m_scrollPane;
    /** The marker shape choices "0" (no marker) to "6". */
    JComboBox markers;
    /**
     * True while "0" is removed from the marker choices, so the removal and the reinsertion each
     * happen only once per switch.
     */
    boolean m_noneMissingInMarkerRows;
    boolean m_lineNone;
    /**
     * Table column of the marker shape, or -1 when the exclude mask leaves that column out.
     */
    int m_markerShapeCol = -1;
    /**
     * Change flags indexed [row][column], where row 0 is the all-series row; apply() writes only
     * flagged cells.
     */
    boolean[][] m_dataChanged;
    /**
     * Cleared by setGraph and set to -1 when no line is chosen while row 0's marker cell is blank.
     */
    Object m_defaultMarkerShape;

    /**
     * KINDS and HEADERS are parallel: KINDS[i] is the mask bit tested against the exclude mask,
     * and HEADERS[i] is the bundle key of that column's header.
     */
    private static final int[] KINDS = {PlotArea.COLOR_COLUMN, PlotArea.LINE_COLUMN, PlotArea.MARKER_SHAPE_COLUMN,
        PlotArea.MARKER_TYPE_COLUMN, PlotArea.YAXIS_COLUMN, PlotArea.FITLINE_COLUMN};
    private static final String[] HEADERS = {"Color Column", "Line Column", "Marker Column", "Marker Type Column",
        "Y2 Column", "Fitline Column"};

    private Graph m_graph;
    private final ResourceBundle m_bundle;
    private final int[] m_kinds;
    /**
     * A name's position in this array is the marker type code the graph uses, so "Bar" at index 1
     * is written as 1.
     */
    private final String[] m_markerTypes;
    private final String[] m_fitlines;
    private final ReferenceLine.ColorEditor m_colorEditor = new ReferenceLine.ColorEditor();
    private DefaultTableModel m_model;

    public Series(Graph graph, int excludeColumnsMask, String accessibleName)
    {
        m_bundle = ResourceBundle.getBundle("oracle.dss.graph.gui.resource.GraphGUIBundle", graph.getLocale());
        m_markerTypes = new String[] {m_bundle.getString("Automatic"), m_bundle.getString("Bar"),
                                      m_bundle.getString("Line"), m_bundle.getString("Area")};
        m_fitlines = new String[] {m_bundle.getString("None"), m_bundle.getString("Linear"),
                                   m_bundle.getString("Exponential"), m_bundle.getString("Logarithmic"),
                                   m_bundle.getString("Quadratic"), m_bundle.getString("Geometric"),
                                   m_bundle.getString("Hyperbolic"), m_bundle.getString("Modified Hyperbolic"),
                                   m_bundle.getString("Modified Exponential"), m_bundle.getString("Log Quadratic"),
                                   m_bundle.getString("Polynomial"), m_bundle.getString("Rational")};
        // Slot 0 is the series label column, whose kind stays 0. For example, a mask excluding the
        // marker shape and Y2 columns gives Series, Color, Line, Marker Type and Fitline, so count
        // is 5.
        int count = 0;
        int[] kinds = new int[KINDS.length + 1];
        String[] headers = new String[KINDS.length + 1];
        headers[count++] = m_bundle.getString("Series Column");
        for (int i = 0; i < KINDS.length; i++)
        {
            if ((excludeColumnsMask & KINDS[i]) == 0)
            {
                kinds[count] = KINDS[i];
                headers[count++] = m_bundle.getString(HEADERS[i]);
            }
        }
        m_kinds = new int[count];
        System.arraycopy(kinds, 0, m_kinds, 0, count);
        String[] columns = new String[count];
        System.arraycopy(headers, 0, columns, 0, count);
        m_model = new DefaultTableModel(columns, 0)
        {
            // The series label column is read-only.
            public boolean isCellEditable(int row, int column)
            {
                return column > 0;
            }

            public Class getColumnClass(int column)
            {
                // A Boolean class makes JTable use its check box renderer and editor for the Y2
                // column, which gets no editor of its own below.
                return (m_kinds[column] == PlotArea.YAXIS_COLUMN) ? Boolean.class : Object.class;
            }

            public void setValueAt(Object value, int row, int column)
            {
                // Every edit that reaches the model is flagged, including the listener's rewrites
                // of marker cells; the row must exist in m_dataChanged.
                super.setValueAt(value, row, column);
                m_dataChanged[row][column] = true;
            }
        };
        m_table = new JTable(m_model);
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_table.getAccessibleContext().setAccessibleName(accessibleName);
        // Replaces the table's Enter binding in this input map, so Enter triggers the dialog's
        // default button instead of moving the selection.
        m_table.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
        m_table.getActionMap().put("enter", new EnterAction(this));
        // Shared with LineWidthListener, which removes and reinserts its item "0".
        markers = new LightCombo(new String[] {"0", "1", "2", "3", "4", "5", "6"});
        // A single combo serves the whole line column, so the listener sees each width picked in
        // any row.
        LineWidthWithBlankAndNone lineWidth = new LineWidthWithBlankAndNone();
        lineWidth.addItemListener(new LineWidthListener(lineWidth, this));
        // Column 0 gets no editor. The Y2 column has no case here and keeps the Boolean default.
        for (int column = 1; column < count; column++)
        {
            TableColumn tableColumn = m_table.getColumnModel().getColumn(column);
            switch (m_kinds[column])
            {
                case PlotArea.COLOR_COLUMN:
                    tableColumn.setCellEditor(m_colorEditor);
                    tableColumn.setCellRenderer(new ReferenceLine.ColorRenderer());
                    break;
                case PlotArea.LINE_COLUMN:
                    tableColumn.setCellEditor(new ComboBoxCellEditor(this, lineWidth));
                    break;
                case PlotArea.MARKER_SHAPE_COLUMN:
                    m_markerShapeCol = column;
                    tableColumn.setCellEditor(new ComboBoxCellEditor(this, markers));
                    break;
                case PlotArea.MARKER_TYPE_COLUMN:
                    tableColumn.setCellEditor(new ComboBoxCellEditor(this, new LightCombo(m_markerTypes)));
                    break;
                case PlotArea.FITLINE_COLUMN:
                    tableColumn.setCellEditor(new ComboBoxCellEditor(this, new LightCombo(m_fitlines)));
                    break;
            }
        }
        m_scrollPane = new JScrollPane(m_table);
        setLayout(new BorderLayout());
        add(m_scrollPane);
        addComponentListener(new ResizeListener(this));
        setGraph(graph);
    }

    /** Shows the series of a graph, row 0 blank for all of them. */
    public void setGraph(Graph graph)
    {
        m_graph = graph;
        int series = graph.getSeriesObjectCount();
        // Removes all rows before the flags are sized for the new series count.
        m_model.setRowCount(0);
        m_dataChanged = new boolean[series + 1][m_kinds.length];
        m_defaultMarkerShape = null;
        Object[] all = new Object[m_kinds.length];
        all[0] = m_bundle.getString("All Series");
        // Row 0 holds blanks: a null colour and "" are skipped by apply(), while Y2 false is
        // written only once its cell is flagged.
        for (int column = 1; column < m_kinds.length; column++)
            all[column] = (m_kinds[column] == PlotArea.YAXIS_COLUMN) ? (Object)Boolean.FALSE
                        : (m_kinds[column] == PlotArea.COLOR_COLUMN) ? null : "";
        m_model.addRow(all);
        Perspective perspective = graph.getPFJ().getPerspective();
        try
        {
            for (int i = 0; i < series; i++)
            {
                Object[] row = new Object[m_kinds.length];
                row[0] = perspective.getSeriesLabel(i);
                for (int column = 1; column < m_kinds.length; column++)
                {
                    switch (m_kinds[column])
                    {
                        case PlotArea.COLOR_COLUMN: row[column] = graph.getUISeries().getColor(i); break;
                        // The width is read from the line riser of series i at group 0.
                        case PlotArea.LINE_COLUMN: row[column] = String.valueOf(perspective.getLineWidth(new IdentObj(Perspective.LINE_RISER, i, 0))); break;
                        case PlotArea.MARKER_SHAPE_COLUMN: row[column] = String.valueOf(GraphDefaultValues.getDefaultSeriesMarkerShape()); break;
                        // The graph's marker type code indexes the names, so code 2 shows the
                        // "Line" name.
                        case PlotArea.MARKER_TYPE_COLUMN: row[column] = m_markerTypes[graph.getUISeries().getMarkerType(i)]; break;
                        // Unchecked whenever the graph has no dual Y axis, even if the series is
                        // assigned to Y2.
                        case PlotArea.YAXIS_COLUMN: row[column] = Boolean.valueOf(graph.isDualY() && graph.getUISeries().isAssignedToY2(i)); break;
                        case PlotArea.FITLINE_COLUMN: row[column] = m_fitlines[perspective.getFitLine(perspective.getSeries(i))]; break;
                    }
                }
                m_model.addRow(row);
            }
        }
        catch (SeriesOutOfRangeException e)
        {
            graph.getErrorHandler().error(e, getClass().getName(), "setGraph");
        }
        // Fresh flags after filling, so apply() writes only cells the user changes from here on.
        m_dataChanged = new boolean[series + 1][m_kinds.length];
    }

    public void setColorPalette(TwoDModel palette)
    {
        m_colorEditor.m_choice.setColorPalette(palette);
    }

    /** The selected series, or -1 when none or the row of all series is selected. */
    public int getSelectedSeries()
    {
        // Row 0 or no selection (-1) both give -1; row 3 gives series 2.
        return Math.max(m_table.getSelectedRow() - 1, -1);
    }

    public void setSelectedSeries(int series)
    {
        // The +1 skips the all-series row.
        m_table.setRowSelectionInterval(series + 1, series + 1);
    }

    /** Writes each changed cell, or else a changed cell of row 0, to its series. */
    public void apply()
    {
        // Committing the open edit passes its value through setValueAt, so it is flagged before
        // the loop reads the flags.
        if (m_table.isEditing())
            m_table.getCellEditor().stopCellEditing();
        Perspective perspective = m_graph.getPFJ().getPerspective();
        try
        {
            for (int row = 1; row < m_model.getRowCount(); row++)
            {
                for (int column = 1; column < m_kinds.length; column++)
                {
                    // A series' own edit wins over row 0. For example, if row 2 is unflagged and
                    // row 0 is flagged in this column, series 1 gets row 0's value; if neither is
                    // flagged, the source is -1 and nothing is written.
                    int source = m_dataChanged[row][column] ? row : m_dataChanged[0][column] ? 0 : -1;
                    Object value = (source < 0) ? null : m_model.getValueAt(source, column);
                    // Blank cells are skipped, and the marker shape column has no case below, so
                    // it is never written.
                    if (value == null || "".equals(value))
                        continue;
                    int series = row - 1;
                    switch (m_kinds[column])
                    {
                        case PlotArea.COLOR_COLUMN: m_graph.getUISeries().setColor((Color)value, series); break;
                        // The width string, for example "3", is parsed to 3 and set on the series.
                        case PlotArea.LINE_COLUMN: m_graph.getPFJ().setLineWidth(perspective.getSeries(series), Integer.parseInt(value.toString())); break;
                        case PlotArea.MARKER_TYPE_COLUMN: m_graph.getUISeries().setMarkerType(_indexOf(m_markerTypes, value), series); break;
                        case PlotArea.YAXIS_COLUMN: m_graph.getUISeries().setAssignedToY2(((Boolean)value).booleanValue(), series); break;
                        case PlotArea.FITLINE_COLUMN: perspective.setFitLine(perspective.getSeries(series), _indexOf(m_fitlines, value)); break;
                    }
                }
            }
        }
        catch (SeriesOutOfRangeException e)
        {
            m_graph.getErrorHandler().error(e, getClass().getName(), "apply");
        }
        // Flags are cleared after writing, sized by the current row count.
        m_dataChanged = new boolean[m_model.getRowCount()][m_kinds.length];
        // The chart is recalculated before the repaint so that it draws the new values.
        m_graph.getPFJ().needRecalc();
        m_graph.repaint();
    }

    public void cleanUp()
    {
        // A pending edit is discarded, not committed.
        if (m_table.isEditing())
            m_table.getCellEditor().cancelCellEditing();
        m_colorEditor.m_choice.dispose();
        m_graph = null;
    }

    /**
     * Maps a shown name back to its code; a name not found gives 0 (automatic marker type, or no
     * fit line).
     */
    private static int _indexOf(String[] names, Object name)
    {
        for (int i = 0; i < names.length; i++)
            if (names[i].equals(name))
                return i;
        return 0;
    }

    /** The line width choices "0" (no line) to "6"; a blank cell selects none of them. */
    static class LineWidthWithBlankAndNone extends JComboBox
    {
        LineWidthWithBlankAndNone()
        {
            super(new String[] {"0", "1", "2", "3", "4", "5", "6"});
        }
    }

    /** A combo box of a table cell. */
    static class LightCombo extends JComboBox
    {
        LightCombo(Object[] items)
        {
            super(items);
            addActionListener(new IgnoredActionListener(this));
        }
    }

    /** A combo box editor of the series table. */
    static class ComboBoxCellEditor extends DefaultCellEditor
    {
        final Series series;

        ComboBoxCellEditor(Series series, JComboBox comboBox)
        {
            super(comboBox);
            this.series = series;
            // Replaces DefaultCellEditor's own combo listener, so the combo's action events go to
            // ComboBoxEditorDelegate.
            comboBox.removeActionListener(delegate);
            delegate = new ComboBoxEditorDelegate(comboBox, this);
            comboBox.addActionListener(delegate);
        }

	class ComboBoxEditorDelegate extends DefaultCellEditor.EditorDelegate 
	{
        final JComboBox comboBox;
        final Series.ComboBoxCellEditor cellEditor;
        
		public void actionPerformed(ActionEvent e)
		{
            // editCellAt first asks the table to stop its current edit, committing the chosen
            // item; column 0 is not editable, so no new edit starts. Editing-stopped listeners are
            // then notified.
            cellEditor.series.m_table.editCellAt(0,0);
			cellEditor.fireEditingStopped();
		}
		public void setValue(Object value)
		{
            // Turns an Integer into a string so that it matches the string items, for example 3
            // becomes "3".
            if(value instanceof Integer)
                value = value.toString();
			// A blank cell, such as those in row 0, selects no item.
			if ("".equals(value))
				comboBox.setSelectedIndex(-1);
			else
				comboBox.setSelectedItem(value);
		}
		public Object getCellEditorValue()
		{
			return comboBox.getSelectedItem();
		}

    ComboBoxEditorDelegate(JComboBox comboBox, final Series.ComboBoxCellEditor cellEditor) {
        // This qualified superclass constructor call makes cellEditor the enclosing
        // DefaultCellEditor instance of this inner delegate.
        cellEditor.super();
        this.cellEditor = cellEditor;
        this.comboBox = comboBox;
    }
	}
    }

    static class EnterAction extends AbstractAction {
        final Series series;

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
                if (series.getRootPane().getDefaultButton() != null) {
                    series.getRootPane().getDefaultButton().requestFocus();
                    series.m_table.getParent().dispatchEvent(
                            new KeyEvent(series.m_table.getParent(), 
                                    KeyEvent.KEY_PRESSED, 
                                    System.currentTimeMillis(), 
                                    0, 
                                    KeyEvent.VK_ENTER,
                                    KeyEvent.CHAR_UNDEFINED));
                }

    		}

        EnterAction(Series series) {
            this.series = series;
        }
    }

    static class ResizeListener extends ComponentAdapter {
        final Series series;

    		public void componentResized(ComponentEvent e) 
    		{
    			int maxWidth;
    			int maxHeight;

    			// The panel is capped at the scroll pane's preferred size, plus the thickness of a
    			// scroll bar when the panel is smaller in the other direction. For example, with a
    			// preferred size of 300x200 and a panel height of 150, the vertical bar is needed,
    			// so the maximum width becomes 300 plus the bar width.
    			int w = series.m_scrollPane.getPreferredSize().width;
    			int h = series.m_scrollPane.getPreferredSize().height;


    			if(series.getHeight() < h){
    				maxWidth = w+series.m_scrollPane.getVerticalScrollBar().getPreferredSize().width;
    			}
    			else{
    				maxWidth = w;
    			}
    			if(series.getWidth() < w){
    				 maxHeight = h+series.m_scrollPane.getHorizontalScrollBar().getPreferredSize().height;
    			}
    			else{
    				maxHeight = h;
    			}			
    			series.setMaximumSize(new Dimension(maxWidth,maxHeight));
    			// The preferred size follows the new maximum, and revalidate lays the panel out
    			// again.
    			series.setPreferredSize(series.getMaximumSize());
    			series.revalidate();
            }	

        ResizeListener(Series series) {
            this.series = series;
        }
    }

    	/** An item listener for Line width combo box */

    	static class LineWidthListener implements ItemListener {
        final Series.LineWidthWithBlankAndNone lineWidthNone;
        final Series series;

    		public void itemStateChanged(ItemEvent e) {
    			// Only picks from the open popup count, so setSelectedItem calls made by the
    			// editor's setValue do not trigger this.
    			if (e.getStateChange() == ItemEvent.SELECTED && 
    				lineWidthNone.isPopupVisible()) {
    				// Index 0 is width "0", meaning no line.
    				if (lineWidthNone.getSelectedIndex() == 0){
    					if (!series.m_noneMissingInMarkerRows){
    						series.markers.removeItemAt(0);
    						series.m_noneMissingInMarkerRows = true;
    					}
    					/** First set the value in line 0 */
    					series.m_lineNone = true;
    					// If row 0's marker cell is "0", it becomes "-1". If it is blank, each
    					// series row with shape 0 gets shape (i-1)%6+1, so row 1 gets 1, row 6
    					// gets 6 and row 7 gets 1 again. Those rows' flags are cleared, and row
    					// 0's marker cell is flagged.
    					String strTemp = series.m_table.getValueAt(0, series.m_markerShapeCol).toString();
    					if (strTemp.equals("0")) {
    						series.m_table.setValueAt(
    							new Integer(-1).toString(), 0, series.m_markerShapeCol);
    					} else if (strTemp.equals("")){
    						for (int i = 1; i < series.m_table.getRowCount(); i++){
    							int tmpShape1 = new Integer(series.m_table.getValueAt(i, series.m_markerShapeCol).toString()).intValue();
    							if (tmpShape1 == 0){
    								series.m_table.setValueAt(new Integer((i-1)%6+1).toString(), i, series.m_markerShapeCol);
    								// Only the replaced shape is unflagged; the setValueAt above
    								// had flagged it.
    								series.m_dataChanged[i][series.m_markerShapeCol] = false;
    							}
    							series.m_defaultMarkerShape = new Integer(-1);
    							series.m_dataChanged[0][series.m_markerShapeCol] = true;
    						}
    					}

    					series.repaint();
    				}
    				else{
    					// Any other width puts "0" back as the first marker choice.
    					if (series.m_noneMissingInMarkerRows) {
    						series.markers.insertItemAt(new Integer(0).toString(), 0);
    						series.m_noneMissingInMarkerRows = false;
    					}
    					series.m_lineNone = false;
    				}
    			}
    		}

        LineWidthListener(final Series.LineWidthWithBlankAndNone lineWidthNone, Series series) {
            this.lineWidthNone = lineWidthNone;
            this.series = series;
        }
    	}

    static class IgnoredActionListener implements ActionListener {
        final Series.LightCombo lightCombo;

    		public void actionPerformed(ActionEvent e)
            {	
    		}

        IgnoredActionListener(Series.LightCombo lightCombo) {
            this.lightCombo = lightCombo;
        }
    }
}
