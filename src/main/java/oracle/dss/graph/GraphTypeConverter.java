package oracle.dss.graph;

import java.util.Locale;
import java.util.Vector;

import oracle.dss.util.SeriesOutOfRangeException;

/**
 * Turns graph type numbers into the types and subtypes a user picks from, and back. Types, in
 * order: bar, horizontal bar, pie, line, area, combination (bars with series drawn as lines or
 * areas), scatter and bubble, stock, circular (polar and radar), Pareto and 3-D. A subtype's id is
 * the graph type number it sets. Icons are named as the graph tools load them, beside their
 * classes ("images/es_pie.gif", and "images/es_pie18t.gif" for the small one).
 */
public class GraphTypeConverter
{
    public static final int COMBINATION = 5;

    private static final Object[][] TYPES = {
        // name, icon, 3-D, non 3-D, then the subtypes: graph type number and name
        {"Bar", "images/es_bar_vert_clust.gif", Boolean.TRUE, Boolean.TRUE, new Object[] {new Integer(15), "Clustered", new Integer(18), "Stacked", new Integer(23), "Percent", new Integer(16), "Dual-Y", new Integer(17), "Split dual-Y"}},
        {"Horizontal Bar", "images/es_bar_horiz_clust.gif", Boolean.TRUE, Boolean.TRUE, new Object[] {new Integer(24), "Clustered", new Integer(27), "Stacked", new Integer(30), "Percent", new Integer(25), "Dual-Y"}},
        {"Pie", "images/es_pie.gif", Boolean.FALSE, Boolean.TRUE, new Object[] {new Integer(55), "Pie", new Integer(56), "Multiple pies", new Integer(57), "Ring", new Integer(58), "Multiple rings"}},
        {"Line", "images/es_line.gif", Boolean.TRUE, Boolean.TRUE, new Object[] {new Integer(41), "Absolute", new Integer(44), "Stacked", new Integer(47), "Percent", new Integer(42), "Dual-Y"}},
        {"Area", "images/es_area.gif", Boolean.TRUE, Boolean.TRUE, new Object[] {new Integer(31), "Absolute", new Integer(32), "Stacked", new Integer(35), "Percent"}},
        {"Combination", "images/es_combo.gif", Boolean.TRUE, Boolean.TRUE, new Object[] {new Integer(15), "Y1", new Integer(16), "Dual-Y"}},
        {"Scatter and Bubble", "images/es_scatter.gif", Boolean.FALSE, Boolean.TRUE, new Object[] {new Integer(61), "Scatter", new Integer(62), "Dual-Y scatter", new Integer(89), "Bubble"}},
        {"Stock", "images/es_stock.gif", Boolean.FALSE, Boolean.TRUE, new Object[] {new Integer(73), "High-low", new Integer(76), "High-low-close", new Integer(70), "Open-high-low-close"}},
        {"Circular", "images/es_polar.gif", Boolean.FALSE, Boolean.TRUE, new Object[] {new Integer(65), "Polar", new Integer(67), "Radar"}},
        {"Pareto", "images/es_pareto.gif", Boolean.FALSE, Boolean.TRUE, new Object[] {new Integer(102), "Pareto"}},
        {"3-D", "images/es_3d.gif", Boolean.TRUE, Boolean.FALSE, new Object[] {new Integer(1), "Bars", new Integer(12), "Surface"}},
    };

    private Locale m_locale;
    private int m_lastGraphType = -1;

    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }

    /** The types a user picks from, each with at least one subtype. */
    public Vector getTypes()
    {
        Vector types = new Vector();
        for (int i = 0; i < TYPES.length; i++)
        {
            Object[] t = TYPES[i];
            Type type = new Type(i, (String) t[0], (String) t[1], ((Boolean) t[2]).booleanValue(), ((Boolean) t[3]).booleanValue());
            Object[] subtypes = (Object[]) t[4];
            for (int j = 0; j < subtypes.length; j += 2)
                type.subtypes.addElement(new Subtype(((Integer) subtypes[j]).intValue(), (String) subtypes[j + 1],
                                                     t[0] + ", " + subtypes[j + 1], type.fileName));
            types.addElement(type);
        }
        return types;
    }

    /** The type and subtype of the graph's type; type -1 when no type lists it. */
    public GraphTypeAndSubtype getTypeAndSubtype(UIGraph graph)
    {
        int graphType = graph.getGraphType();
        m_lastGraphType = graphType;
        if (isCombinationType(graph))
            return new GraphTypeAndSubtype(COMBINATION, graphType);
        Vector types = getTypes();
        for (int i = 0; i < types.size(); i++)
        {
            Vector subtypes = ((Type) types.elementAt(i)).subtypes;
            for (int j = 0; i != COMBINATION && j < subtypes.size(); j++)
                if (((Subtype) subtypes.elementAt(j)).id == graphType)
                    return new GraphTypeAndSubtype(i, graphType);
        }
        return new GraphTypeAndSubtype(-1, graphType);
    }

    /**
     * Sets the graph to the subtype's graph type. A combination draws its series as bars, lines and
     * areas in turn; any other type draws them all as its own risers.
     */
    public void setTypeAndSubtype(UIGraph graph, GraphTypeAndSubtype typeAndSubtype)
    {
        m_lastGraphType = typeAndSubtype.subtype;
        graph.setGraphType(typeAndSubtype.subtype);
        try
        {
            for (int i = 0; i < graph.getSeriesObjectCount(); i++)
                graph.getUISeries().setMarkerType(typeAndSubtype.type == COMBINATION ? i % 3 + 1 : 0, i);
        }
        catch (SeriesOutOfRangeException e)
        {
        }
    }

    /** True for a bar, line or area graph with a series drawn as another riser than the graph's. */
    public boolean isCombinationType(UIGraph graph)
    {
        int graphType = graph.getGraphType();
        if (graphType < 15 || graphType > 54)
            return false;
        try
        {
            for (int i = 0; i < graph.getSeriesObjectCount(); i++)
                if (graph.getUISeries().getMarkerType(i) != 0)
                    return true;
        }
        catch (SeriesOutOfRangeException e)
        {
        }
        return false;
    }

    /** True when the graph type last seen draws points: scatter, bubble or polar. */
    public boolean isPointType()
    {
        return GraphUtils.isDotType(m_lastGraphType);
    }
}
