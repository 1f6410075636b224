package oracle.dss.table;

/** What a gesture on a table asks of its model. */
public interface TableControllerActions
{
    /** Fetches up to increment rows after lastRow. */
    void incrementalFetchGestureHappened(Object source, int lastRow, int increment);
}
