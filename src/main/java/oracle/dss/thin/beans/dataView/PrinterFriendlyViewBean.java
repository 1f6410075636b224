package oracle.dss.thin.beans.dataView;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;
import oracle.dss.thin.beans.CaboUtils;

/**
 * Web bean wrapper that holds the thin printerFriendlyView object under
 * PRINTER_FRIENDLY_VIEW_ATTR, stored either directly or inside a BoundValue.
 */
public class PrinterFriendlyViewBean extends BaseWebBean
{
  /**
   * Default constructor. Registers the BI bean renderers.
   */
  public PrinterFriendlyViewBean()
  {
    super("http://xmlns.oracle.com/bibeans", "printerFriendlyView", null);
    // Both constructors register the renderers, so the bean can render whichever constructor
    // created it.
    CaboUtils.registerBIBeanRenderers();
  }

  /**
   * Creates this bean, and prepares it to use an explicitly provided
   * thin layer object.
   * @param thinBean the thin layer printerFriendlyView object to use
   */
  public PrinterFriendlyViewBean(Object thinBean)
  {
    super("http://xmlns.oracle.com/bibeans", "printerFriendlyView", null);
    CaboUtils.registerBIBeanRenderers();
    // The argument is stored as given, with no type check, so null or any object is accepted.
    setAttributeValue(PRINTER_FRIENDLY_VIEW_ATTR, thinBean);
  }

  /*
   *  Property methods
   */

  /**
   * Accessor: sets the PrinterFriendlyView class.
   */
  public final void setPrinterFriendlyView(PrinterFriendlyView arg)
  {
    setAttributeValue(PRINTER_FRIENDLY_VIEW_ATTR, arg);
  }

  /*
     * Accessor: gets the PrinterFriendlyView object.
     */
  public final Object getPrinterFriendlyView()
  {
    // Returns whatever was stored last, so callers must check the type before casting.
    return getAttributeValue(PRINTER_FRIENDLY_VIEW_ATTR);
  }

  /*
   * Accessor: sets the BoundValue wrapper around a Thin object.
   * These properties are bound to thin by typecasting the returned object and getting the thin 
   * property, or by using the thin bean directly in a method call.  These bean
   * wrappers do not exist at the lower levels, and access to the thin layer must be done explicitly
   * through the BoundValue wrapper.
   * @param arg the BoundValue containing the desired thin object
   */
  public final void setPrinterFriendlyView(BoundValue arg)
  {
      setAttributeValue(PRINTER_FRIENDLY_VIEW_ATTR, arg);
  }

  /*
   * Attribute keys
   */

  public static final AttributeKey PRINTER_FRIENDLY_VIEW_ATTR = BIConstants.PRINTER_FRIENDLY_VIEW_ATTR;
}
