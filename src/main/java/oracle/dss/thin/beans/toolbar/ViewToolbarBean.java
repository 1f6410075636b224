/*
 * Declares a web bean for the "viewToolbar" element in the bibeans namespace. Each constructor
 * registers the BI bean renderers before the bean is used. The toolbar is kept under one attribute
 * key, shared with BIConstants, and can be set either as a value or as a BoundValue.
 */
package oracle.dss.thin.beans.toolbar;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;
import oracle.dss.thin.beans.CaboUtils;

public class ViewToolbarBean extends BaseWebBean
{
  public ViewToolbarBean() {
    super("http://xmlns.oracle.com/bibeans", "viewToolbar", null);

    CaboUtils.registerBIBeanRenderers();
  }

  public ViewToolbarBean(Object viewType) {
    super("http://xmlns.oracle.com/bibeans", "viewToolbar", null);

    CaboUtils.registerBIBeanRenderers();

    // The viewType argument goes under the same key that the setViewToolbar overloads write, so a
    // later setter call replaces it.
    setAttributeValue(VIEW_TOOLBAR_ATTR, viewType);
  }

  public final void setViewToolbar(ViewToolbar toolbar) {
    setAttributeValue(VIEW_TOOLBAR_ATTR, toolbar);
  }

  public final Object getViewToolbar() {
    Object bean = getAttributeValue(VIEW_TOOLBAR_ATTR);
    return bean;
  }

  public final void setViewToolbar(BoundValue value) {
    setAttributeValue(VIEW_TOOLBAR_ATTR, value);
  }

  public static final AttributeKey VIEW_TOOLBAR_ATTR = BIConstants.VIEW_TOOLBAR_ATTR;
}
