package oracle.dss.graph;

import oracle.dss.dataView.DataviewAttributes;
import oracle.dss.dataView.DataviewXML;

/**
	This object is responsible for managing the GraphXML nodes
	for a Graph.
	@see oracle.dss.dataView.DataviewXML
*/
public class GraphXML extends DataviewXML
{
	/**Creates a GraphXML instance that is associated with this Graph object.
	  @param p DataviewAttributes
	*/
	public GraphXML( DataviewAttributes p )
	{
		// initialize graph defaults
		super( p);
		// Defaults are applied at construction and applied again by resetGraphXML.
		initDefaults( new GraphDefaultValues() );
	}
	protected void initDefaults( GraphDefaultValues dv )
	{
		super.initDefaults(dv);
	}

	public void resetGraphXML(int resetFlags) 
	{
		// Only flags 1 and 2 restore the defaults; any other value leaves the current settings as
		// they are.
		if	(
				resetFlags == 1 ||
				resetFlags == 2 
			)
		{
			initDefaults( new GraphDefaultValues() );
		}		
	}

}
