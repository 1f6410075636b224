package oracle.dss.graph;

import oracle.dss.graph.pfj.draw.IdentObj;

/**
	The LegendText interface is used to set the styles that appear in a graph's target or "Text" node in the Graph's
	XML document.

*/
public class LegendText extends BaseLegendText
{

	public LegendText(Graph graph)
	{
		super(graph);
	}
		
	/** 
	Selects the LegendText of the given series.
	@param series Int.
	@param group Int, not used.
	@return Boolean indicating success.
	*/
	public boolean selectObject(int series, int group)
	{	
    	if (series >= 0 )
		{
	    	// Builds a new IdentObj from m_identObj, so the series ID set below does not change
	    	// m_identObj itself.
	    	IdentObj id = new IdentObj(m_identObj);
	    	id.setSeriesID(series);
	    	m_pfj.setSelection(id);
	    	
	    	// Success means the selection read back from m_pfj equals the requested ID.
	    	if(id.equals(m_pfj.getSelectionID()))
	    		return true;
	    	else
	    		return false;
		}
		return false;
	}
	protected String getComponentName()
	{
		return "LegendText";
	}

}
