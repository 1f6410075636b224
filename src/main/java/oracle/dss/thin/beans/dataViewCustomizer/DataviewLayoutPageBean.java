/*
 * Wraps a DataviewLayoutPage as a web bean element named dataviewLayout in the bibeans namespace,
 * storing it under the shared key BIConstants.DATAVIEW_LAYOUT_ATTR so any code reading that key
 * finds it. DataviewLayoutPage.getContentUINode builds one with the page itself as the attribute.
 */
package oracle.dss.thin.beans.dataViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

public class DataviewLayoutPageBean extends BaseWebBean
{
  /**
   * Constructor
   */
  public DataviewLayoutPageBean()
  {
    super("http://xmlns.oracle.com/bibeans", "dataviewLayout", null);
  }

  /**
   * Constructor
   * @param dataviewLayout
   */
  public DataviewLayoutPageBean(Object dataviewLayout)
  {
    // Chains to the no-argument constructor so namespace and element name are set before the
    // attribute is stored.
    this();
    setAttributeValue(DATAVIEW_LAYOUT_ATTR, dataviewLayout);
  }

  public final void setDataviewLayoutPage(BoundValue dataviewLayout)
  {
    setAttributeValue(DATAVIEW_LAYOUT_ATTR, dataviewLayout);
  }

  public final void setDataviewLayoutPage(DataviewLayoutPage dataviewLayout)
  {
    setAttributeValue(DATAVIEW_LAYOUT_ATTR, dataviewLayout);
  }

  public final Object getDataviewLayoutPage()
  {
    return getAttributeValue(DATAVIEW_LAYOUT_ATTR);
  }

  /**
   * the cabo attribute key for attribute bound values
   */
  public static final AttributeKey DATAVIEW_LAYOUT_ATTR =BIConstants.DATAVIEW_LAYOUT_ATTR;
}
