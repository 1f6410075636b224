package oracle.dss.graph;

import oracle.dss.dataView.HorizontalAlignment;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * This abstract class is the base class for all the classes that access the
 * available tick labels on a graph. It inherits from
 * <code>BaseText</code> and
 * also implements interfaces <code>UIDataTickLabel</code>, and
 * <code>HorizontalAlignment</code>.
 * <p>
 * Since this class is an abstract class, it can not be instantiated, only its
 * classes derived from it can be instantiated.
 *
 */
abstract public class BaseTickLabel extends BaseText
	implements UIDataTickLabel, HorizontalAlignment
{

	/** Specifies the position constant, which is used to keep track of this property when it is overridden in a style completely.
	*/
  protected static final int ATTR_TEXTROTATION = 1;

  /**
   * Ids 1 to 3 continue after BaseText's 0. ATTR_STYLE_MAXID becomes 3 + 1 = 4 slots.
   */
  protected static final int ATTR_HORIZONTALALIGNMENT = 2;

  protected static final int ATTR_TICKLABELSTAGGERED = 3;
  /** Specifies the position constant, used to keep track of the overridden properties.
  * Future subclasses of this class will start their attribute constants from this last position.
	*/
  protected static final int ATTR_BASETICKLABEL_LASTID = ATTR_TICKLABELSTAGGERED;
  /** Specifies the position constant, used to save/restore the overriding flags.
  */
  protected static final int ATTR_STYLE_MAXID = ATTR_BASETICKLABEL_LASTID + 1;
 
  protected boolean textFittingAutomatic;
  protected int textRotation;
  protected boolean tickLabelStaggered;
  protected int horizontalAlignment;
  
  /**
   * Constructor.
   *
   * @param	    graph the main Graph instance
   */
  public BaseTickLabel(Graph graph)
  {
    super(graph);
  }

  /**
   * Selects or deselects this object.
   * @return true if the object is selected, false otherwise
   */
  public boolean selectObject(int series, int group)
  {
    // series and group are not used. The result is true only if the selection afterwards reports
    // this object's id.
    m_pfj.setSelection(m_identObj);
    if(m_identObj.equals(m_pfj.getSelectionID()))
    {
        return true;
    }
    return false;
  }

  /**
   * Gets the alignment of the ticklabels.
   *
   * @return           the <code>SwingConstants</code> value of
   *                   LEADING, CENTER, or TRAILING
   */
  public int getHorizontalAlignment()
  {
    return convertPFJHAlignmentToSwing(m_pfj.getTextJustHoriz(m_identObj));
  }

  /**
   * Sets the horizontal alignment for the ticklabels.
   *
   * @param	swingAlignment	the <code>SwingConstants</code> value for leading, center,
   *                or trailing
   */
  public void setHorizontalAlignment(int swingAlignment)
  {
    // The converter returns -1 for values it cannot map. Such values are logged, and neither the
    // alignment nor its override flag changes.
    int alignment = convertSwingHAlignmentToPFJ(swingAlignment);
    if(alignment == -1)
    {
        m_graph.getErrorHandler().log("invalid horizontal aligment",
                getClass().getName(), "setHorizontalAlignment(a)");
    }
    else
    {
        m_pfj.setTextJustHoriz(m_identObj, convertSwingHAlignmentToPFJ(swingAlignment));
        setPropertyOverrideFlags(ATTR_HORIZONTALALIGNMENT);
    }
  }

   /**
   * Gets the rotation for the ticklabels.  Users can specify how vertical
   * ticklabels are drawn.  Values for this attribute are as follows:
   *
   * TR_HORIZ (0)
   * TR_HORIZ_ROTATE_90 (1)
   * TR_HORIZ_ROTATE_270 (2)
   *
   * @return        the rotation for this text item: see above
   *                for range of values
   */
  public int getTextRotation()
    {
    return m_pfj.getTextRotation(m_identObj);
    }

    /**
   * Sets the rotation for the labels.  Users can specify how vertical
   * labels are drawn.  Values for this attribute are as follows:
   *
   * TR_HORIZ (0)
   * TR_HORIZ_ROTATE_90 (1)
   * TR_HORIZ_ROTATE_270 (2)
   *
   * @param	orient          the rotation value: see above for range
   *                        of values
   */
  public void setTextRotation(int orient)
  {
  	// Only 0, 1 and 2 are accepted. Other values are logged and ignored without touching the
  	// override flag.
  	if( orient < 0 || orient > 2 )
  	{
  		m_graph.getErrorHandler().log("invalid value for TextRotation",
                getClass().getName(), "setTextRotation(int orient)");
  		return;
  	}
    m_pfj.setTextRotation(m_identObj, orient);
    setPropertyOverrideFlags(ATTR_TEXTROTATION);
  }
  

 /**
  * Retrieves whether ticklabel staggering is enabled.
  *
  * @return                 true if staggering is enabled
  */
  public abstract boolean isTickLabelStaggered();


  /**
   * Sets the ticklabel staggering for this axis.
   *
   * @param staggered		true to enable staggering
   */
  public abstract void setTickLabelStaggered(boolean staggered);

  
  /**
   * Gets an attribute that determines whether this ticklabel is automatically
   * set so the text fits in its presentation space.
   *
   * @return	        true if this ticklabel automatically fits its text
   */
  public boolean isTextFittingAutomatic()
  {
    // This always returns false, and the setter below does nothing. As a result,
    // textFittingAutomatic is written only when allProperties is set or the field is true.
    return false;
  }
  
   /**
   * Sets the ticklabel so its text fits in its presentation space.
   *
   * @param yesNo         true to make this ticklabel automatically fit its text
   */
  public void setTextFittingAutomatic(boolean yesNo)
  {
  }

  /**
   * Gets the number of style properties tracked by override flags.
   * @return the style property count
   */
  protected int getStylePropertyCount()
  {
  	return ( ATTR_STYLE_MAXID );
  }

  
  /**
   * Sets the style and nonstyle attributes of this object from the specified node.
   */
  protected void setXML(ObjectNode node)
  {
    // Style properties are applied first, then non-style ones.
    setStyleXML(node);
    setNonstyleXML(node);
  }
  
   protected boolean getNonstyleXML(boolean allProperties, ObjectNode node)
  {
    boolean nodeExists = super.getNonstyleXML(allProperties, node);
    
    if (allProperties || textFittingAutomatic != isTextFittingAutomatic())
    {
      node.addProperty("textFittingAutomatic", isTextFittingAutomatic());
      nodeExists = true;
    }  
    
    return nodeExists;
  }

  /*******************************************************************/
  /******************  Internal Data Manipulation Methods ************/
  /******************  Styles *************************************/

  protected boolean getStyleXML(boolean allProperties, ObjectNode node)
  {
 	boolean nodeExists = super.getStyleXML(allProperties, node);

	if (allProperties || isUserOverrideFlag(ATTR_TEXTROTATION))
	{
		// A rotation outside 0 to 2 adds no property here, yet the node is still reported as
		// written.
		if (getTextRotation() == 0)
  			node.addProperty("textRotation", "TR_HORIZ");
		else if (getTextRotation() == 1)
  			node.addProperty("textRotation", "TR_HORIZ_ROTATE_90");
		else if (getTextRotation() == 2)
  			node.addProperty("textRotation", "TR_HORIZ_ROTATE_270");
		
		nodeExists = true;
	}
    
    if (allProperties || isUserOverrideFlag(ATTR_HORIZONTALALIGNMENT))
	{
  		node.addProperty("horizontalAlignment", 
  			convertHorizontalAlignmentToString(getHorizontalAlignment()));
		nodeExists = true;
	}
    
	if (allProperties || isUserOverrideFlag(ATTR_TICKLABELSTAGGERED))
	{
  		node.addProperty("tickLabelStaggered", isTickLabelStaggered());
		nodeExists = true;
	}
 
	return nodeExists;
  }
  
  protected void setNonstyleXML(ObjectNode node)
  {
    super.setNonstyleXML(node);

    PropertyNode pNode = null;

    pNode = node.getProperty("textFittingAutomatic");
    if (pNode != null)
    {
      setTextFittingAutomatic(pNode.getValueAsBoolean());
    }
  }
  
	protected void setStyleXML(ObjectNode node)
	{
    super.setStyleXML(node);
    
    PropertyNode pNode = null;

    pNode = node.getProperty("textRotation");
    if (pNode != null)
    {
	  	String rotationName = pNode.getValueAsString();
      	// Unrecognised names are ignored, and the current rotation stays.
      	if (rotationName.equals("TR_HORIZ")) setTextRotation(0);
      	else if (rotationName.equals("TR_HORIZ_ROTATE_90")) setTextRotation(1);
      	else if (rotationName.equals("TR_HORIZ_ROTATE_270")) setTextRotation(2);
    }

    pNode = node.getProperty("horizontalAlignment");
    if (pNode != null)
    {
    		// The converted value passes through setHorizontalAlignment, which logs and ignores
    		// values it cannot map.
    		int hAlign = convertHorizontalAlignmentToInt(pNode.getValueAsString());
		setHorizontalAlignment(hAlign);
    }
    
	pNode = node.getProperty("tickLabelStaggered");
    if (pNode != null)
    {
		setTickLabelStaggered(pNode.getValueAsBoolean());
    }
    
	}

	public void resetStyle()
	{
	// The saved field values are reapplied through the public setters, so they get the same
	// validation. The setters also mark each attribute as overridden.
	setTextRotation(textRotation);
	setHorizontalAlignment(horizontalAlignment);
	setTickLabelStaggered(tickLabelStaggered);
	
	super.resetStyle();
	}
  

}
