/*
 * Web bean that renders a format tool as the "formatTool" element in the bibeans namespace; the
 * tool is held only as the FORMAT_TOOL_ATTR attribute, which every setter and the getter share.
 */
package oracle.dss.thin.beans.tools;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

public class FormatToolBean extends BaseWebBean
{
  public FormatToolBean()
  {
    super("http://xmlns.oracle.com/bibeans", "formatTool", null);
  }

  /**
   * FormatTool.getContentUINode builds the bean here with itself; the parameter is typed Object,
   * so any value is stored unchecked.
   */
  public FormatToolBean(Object formatTool)
  {
    super("http://xmlns.oracle.com/bibeans", "formatTool", null);
    setAttributeValue(FORMAT_TOOL_ATTR, formatTool);
  }
 
  public final void setFormatTool(FormatTool bean)
  {
    setAttributeValue(FORMAT_TOOL_ATTR, bean);
  }

  public final Object getFormatTool()
  {
    return getAttributeValue(FORMAT_TOOL_ATTR);
  }
  
  public final void setFormatTool(BoundValue formatTool)
  {
    setAttributeValue(FORMAT_TOOL_ATTR, formatTool);
  }


  public static final AttributeKey FORMAT_TOOL_ATTR = BIConstants.FORMAT_TOOL_ATTR;
}
