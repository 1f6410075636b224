package oracle.dss.graph;

import oracle.dss.graph.pfj.draw.IdentObj;

/** The title of the O1, X1, Y1 or Y2 axis. */
class AxisTitle extends BaseAxisTitle implements UITitle
{
    private String m_name;

    AxisTitle(Graph graph, IdentObj identObj, String name, String defaultText)
    {
        super(graph);
        m_identObj = identObj;
        m_name = name;
        m_text = "";
        text = defaultText;
        visible = false;
        wordWrapEnabled = true;
        fontTypeface = GraphDefaultValues.getZTitleFontTypeface();
        fontColor = GraphDefaultValues.getZTitleFontColor();
        fontSize = GraphDefaultValues.getZTitleFontSize();
        graphProportionalFontSize = fontSize;
        horizontalAlignment = javax.swing.SwingConstants.CENTER;
    }

    /** The rotation goes back to the engine's, which follows the graph's orientation. */
    public void resetStyle()
    {
        super.resetStyle();
        m_pfj.getPerspective().clearTextRotation(m_identObj);
    }

    protected String getComponentName()
    {
        return m_name;
    }
}
