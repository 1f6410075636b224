package oracle.dss.dataView.managers;

/** A link a cell drills out to: its type and its value (such as a URL). */
public class DrillOutLink
{
    private int m_type;
    private String m_value;

    public DrillOutLink(int type, String value)
    {
        m_type = type;
        m_value = value;
    }

    public int getType()
    {
        return m_type;
    }

    public String getValue()
    {
        return m_value;
    }
}
