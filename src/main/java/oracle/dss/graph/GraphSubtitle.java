/*
 * The subtitle starts hidden and empty, with the title's default typeface and colour but at size
 * 13, where the title uses 16.
 */
package oracle.dss.graph;

/** The subtitle of a graph. */
public class GraphSubtitle extends BaseGraphTitle
{
    public GraphSubtitle(Graph graph)
    {
        super(graph);
        m_identObj = m_pfj.getSubtitle();
        m_text = "";
        text = "";
        visible = false;
        fontTypeface = GraphDefaultValues.getTitleFontTypeface();
        fontColor = GraphDefaultValues.getTitleFontColor();
        fontSize = 13;
        graphProportionalFontSize = 13;
    }

    protected String getComponentName()
    {
        return "Subtitle";
    }
}
