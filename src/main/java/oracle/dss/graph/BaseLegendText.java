package oracle.dss.graph;

import javax.swing.SwingConstants;

import oracle.dss.dataView.WordWrapEnabled;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * <code>BaseLegendText</code> provides the legend text object.
 */
public class BaseLegendText extends BaseText implements WordWrapEnabled, UILegendText {
  
  /** The internal ID of the horizontal alignment property. */
  protected static final int ATTR_HORIZONTALALIGNMENT = 1;
  
  /** The internal ID of the maximum autofit font size property. */
  protected static final int ATTR_MAXAUTOFONTSIZE = 2;
  
  /** The internal ID of the minimum autofit font size property. */
  protected static final int ATTR_MINAUTOFONTSIZE = 3;
  
  /** The internal ID of the word wrap property. */
  protected static final int ATTR_WORDWRAPENABLED = 4;
  
  /** The maximum ID that can be used for style properties. */
  protected static final int ATTR_STYLE_MAXID = 5;
 
  /** Internal flag indicating whether text should attempt to fit. */
  protected boolean textFittingAutomatic;
  
  /** Internal value for horizontal alignment. */
  protected int horizontalAlignment;
 
  /** Internal value for the maximum autofit font size. */
  protected int d_maxAutoFontSize;

  /** Internal value for the minimum autofit font size. */
  protected int d_minAutoFontSize;

  /** Internal value for the word wrap property. */  
  protected boolean d_wordWrapEnabled;

  /** Key for maximum autofit font size. */  
  private static final String  maxAutoFontSizeKey = "maxAutoFontSize";
  
  /** Key for minimum autofit font size. */
  private static final String  minAutoFontSizeKey = "minAutoFontSize";
  
  /**
   * Method signatures passed to the error log when a font size is rejected.
   */
  private static final String setMaxAutoFontSizeSignature = "void setMaxAutoFontSize(int size)";
  private static final String setMinAutoFontSizeSignature = "void setMinAutoFontSize(int size)";
  
  /** Constructs and initializes the local data implementation instance. */
  public BaseLegendText( Graph graph ) {
    super( graph );
    // m_identObj must name the legend text before any m_pfj call that takes it, such as the
    // alignment and word wrap accessors.
    m_identObj = m_pfj.getLegendText();
    initDefaultValues();
  }
  
  /**
   * Initializes the default internal values from the GraphDefaultValues class. 
   */
  private void initDefaultValues()
  {
    // These fields hold defaults, not live state: the getters read m_pfj, while resetStyle
    // restores from these fields and getNonstyleXML compares against textFittingAutomatic.
    fontTypeface = GraphDefaultValues.getLegendFontTypeface();
    fontColor = GraphDefaultValues.getLegendFontColor();
    fontStyle = GraphDefaultValues.getLegendFontStyle();
    fontSize = GraphDefaultValues.getLegendFontSize();
    horizontalAlignment = GraphDefaultValues.getLegendHorizontalAlignment();
    graphProportionalFontSize = GraphDefaultValues.getLegendGraphProportionalFontSize();
    textFittingAutomatic = GraphDefaultValues.isLegendTextFittingAutomatic();
    d_maxAutoFontSize = GraphDefaultValues.getLegendMaxAutoFontSize();
    d_minAutoFontSize = GraphDefaultValues.getLegendMinAutoFontSize();
    d_wordWrapEnabled = GraphDefaultValues.getLegendWordWrapEnabled();
  }

  /** 
   * @return true if text is adjusted to fit into the display.
   */
  public boolean isTextFittingAutomatic() {
    return m_pfj.getLegendTextAutofit();
  }

  /** 
   * Controls if text adjusts to fit into display.
   * @param yesNo  true, the text is adjusted to fit.
   */
  public void setTextFittingAutomatic(boolean yesNo) {
    m_pfj.setLegendTextAutofit(yesNo);
  }

  /** 
   * @return the horizontal alignment.
   */
  public int getHorizontalAlignment() {
    return convertPFJHAlignmentToSwing(m_pfj.getTextJustHoriz(m_identObj));
   
  }

  /** 
   * Sets the horizontal alignment.
   * @param a the horizontal alignment
   */
  public void setHorizontalAlignment(int a) {
   // A result of -1 means the Swing value is not recognised; it is then logged, and neither m_pfj
   // nor the override flag changes.
   int pfjAlignment = convertSwingHAlignmentToPFJ(a);
   if (pfjAlignment == -1)
   {
    m_graph.getErrorHandler().log("invalid horizontal aligment", 
       "oracle.dss.graph.LegendText", "setHorizontalAlignment(a)");
   }
   else
   {
    m_pfj.setTextJustHoriz(m_identObj, pfjAlignment);
    // The override flag marks the property as user-set, so getStyleXML writes it even when
    // allProperties is false.
    m_graph.getLegendText().setPropertyOverrideFlags(ATTR_HORIZONTALALIGNMENT);    
   }
  }

  /** 
   * @return the maximum font size, used with text fitting automatic.
   */
  public int getMaxAutoFontSize() {
    return m_pfj.getTextAutofitMax();
  }

  /** 
   * Sets the maximum font size.
   * @param size the maximum font size
   * @see    #setTextFittingAutomatic
   */
  public void setMaxAutoFontSize(int size) {
    // Sizes below 1, including 0 and negatives, are logged and ignored, leaving the current value
    // and override flag untouched.
    if ( size < 1 )
    {
      m_graph.getErrorHandler().log("invalid size", getClass().getName(),
                                                      setMaxAutoFontSizeSignature);
      return;
    }
    m_pfj.setTextAutofitMax(size);
    m_graph.getLegendText().setPropertyOverrideFlags(ATTR_MAXAUTOFONTSIZE);
  }

  /** 
   *
   * @return the minimum font size, used with text fitting automatic.
   */
  public int getMinAutoFontSize() {
    return m_pfj.getTextAutofitMin();  
  }

  /** 
   * Sets the minimum font size.
   * @param size the minimum font size
   * @see    #setTextFittingAutomatic
   */
  public void setMinAutoFontSize(int size) {
    if ( size < 1 )
    {
      m_graph.getErrorHandler().log("invalid size", getClass().getName(),
                                                      setMinAutoFontSizeSignature);
      return;
    }
    m_pfj.setTextAutofitMin(size);
    m_graph.getLegendText().setPropertyOverrideFlags(ATTR_MINAUTOFONTSIZE);
  }
  
  /**
   * Returns the enabled state of word wrap.
   * @return true if word wrap is enabled.
   */
  public boolean isWordWrapEnabled()
  {
    return m_pfj.getTextWrap(m_identObj);
  }

  /**
   * Enables or disables word wrap.
   * @param yesNo  true, the word wrap is enabled.
   */
  public void setWordWrapEnabled( boolean yesNo )
  {
    m_pfj.setTextWrap(m_identObj, yesNo);
    m_graph.getLegendText().setPropertyOverrideFlags( ATTR_WORDWRAPENABLED );
  }
  
  /** 
   * Converts a horizontal alignment String to an int. The following table shows the
   * possible String values and their integer equivalents.
   *
   * <CENTER>
   * <TABLE BORDER COLS=2 WIDTH="100%" >
   * <TR><TD ALIGN=CENTER><B>String</B></TD>    <TD ALIGN=CENTER><B>Value</B></TD></TR>
   * <TR><TD ALIGN=CENTER>LEFT</TD>             <TD ALIGN=CENTER> SwingConstants.LEFT </TD></TR>
   * <TR><TD ALIGN=CENTER>CENTER</TD>           <TD ALIGN=CENTER> SwingConstants.CENTER </TD></TR>
   * <TR><TD ALIGN=CENTER>RIGHT</TD>            <TD ALIGN=CENTER> SwingConstants.RIGHT </TD></TR>
   * <TR><TD ALIGN=CENTER>LEADING</TD>          <TD ALIGN=CENTER> SwingConstants.LEADING </TD></TR>
   * </TABLE>
   * </CENTER>
   *
   * @param value the horizontal alignment String
   * @return int value for the horizontal alignment specified by param
   *             <TT>value</TT>, 0 is returned if <TT>value</TT> is invalid.
   */
  protected int convertHorizontalAlignmentToInt(String value)
  {
    // 0 equals SwingConstants.CENTER, so an unrecognised string such as "left" (matching is
    // case-sensitive) ends up centred. A null value throws NullPointerException.
    int alignment = 0;
    if (value.equals("LEFT"))
      alignment = SwingConstants.LEFT;
    else if (value.equals("CENTER"))
      alignment = SwingConstants.CENTER;
    else if (value.equals("RIGHT"))
      alignment = SwingConstants.RIGHT;
    else if (value.equals("LEADING"))
      alignment = SwingConstants.LEADING;

    return alignment;
  }

  /** 
   * Converts a horizontal alignment int to a String. The following table shows the possible
   * int values and their String equivalents.
   *
   * <CENTER>
   * <TABLE BORDER COLS=2 WIDTH="100%" >
   * <TR><TD ALIGN=CENTER><B>Value</B></TD>            <TD ALIGN=CENTER><B>String</B></TD></TR>
   * <TR><TD ALIGN=CENTER> SwingConstants.LEFT </TD>   <TD ALIGN=CENTER>LEFT</TD></TR>
   * <TR><TD ALIGN=CENTER> SwingConstants.CENTER </TD> <TD ALIGN=CENTER>CENTER</TD></TR>
   * <TR><TD ALIGN=CENTER> SwingConstants.RIGHT </TD>  <TD ALIGN=CENTER>RIGHT</TD></TR>
   * <TR><TD ALIGN=CENTER> SwingConstants.LEADING </TD><TD ALIGN=CENTER>LEADING</TD></TR>
   * </TABLE>
   * </CENTER>
   *
   * @param alignment the horizontal alignment int
   * @return the String value for the horizontal alignment specified by param <TT>alignment</TT>, an empty String "" if
   * <TT>alignment</TT> is invalid.
   */
  protected String convertHorizontalAlignmentToString(int alignment)
  {
    // Values other than the four constants give "", which convertHorizontalAlignmentToInt reads
    // back as 0, that is, centred.
    String result = "";
    switch (alignment)
    {
      case SwingConstants.LEFT:
        result = "LEFT";
        break;
      case SwingConstants.CENTER:
        result = "CENTER";
        break;
      case SwingConstants.RIGHT:
        result = "RIGHT";
        break;
      case SwingConstants.LEADING:
        result = "LEADING";
        break;
    }

    return result;
  }

  /**
   * Override to handle specific properties.
   */
  protected int getStylePropertyCount()
  {
    // IDs 1 to 4 are used here; a new style property would take 5 and raise this count to 6.
    return ATTR_STYLE_MAXID;// increase by 1 for each property
  }
  
  /**
   * Style properties are applied before non-style ones.
   */
  protected void setXML(ObjectNode node)
  {
    // parse for style node properties
    setStyleXML(node);
    // parse for non style node properties
    setNonstyleXML(node);
  }
  
  /**
   * Override to handle specific properties.
   */
  protected boolean getNonstyleXML(boolean allProperties, ObjectNode node)
  {
    // textFittingAutomatic has no override flag; it is written only when the live value differs
    // from the default captured at construction, or when allProperties is set.
    boolean nodeExists = super.getNonstyleXML(allProperties, node);
    
    // add textFittingAutomatic property
    if (allProperties || isTextFittingAutomatic() != textFittingAutomatic)
    {
      node.addProperty("textFittingAutomatic", isTextFittingAutomatic());
      nodeExists = true;
    }
    
    return nodeExists;
  }
  
  /**
   * Override to handle specific properties.
   */
  protected boolean getStyleXML(boolean allProperties, ObjectNode node)
  {
    // Each property is written when allProperties is set or its override flag is on; the result is
    // true if this class or the superclass wrote anything.
    boolean styleOverridden = super.getStyleXML(allProperties, node);

    // add horizontalAlignment property
    if(allProperties || isUserOverrideFlag(ATTR_HORIZONTALALIGNMENT))
    {
        node.addProperty("horizontalAlignment",
                convertHorizontalAlignmentToString(getHorizontalAlignment()));
        styleOverridden = true;
    }
    
    // add maxAutoFontSize property
    if(allProperties || isUserOverrideFlag(ATTR_MAXAUTOFONTSIZE))
    {
        node.addProperty(maxAutoFontSizeKey, getMaxAutoFontSize());
        styleOverridden = true;
    }
    
    // add minAutoFontSize property
    if(allProperties || isUserOverrideFlag(ATTR_MINAUTOFONTSIZE))
    {
        node.addProperty(minAutoFontSizeKey, getMinAutoFontSize());
        styleOverridden = true;
    }
    
    // add wordWrapEnabled property
    if(allProperties || isUserOverrideFlag(ATTR_WORDWRAPENABLED))
    {
        node.addProperty("wordWrapEnabled", isWordWrapEnabled());
        styleOverridden = true;    
    }
    
    return styleOverridden;
  }
  
  /**
   * Override to handle specific properties.
   */
  protected void setNonstyleXML(ObjectNode node)
  {
    super.setNonstyleXML(node);    
    
    // parse for textFittingAutomatic property
    PropertyNode pNode = node.getProperty("textFittingAutomatic");
    if(pNode != null) setTextFittingAutomatic(pNode.getValueAsBoolean());
  }

  /**
   * Override to handle specific properties.
   */
  protected void setStyleXML(ObjectNode node)
  {
    super.setStyleXML(node);
    
    // parse for horizontalAlignment property
    PropertyNode pNode = node.getProperty("horizontalAlignment");
    if(pNode != null) 
    {
        // The string goes through convertHorizontalAlignmentToInt, so an unknown name becomes
        // centred rather than being rejected by setHorizontalAlignment.
        setHorizontalAlignment(convertHorizontalAlignmentToInt(pNode.getValueAsString()));
    }
    
    // parse for maxAutoFontSize, minAutoFontSize property
    pNode = node.getProperty(maxAutoFontSizeKey);
    // Values below 1 are logged and skipped by the setter, so the current size stays.
    if(pNode != null) setMaxAutoFontSize(pNode.getValueAsInteger());
        
    pNode = node.getProperty(minAutoFontSizeKey);
    if(pNode != null) setMinAutoFontSize(pNode.getValueAsInteger());
    
    // parse for wordWrapEnabled property
    pNode = node.getProperty("wordWrapEnabled");
    if(pNode != null) setWordWrapEnabled(pNode.getValueAsBoolean());
  }

  
  /**
   * Override to handle specific properties.
   */
  protected void resetStyle()
  {
    // restore defaults
    m_pfj.setTextJustHoriz(m_identObj, convertSwingHAlignmentToPFJ(horizontalAlignment));
    
    // Defaults go straight to m_pfj rather than through the setters, so no override flags are
    // raised; the superclass then resets its own properties.
    m_pfj.setTextAutofitMax(d_maxAutoFontSize);
    m_pfj.setTextAutofitMin(d_minAutoFontSize);
    m_pfj.setTextWrap(m_identObj, d_wordWrapEnabled);
    
    super.resetStyle();
  }
  
}
