package oracle.dss.graph;

import oracle.dss.graph.pfj.draw.IdentObj;

/** A text of the graph with only a font: pie, ring total and slice labels. */
class TextPart extends BaseText
{
    private String m_name;

    TextPart(Graph graph, IdentObj identObj, String name)
    {
        super(graph);
        m_identObj = identObj;
        m_name = name;
        fontTypeface = GraphDefaultValues.getSliceLabelFontTypeface();
        fontColor = GraphDefaultValues.getSliceLabelFontColor();
        fontStyle = GraphDefaultValues.getSliceLabelFontStyle();
        fontSize = GraphDefaultValues.getSliceLabelFontSize();
        graphProportionalFontSize = fontSize;
    }

    protected String getComponentName()
    {
        return m_name;
    }
}
