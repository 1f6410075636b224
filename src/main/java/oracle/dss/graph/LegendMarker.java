package oracle.dss.graph;

import oracle.dss.graph.pfj.draw.IdentObj;

/**
	The LegendMarker interface is used to set the styles that appear in a graph's target 
	or "Marker" node in the Graph's XML document.
	<p>Methods of this interface define the maximum size of the legend symbol.

*/
public class LegendMarker extends BaseLegendMarker
{
	public LegendMarker(Graph graph)
	{
		super(graph);
	}
		
	/** 
	Selects the LegendMarker of the given series.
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
	    	
	    	// Success means the selection read back from m_pfj equals the requested ID. A negative
	    	// series selects nothing.
	    	if(id.equals(m_pfj.getSelectionID()))
	    		return true;
	    	else
	    		return false;
        }
		return false;
	}
	
	/** 
	Sets the maximum size of GraphicMarker.
	@param size Int.
	*/
	public void setMaxSize( int size)
	{
		// Only stores the value; nothing is sent to m_pfj here.
		m_maxSize = size;
	}

	/** 
	@return Int reflecting the maximum size of GraphicMarker
	*/
	public int  getMaxSize()
	{	
		return m_maxSize;
	}

	protected String getComponentName()
	{
		return "LegendMarker";
	}
	
}
