/*
 * Holds the row and column of one data cell, fixed at construction and read back through its
 * getters.
 */
package oracle.dss.util;

/**
 * A data cell.
 */
public class DataComponentInfo extends ComponentInfo {
    public DataComponentInfo(int row, int column) {
        m_row = row;
        m_column = column;
    }

    public int getRow() {
        return m_row;
    }

    public int getColumn() {
        return m_column;
    }

    private int m_row;
    private int m_column;
}
