/*
 * Axis titles send their text straight to the engine, keyed by their identity object.
 */
package oracle.dss.graph;

/** Base of the axis titles. */
public abstract class GraphBaseTitle extends BaseTitle
{
    public GraphBaseTitle(Graph graph)
    {
        super(graph);
    }

    protected void setTitleString(String s)
    {
        m_pfj.setTextString(m_identObj, s);
    }
}
