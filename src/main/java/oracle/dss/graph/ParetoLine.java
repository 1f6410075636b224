package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.dataView.UIParetoLine;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
  	The ParetoLine interface is used define the properties of the line that appears 
  	in a ParetoLine graph.

  	<p>Methods of this interface define the color, width, and style of the Pareto line.
  	
	@see oracle.dss.graph.BaseGraphComponent

*/
public class ParetoLine extends BaseGraphComponent implements UIParetoLine
{
	/** Indicates an attribute that relates to color */
	public static final int ATTR_COLOR = 0x00;

	/** Indicates an attribute that relates to width */
	public static final int ATTR_WIDTH = 0x01;

	/** Indicates an attribute that relates to line style */
	public static final int ATTR_STYLE = 0x02;

	/**
	 * Count of style attributes: ATTR_COLOR, ATTR_WIDTH and ATTR_STYLE, indexes 0 through 2.
	 */
	protected static final int ATTR_STYLE_MAXID = 0x03;



	// Cached Properties
	protected int color; 

    /**
     * initDefaultValues does not fill this field, so resetStyle passes whatever it holds, 0 by
     * default.
     */
    protected int markerShape;
	protected int width;
	protected int style; 

	
		// Constructor
	/**
	*Constructs a new ParetoLine to be used with an Graph.
	* @param graph the Graph to which to attach.	 
	*/	
	public ParetoLine(Graph graph)
	{
		super(graph);
		// Initialize all members.
		initDefaultValues();
	}		
	
	private void initDefaultValues()
	{
		// Packed RGB value; resetStyle turns it back into a Color with new Color(color).
		color = GraphDefaultValues.getParetoLineColor();

		width = GraphDefaultValues.getParetoLineWidth();

	   style = GraphDefaultValues.getParetoLineStyle();
	}


	/** Assigns the color of the Pareto line.
	@param color the color
	*/
	public void setColor(Color color)
	{
		if (color == null) {
			m_graph.getErrorHandler().log(
					"invalid Color value",
					getClass().toString(),
					"setColor(Color color)");
			return;
		}
		// Both the riser and the marker get the color, but getColor reads only the riser.
		m_pfj.setFillColor( m_pfj.getParetoLineRiser(), color);
		m_pfj.setFillColor( m_pfj.getParetoLineMarker(), color);

		setPropertyOverrideFlags( ATTR_COLOR );

	}//end of setColor

    /** Returns the color of the Pareto line.
		@return the color of the Pareto line.
	*/
    public Color getColor()
	{
		return m_pfj.getFillColor( m_pfj.getParetoLineRiser() );
	}

	/**
	* Assigns the width of the line in pixels.
	* @param width  the width of the line in pixels
	*/
	 public void setWidth(int width) {
		// A negative width is logged and ignored, while 0 is accepted. Only the riser's width is
		// set.
		if (width < 0) {
			m_graph.getErrorHandler().log("invalid width",
			   
				getClass().getName(),
				"setWidth (int width)");
		}
		else
		{
			m_pfj.setLineWidth( m_pfj.getParetoLineRiser(), width );
			setPropertyOverrideFlags( ATTR_WIDTH );		

		}
	 }

	 
	/**
	 * Returns the width of the line in pixels.
	 * @return the width of the line in pixels.
	 */
	 public int getWidth()
	 {
	 	return m_pfj.getLineWidth(  m_pfj.getParetoLineRiser() );
	 }


    /** 
	This function sets the line style 
	@param style the line style, from 0 through 3; other values are logged as invalid.
	*/
    public void setLineStyle(int style) {

        // Styles 0 through 3 are accepted. Other values are logged and leave both the style and
        // the override flag unchanged.
        if ((style >= 0) && (style	<= 	3))
		{
            m_pfj.setLineStyle( m_pfj.getParetoLineRiser(), style );
			setPropertyOverrideFlags( ATTR_STYLE );
        }
		else
		{
			m_graph.getErrorHandler().log("invalid line style",
				getClass().getName(),
				"setStyle (int style)");
        }
    }

	/** 
	Retrieves the Line style used to draw the Pareto.
	@return the line style
	*/
    public int getLineStyle( ) {
        return m_pfj.getLineStyle( m_pfj.getParetoLineRiser() );
    }

	/**
	* Assigns the marker shape used by the pareto line.
	* @param shape integer value that maps to the name of the
	*              Marker Shape. 
	*/		

	public void setMarkerShape(int shape)
	{
		// Delegates to the graph's Pareto marker. No override flag is set, and getStyleXML does
		// not emit markerShape.
		m_graph.getParetoMarker().setMarkerShape( shape);	 
	}


	/**
	 * This function returns the value of the Marker shape
	 * @return int Integer value of Marker Shape. 
	 */	 

	public int getMarkerShape()
	{
		return m_graph.getParetoMarker().getMarkerShape();	 
	}

	protected String getComponentName()
	{
		return "ParetoLine";
	}

	protected int getStylePropertyCount()
	{
		return ATTR_STYLE_MAXID;
	}
	
	protected void setStyleXML(ObjectNode p)
	{
		PropertyNode pNode = p.getProperty("color");
		if(pNode != null)
		{
			// The color property is a hex string, parsed with hexStringToInt.
			setColor(new Color( BaseGraphComponent.hexStringToInt(pNode.getValueAsString())));
		}
		// width
		pNode = p.getProperty("width");
		if(pNode != null)
		{
			setWidth(pNode.getValueAsInteger());
		}
		// style
		pNode = p.getProperty("lineStyle");
		if(pNode != null)
		{
			// The line style is stored in XML as a name. convertLineStyleToInt reads it here, and
			// convertLineStyleToString writes it in getStyleXML.
			setLineStyle(convertLineStyleToInt(pNode.getValueAsString()));
		}	
		// marker shape
		pNode = p.getProperty("markerShape");
		if(pNode != null)
		{
			// The shape name is converted through the graph's series component.
			setMarkerShape(m_graph.getSeries().convertMarkerShapeToInt(pNode.getValueAsString()));
		}															
	}


	protected boolean getStyleXML(boolean bAllProps, ObjectNode p)
	{
		boolean bStyleOverride=false;
				
		// With bAllProps true, every property is written whether or not it was overridden. The
		// return value tells whether anything was added.
		if(bAllProps || isUserOverrideFlag(ATTR_COLOR))
		{
			p.addProperty( "color", toHexString(getColor().getRGB()));
			bStyleOverride=true;
		}
		if(bAllProps || isUserOverrideFlag(ATTR_WIDTH))
		{
			p.addProperty( "width", getWidth());
			bStyleOverride=true;
		}
		if(bAllProps || isUserOverrideFlag(ATTR_STYLE))
		{
			p.addProperty( "lineStyle", convertLineStyleToString(getLineStyle()) );
			bStyleOverride=true;
		}
		
		return bStyleOverride;

	}

	protected void resetStyle()
	{
		// Restores the cached defaults through the setters, which also mark override flags.
		// super.resetStyle runs last.
		setColor(new Color(color));
		setWidth(width);
		setMarkerShape(markerShape);
		setLineStyle(style);			
		super.resetStyle();
	}		

}
