package oracle.dss.graph;

import oracle.dss.graph.pfj.draw.IdentObj;

/** The baseline of the Y1 or Y2 axis, the value its bars rise from. */
class AxisBaseLine extends BaseLine
{
    AxisBaseLine(Graph graph, IdentObj axis, String name)
    {
        super(graph);
        m_identObj = axis;
        m_name = name;
    }
}
