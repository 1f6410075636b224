package oracle.dss.thin.laf.browser.dataView;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.laf.oracle.desktop.BlafRenderer;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.thin.beans.dataView.CellBorderBean;

/**
 * Renders a CellBorderBean as a div whose inline style carries the
 * cell borders defined by the bean's ViewStyle.
 */
public class CellBorderRenderer extends BlafRenderer
{
  /**
   * @see BlafRenderer#getElementName
   */
  protected String getElementName(
    RenderingContext context,
    UINode           node
    )
  {
    return "div";
  }


  /**
   * Reads the ViewStyle for any node but applies it only to a CellBorderBean. A null ViewStyle
   * yields a null inline style. The style is set before super.prerender so the base rendering sees
   * it.
   */
  protected void prerender(
    RenderingContext  context,
    UINode            node
    ) throws IOException
  {
    ViewStyle viewStyle = (ViewStyle) (node.getAttributeValue(context, CellBorderBean.VIEWSTYLE_ATTR));

    if ( node instanceof CellBorderBean )
    {
      ((CellBorderBean)node).setInlineStyle(CellBorderUtils.getInlineStyle(viewStyle));
    }

    super.prerender(context, node);
  }
}
