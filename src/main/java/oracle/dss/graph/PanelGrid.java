package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/*
	The PanelGrid interface is used to set styles that appear in a graph's target or "PanelGrid" node in the Graph's XML document.
	Methods of this interface define the color and visibility of the graph's panel grid.
*/
public abstract class PanelGrid 
	extends BaseGraphComponent 
	implements Visible
{
	//Style Index
	protected static final int ATTR_COLOR =0x0000;
	protected static final int ATTR_VISIBLE=0x0001;
	/**
	 * One past the highest attribute index, returned as the property count. A new attribute needs
	 * the next index, and MAXID must be raised with it.
	 */
	protected static final int ATTR_STYLE_MAXID=0x0002;

	/**
	 * Receives the same color and visibility as m_identObj. The getters read only m_identObj.
	 */
	protected IdentObj m_identObj2;

	protected boolean visible;
	protected String color;
 
	public PanelGrid( Graph graph)
	{
		super(graph);
	}
	public Color getColor()
	{
		return m_pfj.getBorderColor( m_identObj );
	}
	public void setColor( Color newColor)
	{
		// A null color is logged and ignored, and the override flag is left unchanged.
		if (newColor == null)
		{	
			m_graph.getErrorHandler().log("invalid Color value",
							getClass().toString(), 
							"setColor( Color newColor)");
			return;
		}

		m_pfj.setBorderColor( m_identObj, newColor);
		m_pfj.setBorderColor( m_identObj2, newColor);
		// Once flagged, getStyleXML writes color even when bAllProps is false.
		setPropertyOverrideFlags(ATTR_COLOR);
	}
	public boolean isVisible()
	{
		return m_pfj.getDisplay( m_identObj);
	}
	public void setVisible( boolean yesNo)
	{
		m_pfj.setDisplay( m_identObj, yesNo);
		m_pfj.setDisplay( m_identObj2 , yesNo);	   	
		setPropertyOverrideFlags(ATTR_VISIBLE);
	}			
	/**
	  Returns number of supported properties.
	*/
	protected int getStylePropertyCount()
	{
		return ATTR_STYLE_MAXID;
	}
	/** 
	Sets the object's style, based on style's XML document
	@param p ObjectNode.
	*/
	protected void setStyleXML(ObjectNode p)
	{	
		PropertyNode pNode = p.getProperty("color");
		if(pNode != null)
		{
			// The color property is a hex string, parsed with hexStringToInt.
			setColor(new Color(BaseGraphComponent.hexStringToInt(pNode.getValueAsString())));
		}		
		pNode = p.getProperty("visible");
		if(pNode != null)
		{
			setVisible(pNode.getValueAsBoolean());
		}				
	}
		/** 
	Adds the object's style properties to the given node.
	@param bAllProps true to add all properties, false to add only overridden ones.
	@param p ObjectNode receiving the properties.
	@return boolean indicating whether any property was added.
	*/
	protected boolean getStyleXML(boolean bAllProps, ObjectNode p)
	{	
		boolean bStyleOverride=false;
		
		if(bAllProps || isUserOverrideFlag(ATTR_COLOR))
		{
			p.addProperty("color",toHexString(getColor().getRGB()));
			bStyleOverride=true;
		}		
		if(bAllProps || isUserOverrideFlag(ATTR_VISIBLE))
		{
			p.addProperty( "visible", isVisible());
			bStyleOverride=true;
		}
		return bStyleOverride;
	}	
	
	protected void resetStyle()
	{
		// Restores from the cached fields, so color must hold a hex string here. super.resetStyle
		// runs after the setters have marked their override flags.
		setColor(new Color(BaseGraphComponent.hexStringToInt(color)));
		setVisible(visible);  	
		super.resetStyle();
	}


}
