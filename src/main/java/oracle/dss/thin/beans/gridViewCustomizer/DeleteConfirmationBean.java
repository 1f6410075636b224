/*
 * Wraps a DeleteConfirmation section as a bibeans "deleteConfirmation" element, storing the
 * section under the attribute key below.
 */
package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;

/**
 * The bean of a DeleteConfirmation, element "deleteConfirmation".
 */
public class DeleteConfirmationBean extends BaseWebBean
{
  public DeleteConfirmationBean(Object section)
  {
    super("http://xmlns.oracle.com/bibeans", "deleteConfirmation", null);
    setAttributeValue(DELETE_CONFIRMATION_ATTR, section);
  }

  /**
   * The element's renderer gets the section back through this key.
   */
  public static final AttributeKey DELETE_CONFIRMATION_ATTR = AttributeKey.getAttributeKey("biDeleteConfirmation");
}
