/*
 * Holds the reference lines of one axis. The caller gives the axis IdentObj and the element name,
 * which also serves as the component name.
 */
package oracle.dss.graph;

import oracle.dss.graph.pfj.draw.IdentObj;

/** The reference lines of a value axis. */
class ReferenceLines extends BaseReferenceLine
{
    ReferenceLines(Graph graph, IdentObj axis, String name)
    {
        super(graph);
        m_identObj = axis;
        m_elementName = name;
    }

    protected String getComponentName()
    {
        return m_elementName;
    }
}
