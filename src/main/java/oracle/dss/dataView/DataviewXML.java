package oracle.dss.dataView;

/**
 * Keeps the default settings of a view, the base its saved XML is compared with.
 */
public abstract class DataviewXML
{
    protected DataviewAttributes m_attributes;
    protected Object m_defaults;

    protected DataviewXML(DataviewAttributes attributes)
    {
        m_attributes = attributes;
    }

    /** Takes the view's default values. */
    protected void initDefaults(Object defaults)
    {
        m_defaults = defaults;
    }

    public Object getDefaults()
    {
        return m_defaults;
    }
}
