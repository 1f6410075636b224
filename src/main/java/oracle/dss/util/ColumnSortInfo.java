package oracle.dss.util;

/**
 * A sort on a relational column.
 */
public class ColumnSortInfo extends SortInfo {
    /**
     * @param direction the sort order
     * @param level the sort level
     * @param hidden whether the sorted column is hidden
     * @param extra reserved; callers pass null
     */
    public ColumnSortInfo(String layerName, int direction, int level, boolean hidden,
                          Object extra) {
        super(layerName, new int[] {direction}, extra);
    }
}
