/*
 * Builds a table view on the grid view base: the constructor puts a TableDatabody in a scroll
 * pane, and the factory methods supply a relational data director, an empty default source, the
 * table format model and its export. The inner TableViewModel keeps how many rows are shown; new
 * data resets it to the first increment, and a fetch gesture forces the next rows from the data
 * access, raises the count and tells the databody. getTotalRowCount reads the row edge, so shown
 * and total rows can be compared for the fetch row.
 */
package oracle.dss.table;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

import oracle.dss.gridView.FormatModel;
import oracle.dss.gridView.GridView;
import oracle.dss.gridView.GridViewExcelHTMLExport;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataAvailableEvent;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataException;
import oracle.dss.util.DataMap;
import oracle.dss.util.DataSource;

/**
 * The Swing table: a grid view of relational data, shown in its databody grid. With incremental
 * fetch on, it shows the first rows and a row that fetches the next ones.
 */
public class Table extends GridView implements TableCommon, TableAttributes
{
    /**
     * Initial fetch settings come from TableDefaultValues.
     */
    private boolean m_incrementalFetchEnabled = TableDefaultValues.isIncrementalFetchEnabled();
    private int m_fetchIncrement = TableDefaultValues.getFetchIncrement();
    private String m_fetchMessage = TableDefaultValues.getFetchMessage();
    private TableDatabody m_tableDatabody;

    public Table()
    {
        setLayout(new BorderLayout());
        m_tableDatabody = new TableDatabody(this);
        add(new JScrollPane(m_tableDatabody), BorderLayout.CENTER);
    }

    protected ViewModel createModel()
    {
        return new TableViewModel();
    }

    protected DataDirector createDataDirector(DataSource source)
    {
        return source.createRelationalDataDirector();
    }

    protected DataSource createDefaultDataSource()
    {
        return new RelationalDataSource();
    }

    protected FormatModel createFormatModel()
    {
        return new ASTableFormatModel(this);
    }

    protected GridViewExcelHTMLExport createExcelHTMLExport()
    {
        return new TableExcelHTMLExport(this);
    }

    public int getViewType()
    {
        return 2;
    }

    /** The table that incremental fetch works on: this one. */
    public TableCommon getTable()
    {
        return this;
    }

    public TableModel getTableModel()
    {
        return (TableModel) getModel();
    }

    public TableDatabody getTableDatabody()
    {
        return m_tableDatabody;
    }

    public void dataAndMetadataStyleChanged()
    {
        // The databody refreshes before the grid view handles the change.
        m_tableDatabody.dataChanged();
        super.dataAndMetadataStyleChanged();
    }

    public void dataFormatChanged()
    {
        // Format changes take the same path as style changes.
        dataAndMetadataStyleChanged();
    }

    public boolean isDataGroupsortSupported()
    {
        // Without a data director or a supported data map, group sort is reported as unsupported.
        DataMap map = getModel().getDataDirector() == null ? null : getModel().getDataDirector().getSupportedDataMap();
        return map != null && map.contains("dataGroupSort");
    }

    public boolean isIncrementalFetchEnabled() { return m_incrementalFetchEnabled; }
    public void setIncrementalFetchEnabled(boolean enabled)
    {
        m_incrementalFetchEnabled = enabled;
        // Turning fetch off shows every row at once; turning it on leaves the shown count as it is
        // until the next data arrives.
        if (!enabled && getModel() instanceof TableViewModel)
        {
            ((TableViewModel) getModel()).m_rowCount = getTotalRowCount();
            m_tableDatabody.rowsFetched();
        }
    }
    public int getFetchIncrement() { return m_fetchIncrement; }
    public void setFetchIncrement(int increment) { m_fetchIncrement = increment; }
    public String getFetchMessage() { return m_fetchMessage; }
    public void setFetchMessage(String message) { m_fetchMessage = message; }

    public boolean isIncrementalFetchRowVisible()
    {
        // The fetch row shows while fewer rows are shown than the data has.
        return m_incrementalFetchEnabled && getTableModel().getTableDataSource().getRowCount() < getTotalRowCount();
    }

    /** The rows of the data, fetched or not. */
    int getTotalRowCount()
    {
        DataAccess da = getModel().getDataAccess();
        try
        {
            // Edge 1 holds the rows; no data access, fewer than two edges or a DataException all
            // count as zero rows.
            return da == null || da.getEdgeCount() < 2 ? 0 : da.getEdgeExtent(1);
        }
        catch (DataException e)
        {
            return 0;
        }
    }

    /** The table's data: the rows fetched so far, and the incremental fetch of more. */
    protected class TableViewModel extends ViewModel implements TableModel, TableDataSource, TableControllerActions
    {
        private int m_rowCount;

        public TableDataSource getTableDataSource() { return this; }
        public TableControllerActions getTableControllerActions() { return this; }

        public int getRowCount()
        {
            return m_rowCount;
        }

        /** New data shows its first increment of rows, or all of them without incremental fetch. */
        public void viewDataAvailable(DataAvailableEvent e)
        {
            super.viewDataAvailable(e);
            // With an increment of 50 and 30 rows in all, all 30 show; with fetch off, every row
            // does.
            m_rowCount = m_incrementalFetchEnabled ? Math.min(m_fetchIncrement, getTotalRowCount()) : getTotalRowCount();
        }

        public void incrementalFetchGestureHappened(Object source, int lastRow, int increment)
        {
            // lastRow is the index of the last shown row: with lastRow 49, increment 50 and 80
            // rows, last is 79; a gesture at the final row gives last equal to lastRow and
            // returns.
            int last = Math.min(lastRow + increment, getTotalRowCount() - 1);
            if (last <= lastRow)
                return;
            try
            {
                int columns = getDataAccess().getEdgeExtent(0);
                // Fetches rows lastRow + 1 through last across every column, rows 50 to 79 in the
                // example above.
                getDataAccess().forceFetch(new int[] {0, lastRow + 1}, new int[] {columns - 1, last});
            }
            catch (DataException e)
            {
                // On failure the error goes to the error handler and the shown count stays as it
                // was.
                getErrorHandler().error(e, getClass().getName(), "incrementalFetchGestureHappened");
                return;
            }
            // The count is the last index plus one: 80 rows for last 79.
            m_rowCount = last + 1;
            m_tableDatabody.rowsFetched();
        }
    }
}
