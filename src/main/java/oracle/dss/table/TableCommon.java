package oracle.dss.table;

import oracle.dss.gridView.GridViewCommon;

/** A table, Swing or thin, as the parts that serve it see it. */
public interface TableCommon extends GridViewCommon
{
    /** Whether the data gives the group sort of its cells ("dataGroupSort"). */
    boolean isDataGroupsortSupported();

    /** Whether the row that fetches more rows shows under the rows fetched. */
    boolean isIncrementalFetchRowVisible();
}
