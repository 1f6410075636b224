package oracle.dss.graph;

import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 *
 * <code>BaseMajorTick</code> is responsible for the major tick lines in the
 * Graph component.
 */
public abstract class BaseMajorTick extends BaseBorderLine implements MajorTick
{
  /** The internal ID of the tick style property. */
  protected static final int ATTR_TICKSTYLE = 4;
 
  /** The maximum ID that can be used for future subclasses. */
  protected static final int ATTR_BASEMAJORTICK_LASTID = 4;

  /** The maximum ID that can be used for style properties. */
  protected static final int ATTR_STYLE_MAXID = ATTR_BASEMAJORTICK_LASTID + 1;
 
  /** Internal tick style attribute. */
  protected int tickStyle;
  
  /** Constructs and initializes the local data implementation instance. */
  public BaseMajorTick( Graph graph )
  {
    super( graph );
  }
  
  /**
   * Return the tick style property.
   * @return the tick style
   * @see TickStyle
   */ 
  public abstract int getTickStyle();
    
  /**
   * Set the tick style property.
   * @param style the tick style
   * @see TickStyle
   */
  public abstract void setTickStyle( int style );
  
  /**
   * Override to handle specific properties.
   */
  protected int getStylePropertyCount()
  {
    // Style IDs run up to 4, so 5 exceeds them all; a subclass adding a property takes the next ID
    // and raises the count by 1.
    return ATTR_STYLE_MAXID;// increase by 1 for each property
  }

  /**
   * Override to handle specific properties.
   */
  protected boolean getStyleXML(boolean allProperties, ObjectNode node)
  {
    boolean nodeExists = super.getStyleXML(allProperties, node);    
    
    // add tickStyle property
    if( allProperties || isUserOverrideFlag(ATTR_TICKSTYLE) )
    {
        int tmp = getTickStyle();
        // Codes 0 to 3 have names; any other code, negative or above 3, is written as GS_SPAN.
        if (tmp == 0)
          node.addProperty("tickStyle", "GS_GRID");
        else if (tmp == 1)
          node.addProperty("tickStyle", "GS_EXTENDED");
        else if (tmp == 2)
          node.addProperty("tickStyle", "GS_IN");
        else if (tmp == 3)
          node.addProperty("tickStyle", "GS_OUT");
        else
          node.addProperty("tickStyle", "GS_SPAN");
        nodeExists = true;
    }
        
    
    return nodeExists;
  }

  /**
   * Override to handle specific properties.
   */
  protected void setStyleXML(ObjectNode node)
  {
	 super.setStyleXML(node);
    
    // parse for tickStyle property
    PropertyNode pNode = node.getProperty("tickStyle");
        
    if(pNode != null) {
        String tmp = pNode.getValueAsString();
        // Matching is exact and case-sensitive; any other string, GS_SPAN included, sets 4. A code
        // of 7 is therefore written as GS_SPAN and read back as 4.
        if (tmp.equals("GS_GRID"))
          setTickStyle(0);
        else if (tmp.equals("GS_EXTENDED"))
          setTickStyle(1);
        else if (tmp.equals("GS_IN"))
          setTickStyle(2);
        else if (tmp.equals("GS_OUT"))
          setTickStyle(3);
        else
          setTickStyle(4);
    }
  }
  
  /**
   * Override to handle specific properties.
   */
  protected void resetStyle()
  {  
    // restore defaults
    setTickStyle(tickStyle);
  
    // call superclass to reset its properties
    super.resetStyle();
  }
}
