package oracle.dss.util;

/**
 * A sort on a relational column.
 */
public class ColumnSortInfo extends SortInfo {
    /**
     * @param direction the sort order
     * @param level the sort type: 1 normal, 2 group
     * @param hidden whether the sorted column is hidden
     * @param extra reserved; callers pass null
     */
    public ColumnSortInfo(String layerName, int direction, int level, boolean hidden,
                          Object extra) {
        super(layerName, new int[] {direction}, extra);
        m_level = level;
        m_hidden = hidden;
    }

    /** The sort type: 1 normal, 2 group. */
    public int getLevel() {
        return m_level;
    }

    public boolean isHidden() {
        return m_hidden;
    }

    private int m_level;
    private boolean m_hidden;
}
