/*
 * Wraps one engine frame object under a given name, reading its fill and border colours from the
 * engine when built.
 */
package oracle.dss.graph;

import oracle.dss.graph.pfj.draw.IdentObj;

/** The plot area or the pie frame. */
public class GraphFrame extends BaseGraphFrame
{
    private String m_name;

    GraphFrame(Graph graph, IdentObj identObj, String name)
    {
        super(graph);
        m_identObj = identObj;
        m_name = name;
        fillColor = m_pfj.getFillColor(identObj);
        borderColor = m_pfj.getBorderColor(identObj);
    }

    protected String getComponentName()
    {
        return m_name;
    }
}
