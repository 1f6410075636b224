/*
 * Tick labels of one axis: the constructor keeps the axis's IdentObj and name and loads the O1
 * tick font defaults. The stagger and skip settings are then read from and written to m_pfj, keyed
 * by that IdentObj.
 */
package oracle.dss.graph;

import oracle.dss.graph.pfj.draw.IdentObj;

/** The labels along the O1, X1, Y1 or Y2 axis. */
class TickLabel extends BaseTickLabel implements UITickLabel, UIDataTickLabel
{
    private String m_name;

    TickLabel(Graph graph, IdentObj identObj, String name)
    {
        super(graph);
        m_identObj = identObj;
        m_name = name;
        fontTypeface = GraphDefaultValues.getO1TickFontTypeface();
        fontColor = new java.awt.Color(GraphDefaultValues.getO1TickFontColor());
        fontSize = GraphDefaultValues.getO1TickFontSize();
        graphProportionalFontSize = fontSize;
        textRotation = GraphDefaultValues.getO1TickTextRotation();
        horizontalAlignment = javax.swing.SwingConstants.CENTER;
    }

    protected String getComponentName()
    {
        return m_name;
    }

    public boolean isTickLabelStaggered()
    {
        return m_pfj.getLabelStagger(m_identObj);
    }

    public void setTickLabelStaggered(boolean staggered)
    {
        m_pfj.setLabelStagger(m_identObj, staggered);
        // Records ATTR_TICKLABELSTAGGERED among the override flags after the stagger is stored.
        setPropertyOverrideFlags(ATTR_TICKLABELSTAGGERED);
    }

    public int getTickLabelSkipMode()
    {
        // The mode follows UITickLabel: 0 none, 1 automatic, 2 by count.
        return m_pfj.getAutoSkip(m_identObj);
    }

    public void setTickLabelSkipMode(int mode)
    {
        m_pfj.setAutoSkip(m_identObj, mode);
    }
}
