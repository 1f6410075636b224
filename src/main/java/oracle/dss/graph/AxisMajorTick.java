/*
 * Visibility is read from and written to the engine's display flag for the IdentObj, while the
 * tick style is kept only in this object and is not passed to the engine.
 */
package oracle.dss.graph;

import oracle.dss.graph.pfj.draw.IdentObj;

/** The major tick marks and grid lines of the O1, X1, Y1 or Y2 axis. */
class AxisMajorTick extends BaseMajorTick
{
    private String m_name;
    private int m_tickStyle;

    AxisMajorTick(Graph graph, IdentObj identObj, String name)
    {
        super(graph);
        m_identObj = identObj;
        m_name = name;
        // A null engine border colour gives 0 as the default line colour.
        lineColor = m_pfj.getBorderColor(identObj) != null ? m_pfj.getBorderColor(identObj).getRGB() : 0;
        lineWidth = 1;
        visible = m_pfj.getDisplay(identObj);
    }

    protected String getComponentName()
    {
        return m_name;
    }

    public boolean isVisible()
    {
        return m_pfj.getDisplay(m_identObj);
    }

    public void setVisible(boolean visible)
    {
        m_pfj.setDisplay(m_identObj, visible);
        setPropertyOverrideFlags(ATTR_VISIBLE);
    }

    public int getTickStyle()
    {
        return m_tickStyle;
    }

    public void setTickStyle(int style)
    {
        m_tickStyle = style;
    }
}
