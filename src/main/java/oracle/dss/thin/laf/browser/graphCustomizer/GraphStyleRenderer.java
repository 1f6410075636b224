/*
 * Adds the graph style page's two check boxes, 3D effect above gradient, to a vertical stack under
 * the page's header. The base renderer supplies the header, messages, hidden field and buttons
 * around it.
 */
package oracle.dss.thin.laf.browser.graphCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.dss.thin.beans.graphCustomizer.BaseGraphPage;
import oracle.dss.thin.beans.graphCustomizer.GraphStylePage;

/** Renders the graph style page: the 3D effect and gradient check boxes. */
public class GraphStyleRenderer extends BaseGraphPageRenderer
{
  protected AttributeKey getAttributeKey()
  {
    return GraphStylePage.GRAPH_STYLE_ATTR;
  }

  protected Class getPageClass()
  {
    return GraphStylePage.class;
  }

  protected void addContent(RenderingContext context, BaseWebBean header, BaseGraphPage page,
                            String formName)
  {
    GraphStylePage style = (GraphStylePage) page;
    StackLayoutBean stack = new StackLayoutBean();
    // The stack order is the on-screen order: child 0 is the 3D box and child 1 the gradient box.
    stack.addIndexedChild(style.get3DObj().getContentUINode(context));
    stack.addIndexedChild(style.getGradientObj().getContentUINode(context));
    header.addIndexedChild(stack);
  }
}
