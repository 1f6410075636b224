/*
 * Wraps a data view options page as a web bean element named dataviewOptions in the bibeans
 * namespace, storing it under the shared key BIConstants.DATAVIEW_OPTIONS_ATTR. The page can be
 * passed to the constructor or set later, either directly or as a bound value, and the getter
 * returns whichever was stored.
 */
package oracle.dss.thin.beans.dataViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

public class DataviewOptionPageBean extends BaseWebBean
{
  /**
   * Constructor
   */
  public DataviewOptionPageBean()
  {
    super("http://xmlns.oracle.com/bibeans", "dataviewOptions", null);
  }

 /**
  * Constructor
  * @param dataviewOption
  */
  public DataviewOptionPageBean(Object dataviewOption)
  {
    // Chains to the no-argument constructor so namespace and element name are set before the
    // attribute is stored.
    this();
    setAttributeValue(DATAVIEW_OPTIONS_ATTR, dataviewOption);
  }


  public final void setDataviewOptionPage(BoundValue dataviewOption)
  {
    setAttributeValue(DATAVIEW_OPTIONS_ATTR, dataviewOption);
  }

  public final void setDataviewOptionPage(DataviewOptionPage dataviewOption)
  {
    setAttributeValue(DATAVIEW_OPTIONS_ATTR, dataviewOption);
  }

  public final Object getDataviewOptionPage()
  {
    return getAttributeValue(DATAVIEW_OPTIONS_ATTR);
  }

  /**
   * the cabo attribute key for attribute bound values
   */
  public static final AttributeKey DATAVIEW_OPTIONS_ATTR = BIConstants.DATAVIEW_OPTIONS_ATTR;

}
