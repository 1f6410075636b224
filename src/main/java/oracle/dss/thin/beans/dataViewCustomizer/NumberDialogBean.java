/*
 * Web bean with the local name "numberDialog" in the BI beans namespace, holding its NumberDialog,
 * or a bound value for it, in NUMBER_DIALOG_ATTR. NumberDialog.getContentUINode builds a new one
 * with the dialog on each call.
 */
package oracle.dss.thin.beans.dataViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

/**
 * NumberDialogBean is a bean that renders a <tt>NumberDialog</tt>.
 */

public class NumberDialogBean extends BaseWebBean
{
  public NumberDialogBean()
  {
    super("http://xmlns.oracle.com/bibeans", "numberDialog", null);
  }

  public NumberDialogBean(Object numberDialog)
  {
    super("http://xmlns.oracle.com/bibeans", "numberDialog", null);
    // The value is stored as given, with no type check, unlike setNumberDialog(NumberDialog).
    setAttributeValue(NUMBER_DIALOG_ATTR, numberDialog);
  }

  public final void setNumberDialog(NumberDialog bean)
  {
    setAttributeValue(NUMBER_DIALOG_ATTR, bean);
  }

  public final Object getNumberDialog()
  {
    return getAttributeValue(NUMBER_DIALOG_ATTR);
  }

  public final void setNumberDialog(BoundValue layout)
  {
    setAttributeValue(NUMBER_DIALOG_ATTR, layout);
  }

  /**
   * The key is shared with BIConstants so the bean's value can be looked up under that key.
   */
  public static final AttributeKey NUMBER_DIALOG_ATTR = BIConstants.NUMBER_DIALOG_ATTR;
}
