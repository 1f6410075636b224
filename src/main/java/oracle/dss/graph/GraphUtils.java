package oracle.dss.graph;

import java.util.Vector;

/**
 * Utility interface class for encapsulating logic commonly used in other interface classes.
 */

public class GraphUtils
{
	/**
	 * Determines if 3D rendering is disabled.
	 * 
	 * @return boolean False only if the current graph type supports both 3D and non-3D rendering.
	 * In the case where the current graph type cannot be determined, return true.
	 */	
	public static boolean is3DDisabled(UIGraph graph)
	{
		// A type that supports only 3D, or only non-3D, leaves nothing to toggle. Both flags must
		// be set for 3D to count as enabled.
		Type curType = getCurrentType(graph);

		if (curType==null)
			return true;
		else
			return !(curType.supports3D && curType.supportsNon3D);
	}
	
	/**
	 * Determines if fill effects can be applied to the current graph's format.
	 * 
	 * @return boolean True if the graph is a line graph or one of the graph types 76, 79 or 12,
	 * or if the graph is null.
	 */	
	public static boolean isGradientDisabled(UIGraph graph)
	{
		if (graph!=null)
		{
			int nGraphType = graph.getGraphType();
			// Line types 41 through 54, plus types 76, 79 and 12, take no gradient fill.
			return (isLineGraph(nGraphType) || nGraphType==76 || 
					nGraphType==79 || nGraphType==12);
		}
		else
			return true;
	}
	
	/**
	 * Determines the supported features associated with the current graph's type.
	 * 
	 * @return Type Defines the features of the graph type. Obtained from the graph type converter class.
	 */
	private static Type getCurrentType(UIGraph graph)
	{
		if (graph!=null)
		{
			GraphTypeConverter typeConverter = graph.getGraphTypeConverter();
			// Searches the converter's type list for the entry whose id matches the graph's type.
			// Returns null when nothing matches or when graph is null.
			GraphTypeAndSubtype gts = typeConverter.getTypeAndSubtype(graph);

			Vector types = typeConverter.getTypes();
			for(int i=0; i<types.size(); i++)
			{
				Type curType;
				curType = (Type)types.elementAt(i);
    
				if (gts.type == curType.id)
				{
					return curType; 
				}

			}
		}
		return null;
	}
	
	static public boolean isBubbleGraph( int graphType)
	{
		return (graphType >= 89 && graphType <= 92);
	}
	
	public static boolean isLineGraph(int graphType)
	{
		return (graphType >= 41 && graphType <= 54);		
	}
//check if graph matches one of GraphTypesAPI pie graph types
	static public boolean isPieGraph(int graphType)
	{
		return ( (graphType >= 55 && graphType <= 60) ||
					(graphType >= 93 && graphType <= 94));
	}
//check if current Graph is of GraphTyepsAPI polar type
	static public boolean isPolarGraph( int graphType )
	{
		return ( graphType == 65 || graphType == 66 );
	}

//check if current Graph is of GraphTypeAPI radar type
	static public boolean isRadarGraph(int graphType)
	{
		return (graphType >= 67 && graphType <= 69);
	}	
//check if current Graph is of GraphTypeAPI scatter type
	static public boolean isScatterGraph(int graphType)
	{
		return ( graphType >= 61 && graphType <= 64 );		
	}

//check if Graph is from GraphTypeAPI stock type
	static public boolean isStockGraph(int graphType)
	{
		return (graphType >= 70 && graphType <= 84) || ( graphType == 88);		
	}	
	
	public static boolean isPercentGraph( int graphType )
	{
		switch( graphType )
		{
			case 23:
			case 30:		
			case 35:			
			case 47:
			
				return true;
			
			default:
			
				return false;
		}
	}	
	
	public static boolean is3DGraph( int graphType)
	{
		// Types 0 through 14 count as 3D here. Type 12 is in this range, yet isLegendEnabled
		// treats it separately.
		return ( graphType >= 0 && graphType <= 14);
	}	
	
	public static boolean isDotType( int graphType )
	{
	if (GraphUtils.isScatterGraph(graphType) ||
			GraphUtils.isBubbleGraph(graphType) ||
			GraphUtils.isPolarGraph(graphType) ) 
				return true;
			
		return false;
	}	
	
	/**
	 * Legends are off for 3D types other than 12, for 102, for 70 through 72 and for 84. Every
	 * other value shows a legend, including values outside any known range.
	 */
	public static boolean isLegendEnabled(int graphType)
	{
		// these graph types do not display legends
		if ( (is3DGraph(graphType) 
				&& graphType != 12) 
			|| graphType == 102
			|| (
					graphType >= 70 &&
					graphType <= 72
				)
			|| graphType == 84
			)
			return false;

			return true;
	}

	public static boolean isDataMarkerSupported(UIGraph graph)
	{
		// graph must not be null here, unlike in is3DDisabled and isGradientDisabled.
		int nGraphType = graph.getGraphType();

		if	(
				!(
					isLineGraph( nGraphType ) || 
					GraphUtils.isDotType(nGraphType) || 
					(nGraphType == 102) ||
					(graph.getGraphTypeConverter().isCombinationType(graph))
				)
			)
			return false;
		else
			return true;
	}	
}
