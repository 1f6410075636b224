package oracle.dss.graph;

/** The markers on the cumulative line of a Pareto graph. */
public class ParetoMarker
{
    private int m_shape;

    public int getMarkerShape()
    {
        return m_shape;
    }

    public void setMarkerShape(int shape)
    {
        m_shape = shape;
    }
}
