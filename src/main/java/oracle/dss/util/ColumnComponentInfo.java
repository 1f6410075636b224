/*
 * Holds one column index, set once at construction, to name a whole column as a component.
 */
package oracle.dss.util;

/**
 * A whole column of data.
 */
public class ColumnComponentInfo extends ComponentInfo {
    public ColumnComponentInfo(int column) {
        m_column = column;
    }

    public int getColumn() {
        return m_column;
    }

    private int m_column;
}
