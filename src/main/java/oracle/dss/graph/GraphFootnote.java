/*
 * Binds a title component to the graph's footnote object, fills its fallback property values from
 * the footnote defaults in GraphDefaultValues, and sends title text to the footnote.
 */
package oracle.dss.graph;

public class GraphFootnote extends BaseGraphTitle
{
    public GraphFootnote(Graph graph) {
        super(graph);
	m_identObj = m_pfj.getFootnote();

	// Initialize the default string.
	m_text = "";
	m_graph = graph;
	initDefaultValues();
    }

    /**
     * Copies each footnote default, including the text rectangle's position and size, into the
     * inherited fields the component falls back on.
     */
    private void initDefaultValues(){
	 visible = GraphDefaultValues.isFootnoteVisible();
	 text = GraphDefaultValues.getFootnoteText();
	 horizontalAlignment = GraphDefaultValues.getFootnoteHorizontalAlignment();
	 fontTypeface = GraphDefaultValues.getFootnoteFontTypeface();
	 fontColor = GraphDefaultValues.getFootnoteFontColor();
	 fontStyle =  GraphDefaultValues.getFootnoteFontStyle();
	 fontSize =  GraphDefaultValues.getFootnoteFontSize();
	 textRotation =  GraphDefaultValues.getFootnoteTextRotation();
	 verticalAlignment = GraphDefaultValues.getFootnoteVerticalAlignment();
	 graphProportionalFontSize =  GraphDefaultValues.getFootnoteGraphProportionalFontSize();

	 rect_Height     = GraphDefaultValues.getFootnoteRectHeight();
	 rect_Width      = GraphDefaultValues.getFootnoteRectWidth();
	 rect_X          = GraphDefaultValues.getFootnoteRectX();
	 rect_Y          = GraphDefaultValues.getFootnoteRectY();
    }

    protected String getComponentName(){ return "Footnote";}
    /**
     * Writes the text through the footnote setter, so the title logic this class inherits edits
     * the footnote.
     */
    protected void setTitleString(String title){
	m_pfj.setFootnoteString(title);
    }
}
