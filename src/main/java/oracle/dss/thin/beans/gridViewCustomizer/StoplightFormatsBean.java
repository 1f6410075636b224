/*
 * A UIX web bean with the local name "slFormats" in the bibeans namespace. It carries the
 * StoplightFormats component, or a bound value for it, under one attribute key for its renderer.
 */
package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

public class StoplightFormatsBean extends BaseWebBean
{
  public StoplightFormatsBean()
  {
    super("http://xmlns.oracle.com/bibeans", "slFormats", null);
  }
  
  public StoplightFormatsBean(Object formats)
  {
    super("http://xmlns.oracle.com/bibeans", "slFormats", null);
    setAttributeValue(STOPLIGHT_FORMATS_ATTR, formats);
  }
 
  public final void setStoplightFormats(BoundValue formats)
  {
    setAttributeValue(STOPLIGHT_FORMATS_ATTR, formats);
  }
  
  public final void setStoplightFormats(StoplightFormats formats)
  {
    setAttributeValue(STOPLIGHT_FORMATS_ATTR, formats); 
  }
  
  public final Object getStoplightFormats()
  {
    return getAttributeValue(STOPLIGHT_FORMATS_ATTR); 
  }
  
  public static final AttributeKey STOPLIGHT_FORMATS_ATTR = BIConstants.STOPLIGHT_FORMATS_ATTR;
}
