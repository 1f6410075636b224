package oracle.dss.table;

/** The rows of a table fetched so far. */
public interface TableDataSource
{
    int getRowCount();
}
