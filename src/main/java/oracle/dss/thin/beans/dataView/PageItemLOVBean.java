package oracle.dss.thin.beans.dataView;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;
import oracle.dss.thin.beans.CaboUtils;

/**
 * Web bean wrapper that holds the thin pageItemLOV object under PAGE_ITEM_LOV_ATTR, stored either
 * directly or inside a BoundValue.
 */
public class PageItemLOVBean extends BaseWebBean
{
  /**
   * Default constructor. Registers the BI bean renderers.
   */
  public PageItemLOVBean()
  {
    super("http://xmlns.oracle.com/bibeans", "pageItemLOV", null);
    // Both constructors register the renderers, so the bean can render whichever constructor
    // created it.
    CaboUtils.registerBIBeanRenderers();
  }

  /**
   * Creates this bean, and prepares it to use an explicitly provided
   * thin layer object.
   * @param thinBean the thin layer pageItemLOV object to use
   */
  public PageItemLOVBean(Object thinBean)
  {
    super("http://xmlns.oracle.com/bibeans", "pageItemLOV", null);
    CaboUtils.registerBIBeanRenderers();
    // The argument is stored as given, with no type check, so null or any object is accepted.
    setAttributeValue(PAGE_ITEM_LOV_ATTR, thinBean);
  }
    /*
   *  Property methods
   */

  /**
   * Accessor: sets the PageItemLOV class. This class can perform
   * page filtering using the list of values objects in a pageFilterView.
   */
  public final void setPageItemLOV(PageItemLOV arg)
  {
    setAttributeValue(PAGE_ITEM_LOV_ATTR, arg);
  }

  /**
     * Accessor: gets the PageItemLOV object.
     */
  public final Object getPageItemLOV()
  {
    // Returns whatever was stored last: a PageItemLOV, a BoundValue or the constructor's object.
    // Callers must check the type before casting.
    return getAttributeValue(PAGE_ITEM_LOV_ATTR);
  }

  /**
   * Accessor: sets the BoundValue wrapper around a Thin object.
   * These properties are bound to thin by typecasting the returned object and getting the thin 
   * property, or by using the thin bean directly in a method call.  These bean
   * wrappers do not exist at the lower levels, and access to the thin layer must be done explicitly
   * through the BoundValue wrapper.
   * @param arg the BoundValue containing the desired thin object
   */
  public final void setPageItemLOV(BoundValue arg)
  {
      setAttributeValue(PAGE_ITEM_LOV_ATTR, arg);
  }

  /*
   * Attribute keys
   */

  public static final AttributeKey PAGE_ITEM_LOV_ATTR = BIConstants.PAGE_ITEM_LOV_ATTR;
}
