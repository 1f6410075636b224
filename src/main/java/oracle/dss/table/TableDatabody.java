/*
 * Shows a table's cells as a grid whose model reads everything through the table: the row count
 * from the table data source, the column count and labels from edge 0 of the data access, and
 * values formatted by the grid view format manager. While the table shows its incremental fetch
 * row, the model adds one row after the fetched rows, and that row's first cell holds the fetch
 * message. The table calls dataChanged when the data's shape changes and rowsFetched after a
 * fetch. rowsFetched then moves the selection below the cell kept by setIncFetchFocusCell.
 */
package oracle.dss.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.AbstractTableModel;

import oracle.bali.ewt.grid.Grid;
import oracle.dss.util.ComponentInfo;
import oracle.dss.util.DataComponentInfo;
import oracle.dss.util.DataException;

/**
 * The grid of a table's cells (each column is a layer of edge 0): the formatted values of the
 * rows fetched, then, while more rows remain, the row that fetches them. The mouse goes to the
 * table's edit handler, the keys to its key handler.
 */
public class TableDatabody extends Grid
{
    private Table m_table;
    /**
     * The cell that had focus when a key started a fetch. It is null when there is none, and
     * rowsFetched clears it.
     */
    private ComponentInfo m_incFetchFocusCell;
    private Cells m_cells = new Cells();

    public TableDatabody(Table table)
    {
        // This must stay before setModel, because every Cells method reads m_table.
        m_table = table;
        setModel(m_cells);
        setKeyHandler(new TableDatabodyKeyHandler(table));
        // A single TableEdit gets both presses and clicks, each with the column and row under the
        // mouse.
        final TableEdit edit = new TableEdit(table);
        addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                edit.mousePressed(e, TableDatabody.this, columnAtPoint(e.getPoint()), rowAtPoint(e.getPoint()));
            }

            public void mouseClicked(MouseEvent e)
            {
                edit.mouseClicked(e, TableDatabody.this, columnAtPoint(e.getPoint()), rowAtPoint(e.getPoint()));
            }
        });
    }

    /** Keeps the focus cell of the key that started a fetch, to move below it once fetched. */
    public void setIncFetchFocusCell(ComponentInfo cell)
    {
        m_incFetchFocusCell = cell;
    }

    void dataChanged()
    {
        // A structure change makes the grid read the column count and labels again.
        m_cells.fireTableStructureChanged();
    }

    void rowsFetched()
    {
        m_cells.fireTableDataChanged();
        // The instanceof test also skips a null cell. Example: focus at row 49, column 2 moves to
        // row 50, column 2, the first row just fetched; the data-changed event comes first so the
        // grid already counts the new rows.
        if (m_incFetchFocusCell instanceof DataComponentInfo)
        {
            DataComponentInfo cell = (DataComponentInfo) m_incFetchFocusCell;
            changeSelection(cell.getRow() + 1, cell.getColumn(), false, false);
        }
        // The cell is cleared on every fetch so that a later fetch cannot reuse it.
        m_incFetchFocusCell = null;
    }

    private class Cells extends AbstractTableModel
    {
        private int rows()
        {
            return m_table.getTableModel().getTableDataSource().getRowCount();
        }

        public int getRowCount()
        {
            // Example: 50 rows fetched with the fetch row visible gives 51 rows, and index 50 is
            // the fetch row.
            return rows() + (m_table.isIncrementalFetchRowVisible() ? 1 : 0);
        }

        public int getColumnCount()
        {
            try
            {
                // A missing data access, or a failing one, gives no columns.
                return m_table.getModel().getDataAccess() == null ? 0 : m_table.getModel().getDataAccess().getEdgeExtent(0);
            }
            catch (DataException e)
            {
                return 0;
            }
        }

        public String getColumnName(int column)
        {
            try
            {
                Object label = m_table.getModel().getDataAccess().getMemberMetadata(0, column, 0,
                    m_table.getMemberMetadataLabelType(0));
                // A null label shows as an empty header.
                return label == null ? "" : label.toString();
            }
            catch (DataException e)
            {
                return "";
            }
        }

        public Object getValueAt(int row, int column)
        {
            // Only the fetch row reaches this branch. Its first column shows the message and the
            // other columns are blank.
            if (row >= rows())
                return column == 0 ? m_table.getFetchMessage() : "";
            try
            {
                // The raw value is read first and then formatted for its cell with the table's
                // view format; a DataException gives a null cell.
                Object raw = m_table.getModel().getDataAccess().getValue(row, column, "dataUnformatted");
                return m_table.getGridViewFormatManager().formatDataValue(m_table, raw, column, row, null,
                                                                          m_table.getViewFormat());
            }
            catch (DataException e)
            {
                return null;
            }
        }
    }
}
