/*
 * A UIX web bean with the local name "stoplightFormat" in the bibeans namespace. It holds the
 * stoplight format page, or a bound value, under one attribute key for its renderer.
 */
package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

public class StoplightFormatPageBean extends BaseWebBean
{
  public StoplightFormatPageBean()
  {
    super("http://xmlns.oracle.com/bibeans", "stoplightFormat", null);
  }

  public StoplightFormatPageBean(Object stoplight)
  {
    super("http://xmlns.oracle.com/bibeans", "stoplightFormat", null);
    setAttributeValue(STOPLIGHTFORMAT_PAGE_ATTR, stoplight);
  }
  
  public final void setStoplightFormatPage(StoplightFormatPage page)
  {
    setAttributeValue(STOPLIGHTFORMAT_PAGE_ATTR, page);
  }
  
  public final Object getStoplightFormatPage()
  {
    return getAttributeValue(STOPLIGHTFORMAT_PAGE_ATTR);
  }
  
  public final void setStoplightFormatPage(BoundValue bValue)
  {
    setAttributeValue(STOPLIGHTFORMAT_PAGE_ATTR, bValue);
  }

  /**
   * The key is the shared format-page key from BIConstants, not one used only by stoplight pages.
   */
  public static final AttributeKey STOPLIGHTFORMAT_PAGE_ATTR = BIConstants.FORMATPAGE_ATTR;
}
