package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.beans.BaseWebBean;
import oracle.dss.thin.beans.BIConstants;

/**
 * The bean of a format page rendered section by section (element "dataFormat").
 */
public class DataFormatPageBean extends BaseWebBean
{
  public DataFormatPageBean(Object page)
  {
    super("http://xmlns.oracle.com/bibeans", "dataFormat", null);
    setAttributeValue(BIConstants.FORMATPAGE_ATTR, page);
  }
}
