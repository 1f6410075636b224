/*
 * A web bean for the cellBorder element in the bibeans namespace that carries a ViewStyle in its
 * viewstyle attribute; each construction registers the bean renderers first.
 */
package oracle.dss.thin.beans.dataView;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.thin.beans.CaboUtils;

public class CellBorderBean extends BaseWebBean
{
  public CellBorderBean()
  {
    super("http://xmlns.oracle.com/bibeans", "cellBorder", null);

    CaboUtils.registerBIBeanRenderers();
  }

  /**
   * Constructs a borderBean with a ViewStyle of viewStyle
   * @param viewStyle  the view style
   */
  public CellBorderBean(ViewStyle viewStyle)
  {
    this();
    setViewStyle(viewStyle);
  }

  public String getNamespaceURI()
  {
    return "http://xmlns.oracle.com/bibeans";
  }

  public ViewStyle getViewStyle()
  {
    Object o = getAttributeValue(VIEWSTYLE_ATTR);
    // Returns null when no view style has been set.
    if (o != null)
      return (ViewStyle)o;
    else
      return null;
  }

  public void setViewStyle(ViewStyle viewStyle)
  {
    setAttributeValue(VIEWSTYLE_ATTR, viewStyle);
  }

  /**
   * Key under which setViewStyle stores, and getViewStyle reads, the view style.
   */
  public static final AttributeKey VIEWSTYLE_ATTR         = AttributeKey.getAttributeKey("viewstyle");

}
