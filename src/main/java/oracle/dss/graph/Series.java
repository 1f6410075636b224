/*
 * Reads and writes per-series colour, marker type and Y2 assignment on the engine's series
 * IdentObjs. series() checks every index first. The defaults for colour, marker type and axis are
 * held here; only setDefaultColor pushes its value to the engine, over every current series.
 */
package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.util.SeriesOutOfRangeException;

/** The settings of each series, kept by the engine under the series' IdentObj. */
public class Series implements UISeries
{
    /**
     * The array order is the numbering: "square" is 1 and "star" is 9.
     */
    private static final String[] MARKER_SHAPES = {"none", "square", "circle", "diamond", "plus", "triangleDown",
        "triangleUp", "rectangle", "x", "star"};

    private Graph m_graph;
    private Color m_defaultColor;
    private int m_defaultMarkerType = GraphDefaultValues.getSeriesDefaultMarkerType();
    private int m_defaultAssignedToY2 = GraphDefaultValues.getSeriesDefaultAssignedToY2();

    public Series(Graph graph)
    {
        m_graph = graph;
    }

    /** The index of a marker shape's name; 0 for a name not known. */
    public int convertMarkerShapeToInt(String name)
    {
        for (int i = 0; i < MARKER_SHAPES.length; i++)
            if (MARKER_SHAPES[i].equals(name))
                return i;
        // An unknown name, and also null, gives 0, the index of "none".
        return 0;
    }

    private IdentObj series(int series) throws SeriesOutOfRangeException
    {
        int count = m_graph.getSeriesObjectCount();
        // With 3 series, index 3 throws, reporting a highest valid index of 2. With no series, any
        // index throws and reports -1.
        if (series < 0 || series >= count)
            throw new SeriesOutOfRangeException(series, count - 1);
        return m_graph.getPFJ().getPerspective().getSeries(series);
    }

    public Color getColor(int series) throws SeriesOutOfRangeException
    {
        return m_graph.getPFJ().getFillColor(series(series));
    }

    public void setColor(Color color, int series) throws SeriesOutOfRangeException
    {
        m_graph.getPFJ().setFillColor(series(series), color);
    }

    public Color getDefaultColor() { return m_defaultColor; }

    /** Colours every series alike. */
    public void setDefaultColor(Color color)
    {
        m_defaultColor = color;
        // A null colour is stored as the default but skips the loop, so the series keep their
        // colours. Indexes run over the current count, so no range check is needed.
        for (int i = 0; color != null && i < m_graph.getSeriesObjectCount(); i++)
            m_graph.getPFJ().setFillColor(m_graph.getPFJ().getPerspective().getSeries(i), color);
    }

    public int getMarkerType(int series) throws SeriesOutOfRangeException
    {
        return m_graph.getPFJ().getPerspective().getSeriesType(series(series));
    }

    public void setMarkerType(int type, int series) throws SeriesOutOfRangeException
    {
        m_graph.getPFJ().getPerspective().setSeriesType(series(series), type);
        m_graph.getPFJ().needRecalc();
    }

    public void setDefaultMarkerType(int type) { m_defaultMarkerType = type; }

    public boolean isAssignedToY2(int series) throws SeriesOutOfRangeException
    {
        // The engine numbers the axes 0 for Y1 and 1 for Y2; any other value reads as not assigned
        // to Y2.
        return m_graph.getPFJ().getPerspective().getSeriesAxis(series(series)) == 1;
    }

    public void setAssignedToY2(boolean y2, int series) throws SeriesOutOfRangeException
    {
        m_graph.getPFJ().getPerspective().setSeriesAxis(series(series), y2 ? 1 : 0);
        m_graph.getPFJ().needRecalc();
    }

    public int getDefaultAssignedToY2() { return m_defaultAssignedToY2; }
    /**
     * The default is only stored here; setting it changes no series that already exists.
     */
    public void setDefaultAssignedToY2(int assigned) { m_defaultAssignedToY2 = assigned; }
}
