package oracle.dss.util;

/**
 * The member half of a QDR pair: type 0 names a member by its value, type 1 stands for any
 * member of the dimension.
 */
public class QDRMember {
    public QDRMember(int type) {
        this(type, null);
    }

    public QDRMember(String value) {
        this(0, value);
    }

    /** The type shows in the value: type 1 comes with none. */
    public QDRMember(int type, String value) {
        m_value = value;
    }

    /** The member value, or "" for any member. */
    public String toString() {
        return m_value == null ? "" : m_value;
    }

    private String m_value;
}
