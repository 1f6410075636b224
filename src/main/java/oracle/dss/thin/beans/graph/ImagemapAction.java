package oracle.dss.thin.beans.graph;

/**
 * This class represents the attributes for an A Tag which is used for MouseOver data clicking in image maps.
 */
public class ImagemapAction
{
  // Map
  private String m_ALT;         // The ALT attribute
  /**
   * Every String field is null until its setter is called.
   */
  private String m_TITLE;       // The TITLE Attribute
  private String m_HREF;        // The HREF attribute
  /**
   * Independent of m_HREF: setting either one leaves the other unchanged. Defaults to false.
   */
  private boolean m_NOHREF;     // Indicates that there is no HREF for the tag
  private String m_TARGET;      // Attribute specifying the HREF target frame.
  /**
   * Kept as a String, so no numeric parsing or range check happens here.
   */
  private String m_TABINDEX;    // Defines the tabbing order.

  // HTML Events

  private String m_OnFocus;
  /**
   * Handler fields hold the script text exactly as given.
   */
  private String m_OnBlur;
  
  private String m_OnKeyPress;
  private String m_OnKeyDown;
  private String m_OnKeyUp;
  
  private String m_OnMouseMove;
  private String m_OnMouseOver;
  private String m_OnMouseOut;
  private String m_OnClick;
  private String m_OnDblClick;
  private String m_OnMouseDown;
  private String m_OnMouseUp;


  /**
   * Returns the value of the ALT property for this area.
   * @return value of the ALT property
   */
  public String getALT()
  {
    // Returns null when the value was never set.
    return m_ALT;
  }

  /**
   * Returns the value of the TITLE property for this area.
   * @return value of the TITLE property
   */
  public String getTITLE()
  {
    return m_TITLE;
  }

  /**
   * Returns the value of the HREF property for this area.
   * @return value of the HREF property
   */
  
  public String getHREF()
  {
    return m_HREF;
  }  

  /**
   * Returns the value of the TARGET property for this area.
   * @return value of the target property
   */
  
  public String getTARGET()
  {
    return m_TARGET;
  }

  /**
   * Returns the value of the tabindex property for this area.
   * @return value of the tabindex property
   */
  
  public String getTABINDEX()
  {
    return m_TABINDEX;
  }

  /**
   * Returns the value of the nohref property for this area.
   * @return value of the nohref property
   */
  
  public boolean getNOHREF()
  {
    // Returns false unless setNOHREF(true) was called.
    return m_NOHREF;
  }

  /**
   * Returns the value of the OnFocus property for this area.
   * @return value of the OnFocus property
   */
  
  public String getOnFocus()
  {
    return m_OnFocus;
  }

  /**
   * Returns the value of the OnBlur property for this area.
   * @return value of the OnBlur property
   */
  
  public String getOnBlur()
  {
    return m_OnBlur;
  }  
  
  /**
   * Returns the value of the OnKeyPress property for this area.
   * @return value of the OnKeyPress property
   */  
  public String getOnKeyPress()
  {
    return m_OnKeyPress;
  }  

  /**
   * Returns the value of the OnKeyDown property for this area.
   * @return value of the OnKeyDown property
   */    
  public String getOnKeyDown()
  {
    return m_OnKeyDown;
  }  

  /**
   * Returns the value of the OnKeyUp property for this area.
   * @return value of the OnKeyUp property
   */      
  public String getOnKeyUp()
  {
    return m_OnKeyUp;
  }  
 
  /**
   * Returns the value of the OnMouseMove property for this area.
   * @return value of the OnMouseMove property
   */      
  public String getOnMouseMove()
  {
    return m_OnMouseMove;
  }  

  /**
   * Returns the value of the OnMouseOver property for this area.
   * @return value of the OnMouseOver property
   */      
  public String getOnMouseOver()
  {
    return m_OnMouseOver;
  }  

  /**
   * Returns the value of the OnMouseOut property for this area.
   * @return value of the OnMouseOut property
   */      
  public String getOnMouseOut()
  {
    return m_OnMouseOut;
  }  

  /**
   * Returns the value of the Onclick property for this area.
   * @return value of the Onclick property
   */      
  public String getOnClick()
  {
    return m_OnClick;
  }  

  /**
   * Returns the value of the OnDblClick property for this area.
   * @return value of the OnDblClick property
   */      
  public String getOnDblClick()
  {
    return m_OnDblClick;
  }  


  /**
   * Returns the value of the OnMouseDown property for this area.
   * @return value of the OnMouseDown property
   */      
  public String getOnMouseDown()
  {
    return m_OnMouseDown;
  }  

  /**
   * Returns the value of the OnMouseUp property for this area.
   * @return value of the OnMouseUp property
   */      
  public String getOnMouseUp()
  {
    return m_OnMouseUp;
  }  

  /**
   * Setters store the value without validation or escaping; passing null clears it.
   */
  public void setALT(String alt)
  {
    m_ALT = alt;
  }

  public void setTITLE(String title)
  {
    m_TITLE = title;
  }


  public void setHREF(String href)
  {
    m_HREF = href;
  }


  public void setTARGET(String target)
  {
    m_TARGET = target;
  }


  /**
   * Any string is accepted, including non-numeric text.
   */
  public void setTABINDEX(String tabindex)
  {
    m_TABINDEX = tabindex;
  }


  /**
   * Only sets the flag; m_HREF keeps its value.
   */
  public void setNOHREF(boolean present)
  {
    m_NOHREF = present;
  }

  public void setOnFocus(String onfocus)
  {
    m_OnFocus = onfocus;
  }

  public void setOnBlur(String onblur)
  {
    m_OnBlur = onblur;
  }

  public void setOnKeyPress(String onkeypress)
  {
    m_OnKeyPress = onkeypress;
  }

  public void setOnKeyDown(String onkeydown)
  {
    m_OnKeyDown = onkeydown;
  }  
  
  public void setOnKeyUp(String onkeyup)
  {
    m_OnKeyUp = onkeyup;
  }  
  
  public void setOnMouseMove(String onmousemove)
  {
    m_OnMouseMove = onmousemove;
  }  

  public void setOnMouseOver(String onmouseover)
  {
    m_OnMouseOver = onmouseover;
  }

  public void setOnMouseOut(String onmouseout)
  {
    m_OnMouseOut = onmouseout;
  }

  public void setOnClick(String onclick)
  {
    m_OnClick = onclick;
  }

  public void setOnDblClick(String ondblclick)
  {
    m_OnDblClick = ondblclick;
  }

  public void setOnMouseDown(String onmousedown)
  {
    m_OnMouseDown = onmousedown;
  }

  public void setOnMouseUp(String onmouseup)
  {
    m_OnMouseUp = onmouseup;
  }
}
