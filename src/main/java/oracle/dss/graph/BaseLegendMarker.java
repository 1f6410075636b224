package oracle.dss.graph;

/** Base of the markers beside legend and label texts. */
public abstract class BaseLegendMarker extends BaseGraphComponent
{
    protected int m_maxSize;

    public BaseLegendMarker(Graph graph)
    {
        super(graph);
    }
}
