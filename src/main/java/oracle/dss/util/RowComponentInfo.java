package oracle.dss.util;

/**
 * A whole row of data.
 */
public class RowComponentInfo extends ComponentInfo {
    public RowComponentInfo(int row) {
        m_row = row;
    }

    public int getRow() {
        return m_row;
    }

    private int m_row;
}
