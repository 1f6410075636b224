package oracle.dss.thin.beans.dataView;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;
import oracle.dss.thin.beans.CaboUtils;

/**
 * Web bean wrapper that holds the thin printOptions object under PRINT_OPTIONS_ATTR, stored either
 * directly or inside a BoundValue.
 */
public class PrintOptionsBean extends BaseWebBean
{
  /**
   * Default constructor. Registers the BI bean renderers.
   */
  public PrintOptionsBean()
  {
    super("http://xmlns.oracle.com/bibeans", "printOptions", null);
    // Both constructors register the renderers, so the bean can render whichever constructor
    // created it.
    CaboUtils.registerBIBeanRenderers();
  }

  /**
   * Creates this bean, and prepares it to use an explicitly provided
   * thin layer object.
   * @param thinBean the thin layer printOptions object to use
   */
  public PrintOptionsBean(Object thinBean)
  {
    super("http://xmlns.oracle.com/bibeans", "printOptions", null);
    CaboUtils.registerBIBeanRenderers();
    // The argument is stored as given, with no type check, so null or any object is accepted.
    setAttributeValue(PRINT_OPTIONS_ATTR, thinBean);
  }

  /*
   *  Property methods
   */

  /*
   * Accessor: sets the PrintOptions class.  This class can be used specify options
   * when printing a dataview, and return it back to the client web application.
   * @param arg the PrintOptions object
   */
  public final void setPrintOptions(PrintOptions arg)
  {
    setAttributeValue(PRINT_OPTIONS_ATTR, arg);
  }

  /**
     * Accessor: gets the PrintOptions object.
     */
  public final Object getPrintOptions()
  {
    // Returns whatever was stored last: a PrintOptions, a BoundValue or the constructor's object.
    // Callers must check the type before casting.
    return getAttributeValue(PRINT_OPTIONS_ATTR);
  }

  /**
   * Accessor: sets the BoundValue wrapper around a Thin object.
   * These properties are bound to thin by typecasting the returned object and getting the thin 
   * property, or by using the thin bean directly in a method call.  These bean
   * wrappers do not exist at the lower levels, and access to the thin layer must be done explicitly
   * through the BoundValue wrapper.
   * @param arg the BoundValue containing the desired thin object
   */
  public final void setPrintOptions(BoundValue arg)
  {
      setAttributeValue(PRINT_OPTIONS_ATTR, arg);
  }

  /*
   * Attribute keys
   */

  public static final AttributeKey PRINT_OPTIONS_ATTR = BIConstants.PRINT_OPTIONS_ATTR;
}
