/*
 * Wraps a DeleteAllConfirmation section as a bibeans "deleteAllConfirmation" element, holding the
 * section under the attribute key below for whatever renders that element.
 */
package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;

/**
 * The bean of a DeleteAllConfirmation, element "deleteAllConfirmation".
 */
public class DeleteAllConfirmationBean extends BaseWebBean
{
  public DeleteAllConfirmationBean(Object section)
  {
    super("http://xmlns.oracle.com/bibeans", "deleteAllConfirmation", null);
    setAttributeValue(DELETE_ALL_CONFIRMATION_ATTR, section);
  }

  /**
   * The element's renderer reads the section back through this key.
   */
  public static final AttributeKey DELETE_ALL_CONFIRMATION_ATTR = AttributeKey.getAttributeKey("biDeleteAllConfirmation");
}
