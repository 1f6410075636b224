package oracle.dss.util;

/**
 * DataDirector that also drills along named paths, reports properties and keeps sorts.
 */
public interface DataDirector2 extends DataDirector {
    boolean drillOK(int edge, int layer, int slice, String pathID, String targetID, int flags)
        throws DataException;

    boolean drill(int edge, int layer, int slice, String pathID, String targetID, int flags)
        throws DataException;

    /** A property such as "sortsSupported", "columnSortsSupported" or "pageSortsSupported". */
    Object getProperty(String name) throws DataException;

    SortInfo[] getSorts() throws DataException;

    void setSorts(SortInfo[] sorts) throws DataException;

    ColumnSortInfo[] getColumnSorts() throws DataException;

    void setColumnSorts(ColumnSortInfo[] sorts) throws DataException;
}
