package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.util.xml.ContainerNode;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 *  The class ExceptionalRiser provides a graphic indicator
 *  of an exceptional data point (high or low) in a Scatter 
 *  Graph.  The graphic is displayed in a rectangle formed 
 *  from the data point to the axis line.
 */
public class ExceptionalRiser extends  BaseGraphXML 
{
	////////////////////////////////////////////////
	// Constructor Overview
	////////////////////////////////////////////////
	/**
	 *  Constructor
   *  @param graph the owner graph
   *  @param series the series of the 'riser'
   *  @param group the group of the 'riser'
	 */
	public ExceptionalRiser(Graph graph, int series, int group)
    {
		super(graph);
		
		// Instance Variables
		m_graph = graph;
		m_pfj = graph.getPFJ();
		// The riser is set in the PFJ for this series and group before its identifier is fetched.
		m_pfj.setExceptionalRiser(series,group);
		m_identObj = m_pfj.getExceptionalRiser(series,group);
    // Default colors are held as hex strings and applied by resetStyle.
    fillColor = GraphDefaultValues.getExceptionalRaiserFillColor(); 
    borderColor = GraphDefaultValues.getExceptionalRaiserBorderColor(); 
	}

	////////////////////////////////////////////////
	// User API Overview
	////////////////////////////////////////////////
	
	
	/**
   *  Gets the SFX user access level
   *	@return this component's SFX
	 */
  public SFX getSFX()
  {
    // Created on first use and reused afterwards.
    if ( m_sfx == null )
      m_sfx = new SFX ( m_graph, m_identObj );

    return m_sfx;
  }
  
    
  /**
   *  Gets the fill color of this ExceptionalRiser      
   *	@return the fill color
   */
  public Color getFillColor ()
  {
    return m_pfj.getFillColor( m_identObj );    
  }
  
  
  
  /**
   *  Sets the fill color of this ExceptionalRiser      
   * 
   *  @param  newColor
   *          the fill color
   */
  public void setFillColor (Color newColor )
  {
    // A null color is logged and ignored, so the current color and override flags stay as they
    // are.
    if (newColor == null)
    {
      m_graph.getErrorHandler().log(
        "invalid Color value",
        getClass().toString(),
        "setFillColor( Color newColor)"
        );
      return;
    }
    
    m_pfj.setFillColor( m_identObj, newColor );
    setPropertyOverrideFlags( ATTR_FILLCOLOR );    
  }
  
  
  
    
  /**
   *  Gets the border color of this ExceptionalRiser      
   *	@return the border color
   */
  public Color getBorderColor ()
  {
    return m_pfj.getBorderColor( m_identObj );    
  }
  
     
  
  
  /**
   *  Sets the border color of this ExceptionalRiser
   * 
   *  @param  newColor
   *          the border color
   */  
  public void setBorderColor (Color newColor )
  {
    if (newColor == null)
    {
      m_graph.getErrorHandler().log(
        "invalid Color value",
        getClass().toString(),
        "setBorderColor( Color newColor)"
        );
      return;
    }
    
    m_pfj.setBorderColor( m_identObj, newColor );
    setPropertyOverrideFlags( ATTR_BORDERCOLOR );    
  }

	////////////////////////////////////////////////
	// Private, Protected, etc. Methods Overview
	////////////////////////////////////////////////

      
	/**
   *  Returns the name of this component.
	 *	@return the name of the component
	 */
	protected String getComponentName()
	{
		return "ExceptionalRiser";
	}



   
	protected int getStylePropertyCount()
	{
		return( ATTR_STYLE_MAXID );
	}
 
  protected ObjectNode getXML( boolean allProperties, boolean allOverriddenProperties )
  {
		ObjectNode node = new ObjectNode (getComponentName());
		ContainerNode sfxNode;
    boolean nodeExists = false;

    // ATTRIBUTES
    node.addProperty(a_series, m_identObj.getSeriesID());
    node.addProperty(a_group, m_identObj.getGroupID());
        
		// CONTAINERS
    sfxNode = getSFX().getXML( allProperties, allOverriddenProperties);
    if( sfxNode != null )
    {
			node.addContainer( sfxNode );
			nodeExists = true;
		}

    // PROPERTIES
      if ( allProperties || isUserOverrideFlag(ATTR_BORDERCOLOR) )
    {
      node.addProperty( a_borderColor, BaseGraphComponent.toHexString( getBorderColor().getRGB() ));
      nodeExists = true;
    }
    if ( allProperties || isUserOverrideFlag(ATTR_FILLCOLOR) )
    {
      node.addProperty( a_fillColor, BaseGraphComponent.toHexString( getFillColor().getRGB() ));
      nodeExists = true;
    }

		return ( nodeExists ? node : null);
  }
	

	protected void setXML( ObjectNode node, boolean allProperties )
  {
    PropertyNode pNode;
    ContainerNode sfx;
        
		// CONTAINER
		sfx = node.getContainer( "SFX" );
        if( sfx != null ) getSFX().setXML( sfx , allProperties );

		// PROPERTIES
    pNode = node.getProperty( a_borderColor );
    // Colors are parsed from hex strings and applied through the setters, which also set the
    // override flags.
    if( pNode != null ) setBorderColor( new Color( BaseGraphComponent.hexStringToInt( pNode.getValueAsString() ) ));        
    pNode = node.getProperty( a_fillColor );
    if( pNode != null ) setFillColor( new Color( BaseGraphComponent.hexStringToInt( pNode.getValueAsString() ) ));        
	}

	protected void resetStyle()
	{
		// Writes straight to the PFJ, bypassing the setters, so a reset sets no override flags.
		m_pfj.setBorderColor( m_identObj, new Color( BaseGraphComponent.hexStringToInt(borderColor ) ));
		m_pfj.setFillColor( m_identObj, new Color( BaseGraphComponent.hexStringToInt(fillColor ) ));
		super.resetStyle();
	}
	protected void createPropertyOverrideFlags()
	{
		// The SFX is touched only if it was already created.
		if (m_sfx != null)
		m_sfx.createPropertyOverrideFlags();
		super.createPropertyOverrideFlags();
	}

	////////////////////////////////////////////////
	// Data Overview
	////////////////////////////////////////////////

  protected static final int     ATTR_FILLCOLOR = 0;
  protected static final int     ATTR_BORDERCOLOR = 1;
  protected static final int     ATTR_STYLE_MAXID = 2;
  

  protected Graph m_graph;
  protected PFJ m_pfj;
  protected IdentObj m_identObj;
  
  protected SFX m_sfx;

  protected static final String a_series 	= "series";
  protected static final String a_group	= "group";
  protected static final String a_borderColor 	= "borderColor";
  protected static final String a_fillColor 	= "fillColor";
  protected String fillColor;
  protected String borderColor;

  		
}
