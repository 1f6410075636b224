package oracle.dss.graph;

import oracle.dss.util.xml.ObjectNode;

/**
 * Base of the graph settings saved as XML: the flags of the settings a user (or a style sheet) set,
 * and the XML hooks. The graph parts (BaseGraphComponent) and the settings nested in a part (a font,
 * an exceptional riser) extend it.
 */
public abstract class BaseGraphXML
{
    private Graph m_ownerGraph;
    private boolean[] m_userFlags;
    private boolean[] m_styleFlags;

    public BaseGraphXML(Graph graph)
    {
        m_ownerGraph = graph;
    }

    protected String getComponentName()
    {
        String name = getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    protected int getStylePropertyCount()
    {
        return 0;
    }

    protected void createPropertyOverrideFlags()
    {
        m_userFlags = new boolean[getStylePropertyCount()];
        m_styleFlags = new boolean[getStylePropertyCount()];
    }

    protected void setPropertyOverrideFlags(int attr)
    {
        if (m_userFlags == null || attr >= m_userFlags.length)
            createPropertyOverrideFlags();
        if (attr >= m_userFlags.length)
            return;
        if (m_ownerGraph.isUserOverrideMode())
            m_userFlags[attr] = true;
        if (m_ownerGraph.isStyleOverrideMode())
            m_styleFlags[attr] = true;
    }

    protected boolean isUserOverrideFlag(int attr)
    {
        return m_userFlags != null && attr < m_userFlags.length && m_userFlags[attr];
    }

    /** True when the setting was set while the graph's style override mode was on. */
    public boolean isStyleOverrideFlag(int attr)
    {
        return m_styleFlags != null && attr < m_styleFlags.length && m_styleFlags[attr];
    }

    protected boolean getStyleXML(boolean allProperties, ObjectNode node)
    {
        return false;
    }

    /** The style settings (all, or the overridden ones) as a node; null when there are none. */
    protected ObjectNode getStyleXML(boolean allProperties)
    {
        ObjectNode node = new ObjectNode(getComponentName());
        return getStyleXML(allProperties, node) ? node : null;
    }

    protected void setStyleXML(ObjectNode node)
    {
    }

    protected void setNonstyleXML(ObjectNode node)
    {
    }

    protected void resetStyle()
    {
        createPropertyOverrideFlags();
    }
}
