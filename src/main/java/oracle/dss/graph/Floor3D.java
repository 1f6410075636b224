package oracle.dss.graph;

import oracle.dss.graph.pfj.draw.IdentObj;

/** The floor or a wall of a 3-D graph; the floor also says whether the three share their settings. */
public class Floor3D extends Base3DPanel
{
    private String m_name;

    Floor3D(Graph graph, IdentObj identObj, String name)
    {
        super(graph);
        m_identObj = identObj;
        m_name = name;
        fillColor = m_pfj.getFillColor(identObj);
        borderColor = m_pfj.getBorderColor(identObj);
    }

    protected int getStylePropertyCount()
    {
        return ATTR_STYLE_MAXID;
    }

    protected String getComponentName()
    {
        return m_name;
    }

    public void setGroup3DPanels(boolean group)
    {
        m_graph.setGroup3DPanels(group);
        setPropertyOverrideFlags(ATTR_SHARE_PANEL_PROPERTIES);
    }
}
