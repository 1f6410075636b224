package oracle.dss.util.format;

/**
 * The format settings of a view shared by every format: the date mask, written in the
 * database's date-format notation (see dateFormat.OracleDateFormat).
 */
public class BaseViewFormat implements Cloneable {
    public String getOracleDateFormat() {
        return m_oracleDateFormat;
    }

    /** Sets the date mask and marks it used. */
    public void setOracleDateFormat(String format) {
        m_oracleDateFormat = format;
        m_oracleDateFormatUsed = true;
    }

    public boolean isOracleDateFormatUsed() {
        return m_oracleDateFormatUsed;
    }

    public void setOracleDateFormatUsed(boolean used) {
        m_oracleDateFormatUsed = used;
    }

    private String m_oracleDateFormat;
    private boolean m_oracleDateFormatUsed;
}
