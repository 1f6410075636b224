package oracle.dss.graph;

import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.util.xml.ContainerNode;

/**
 * The fill effects of a part. The engine draws every fill solid, so a part has no effect set and
 * none is saved.
 */
public class SFX
{
    private Graph m_graph;
    private IdentObj m_identObj;

    public SFX(Graph graph, IdentObj identObj)
    {
        m_graph = graph;
        m_identObj = identObj;
    }

    protected void createPropertyOverrideFlags()
    {
    }

    /** The effects as an "SFX" container; null, as there are none. */
    protected ContainerNode getXML(boolean allProperties, boolean onlyOverriddenProperties)
    {
        return null;
    }

    protected void setXML(ContainerNode node, boolean allProperties)
    {
    }
}
