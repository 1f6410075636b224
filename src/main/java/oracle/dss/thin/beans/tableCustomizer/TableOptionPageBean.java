package oracle.dss.thin.beans.tableCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

/**
 * TableOptionPageBean is the web bean implemenation to render the
 * TableOptionPage.
 *
 * @see TableOptionPage
 */
public class TableOptionPageBean extends BaseWebBean
{
  /**
   * Constructor
   */
  public TableOptionPageBean()
  {
    // The namespace and local name decide how this bean is rendered. Both constructors rely on
    // them.
    super("http://xmlns.oracle.com/bibeans", "tableOptions", null);
  }
  /**
   * Constructor
   * @param page The TableOptionPage object
   */
  public TableOptionPageBean(Object page)
  {
    this();
    // The page is stored under the shared BIConstants key, which is where the renderer looks for
    // it.
    setAttributeValue(TABLE_OPTION_ATTR, page);
  }

  /**
   * Attribute key for the TableOptionPage.
   */
  public static final AttributeKey TABLE_OPTION_ATTR = BIConstants.TABLE_OPTIONS_ATTR;

  /**
   * Set the table option page
   * @param page TableOptionPage object
   */
  public final void setTableOptionPage(BoundValue page)
  {
    setAttributeValue(TABLE_OPTION_ATTR, page);
  }

  /**
   * Set the table option page
   * @param page TableOptionPage object
   */
  public final void setTableOptionPage(TableOptionPage page)
  {
    setAttributeValue(TABLE_OPTION_ATTR, page);
  }

  /**
   * Get the TableOptionPage object
   */
  public final Object getTableOptionPage()
  {
    // This returns Object because the attribute may hold the page itself or a BoundValue set
    // through the other setter.
    return getAttributeValue(TABLE_OPTION_ATTR);
  }
}
