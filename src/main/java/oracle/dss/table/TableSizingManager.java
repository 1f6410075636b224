package oracle.dss.table;

/** Sizes the columns of a table. */
public interface TableSizingManager
{
}
