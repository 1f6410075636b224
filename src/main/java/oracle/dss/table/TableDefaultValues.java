package oracle.dss.table;

import oracle.dss.gridView.GridViewDefaultValues;

/** The default settings of the tables. */
public class TableDefaultValues extends GridViewDefaultValues
{
    /** The text of the row that fetches more rows. */
    public static String getFetchMessage() { return "More rows"; }
    /** The rows fetched at first and at each incremental fetch. */
    public static int getFetchIncrement() { return 50; }
    public static boolean isIncrementalFetchEnabled() { return false; }
}
