package oracle.dss.graph;

/**
   	Methods of the GraphTitle interface are used to set the "Title"
   	style of a graph.
   <p> A graph title is a label used to identify quickly the subject matter of a 
   graph.
   <p> GraphTitle methods are used to change to set the style of the graph's 
   <b>Title node</b>, which includes formatting and placement information for 
   the title string, as well as the title string itself.

*/
public class GraphTitle extends BaseGraphTitle 
{
	public GraphTitle( Graph graph )
	{
		super(graph);
		
		// Binds this component to the title object of m_pfj, so the inherited style setters act on
		// the graph title.
		m_identObj= m_pfj.getTitle();
		m_text = "";

		m_graph = graph;
		
		// Initialize all members.
		initDefaultValues();	
	}

	/**
	 * Copies each title default from GraphDefaultValues into the inherited fields. It runs after
	 * super(graph), so these values replace whatever the base constructor left there.
	 */
	private void initDefaultValues()
	{
	   visible = GraphDefaultValues.isTitleVisible();

       text = GraphDefaultValues.getTitleText();
       
	   horizontalAlignment=
	   		GraphDefaultValues.getTitleHorizontalAlignment();
	  	   
	   fontTypeface = GraphDefaultValues.getTitleFontTypeface();
	   
	   fontColor = GraphDefaultValues.getTitleFontColor();
	   
	   fontStyle = GraphDefaultValues.getTitleFontStyle();
	   
	   fontSize = GraphDefaultValues.getTitleFontSize();	   
	   
	   textRotation =
	   		GraphDefaultValues.getTitleTextRotation();	   

	   verticalAlignment = GraphDefaultValues.getTitleVerticalAlignment();

	   graphProportionalFontSize =
	   		GraphDefaultValues.getTitleGraphProportionalFontSize();

	   rect_Height = GraphDefaultValues.getTitleRectHeight();
	   rect_Width = GraphDefaultValues.getTitleRectWidth();
	   rect_X = GraphDefaultValues.getTitleRectX();
	   rect_Y = GraphDefaultValues.getTitleRectY();
	}
	protected String getComponentName() {
  		return "Title";
  	}   

	/**
	 * Only passes the string to m_pfj; m_text is not updated here.
	 */
	protected void setTitleString(String title)
	{
		m_pfj.setTitleString(title);
	}
}
