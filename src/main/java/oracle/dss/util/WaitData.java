package oracle.dss.util;

/**
 * Returned by getValue in place of a cell that is not fetched yet.
 */
public class WaitData {
    public WaitData(String message) {
        m_message = message;
    }

    public String toString() {
        return m_message;
    }

    private String m_message;
}
