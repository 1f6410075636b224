package oracle.dss.graph;

import java.awt.Color;
import java.awt.Font;

import oracle.dss.dataView.DataviewFont;
import oracle.dss.dataView.DataviewFontAttribute;
import oracle.dss.dataView.FontAttribute;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * This abstract class is the base class for all classes that deal with text.
 * It inherits from <code>BaseGraphComponent</code> and also implements the interfaces 
 * <code>DataviewFontAttribute</code> and <code>FontAttribute</code>.
 * <p>
 * Since this class is an abstract class, it can not be instantiated, only its 
 * classes derived from it can be instantiated.
 */
public abstract class BaseText extends BaseGraphComponent
	implements DataviewFontAttribute, FontAttribute
{

	/** Specifies the position constant, which is used to keep track of this property when it is overridden in a style completely.
	*/
  protected static final int ATTR_FONTSIZEABSOLUTE = 0;
  /** Specifies the position constant, used to keep track of the overridden properties.
  * Future subclasses of this class will start their attribute constants from this last position.
	*/
  protected static final int ATTR_BASETEXT_LASTID = 0;
  /** Specifies the position constant, used to save/restore the overriding flags.
  */
  protected static final int ATTR_STYLE_MAXID = ATTR_BASETEXT_LASTID + 1;

  protected String fontTypeface;
  protected int fontStyle;
  protected int fontSize;
  protected Color fontColor; 
  protected int graphProportionalFontSize;

  protected GraphFont m_font;

  /**
   * Constructor.
   * 
   * @param	    graph the main Graph instance
   */
  public BaseText(Graph graph)
  {
    super(graph);
  }

  /**
   * Gets the <code>GraphFont</code> that describes the font for this
   * text.
   *
   * @return	the <code>GraphFont</code> for this text
   */
  public GraphFont getGraphFont()
  {
    if (m_font == null)
    {
      // The font is created on first access from the font fields. Once m_font exists, later
      // changes to those fields are not picked up here.
      m_font = new GraphFont(m_graph, m_identObj, fontTypeface, fontStyle,
						fontSize, fontColor, graphProportionalFontSize);
    }

    return m_font;
  }	

  public DataviewFont getDataviewFont()
  {
    return getGraphFont();
  }
  
  public UIGraphFont getUIGraphFont()
  {
    return getGraphFont();
  }
  
  /**
   * Sets the font. This method applies the specified font to the
   * <code>GraphFont</code> of this text.
   *
   * @param	f	          the Font to apply to this text
   */
  public void setFont(Font f)
  {
    // This call makes sure m_font is non-null before it is dereferenced.
    getGraphFont();
    m_font.setFont(f);
  }

  /**
   * Gets the font from the <code>GraphFont</code> of this text.
   *
   * @return	        the Font of this text
   */
  public Font getFont()
  {
    getGraphFont(); 		
    return	m_font.getFont();
  }

  /**
   * Gets an attribute that determines whether this text uses absolute font
   * sizes or proportional ones.
   *
   * @return	        true if this text uses absolute font sizes
   */
  public boolean isFontSizeAbsolute()
  {
	return m_pfj.getFontSizeAbsolute(m_identObj);
  }

  /**
   * Sets this text to use the specified font sizing approach.
   *
   * @param	yesNo   use true to make this text use absolute font sizes
   */
  public void setFontSizeAbsolute(boolean yesNo)
  {
    m_pfj.setFontSizeAbsolute(m_identObj, yesNo);
    // Marking the flag makes getStyleXML write this property even when allProperties is false.
    setPropertyOverrideFlags(ATTR_FONTSIZEABSOLUTE);
  }

  /**
   * Gets the number of style properties tracked by override flags.
   * @return the style property count
   */
  protected int getStylePropertyCount()
  {
  	// ATTR_STYLE_MAXID is 1, one slot for ATTR_FONTSIZEABSOLUTE. Subclasses that hide the constant
  	// also override this method so it reports their count.
  	return ( ATTR_STYLE_MAXID );
  }

  /**
   * Unlike getGraphFont, this returns null when the font has not been created yet.
   */
  protected GraphFont _getGraphFont()
  {
    return m_font;
  }

  /*******************************************************************/
  /******************  Internal Data Manipulation Methods ************/
  /******************  Styles *************************************/

  protected boolean getStyleXML(boolean allProperties, ObjectNode node)
  {
    boolean styleOverridden = super.getStyleXML(allProperties, node);  

    // FontSizeAbsolute
	if (allProperties || isUserOverrideFlag(ATTR_FONTSIZEABSOLUTE))
	{
	  node.addProperty("fontSizeAbsolute", isFontSizeAbsolute());
	  styleOverridden = true;
	}
    
    // This call creates the font if needed. A null result means the font has nothing to write, and
    // styleOverridden is left as it was.
    ObjectNode graphFont = getGraphFont().getStyleXML(allProperties);
    if (graphFont != null)
    {
      node.addProperty(graphFont);
      styleOverridden = true;
    }

	return styleOverridden;
  }
  /**
   *This method sets the style properties of the Object to the specified
   *<code>ObjectNode</code>.
   */
  protected void setStyleXML(ObjectNode node)
  {
    super.setStyleXML(node);
	PropertyNode pNode = null;

    pNode = node.getProperty("fontSizeAbsolute");
    if (pNode != null)
    {
		setFontSizeAbsolute(pNode.getValueAsBoolean());
    }

    ObjectNode graphFont = node.getPropertyValueAsObjectNode("GraphFont", true);
    if (graphFont != null)
	{
      getGraphFont().setStyleXML(graphFont);
    }
  }

	/**
   *This method sets the attributes of the Object to the specified
   *<code>ObjectNode</code>.
   */
   protected void setNonstyleXML(ObjectNode node)
   	{
  	super.setNonstyleXML(node);

	ObjectNode graphFont = node.getPropertyValueAsObjectNode("GraphFont", true);
	if( graphFont != null ) getGraphFont().setNonstyleXML(graphFont);
  }

  // ----------------------------------------------------------------------
	/** 
	 * Restores the default style values of this text and its font.
	*/
  protected void resetStyle()
    {
	// Set associated graphical properties
	m_pfj.setFontSizeAbsolute(m_identObj, GraphDefaultValues.isFontsizeabsolute());

	// Only an existing font is reset, so no font is created just to be reset.
	if( m_font != null ) m_font.resetStyle();
	
    super.resetStyle();
    }

    /** 
     *Resets all the property override flags for the style attributes of this object.
     */
    protected void createPropertyOverrideFlags()
    {
	// As in resetStyle, the font's flags are cleared only if the font already exists.
	if( m_font != null ) m_font.createPropertyOverrideFlags();
	super.createPropertyOverrideFlags();
    }
}
