/*
 * Renders the graph options page by adding each child's content node to the header in child order.
 * The children are sections whose renderers see a page as their parent, so they add no messages or
 * buttons of their own. This page shows the messages it gathers from them and, outside the wizard,
 * its own buttons.
 */
package oracle.dss.thin.laf.browser.graphCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.graphCustomizer.BaseGraphPage;
import oracle.dss.thin.beans.graphCustomizer.GraphOptionPage;
import oracle.dss.thin.beans.graphCustomizer.GraphOptionPageBean;

/** Renders the graph options page: each of its sections, through the section's own bean. */
public class GraphOptionPageRenderer extends BaseGraphPageRenderer
{
  protected AttributeKey getAttributeKey()
  {
    return GraphOptionPageBean.GRAPH_OPTION_ATTR;
  }

  protected Class getPageClass()
  {
    return GraphOptionPage.class;
  }

  protected void addContent(RenderingContext context, BaseWebBean header, BaseGraphPage page,
                            String formName)
  {
    for (int i = 0; i < page.getChildCount(); i++)
    {
      UINode section = page.getChild(i).getContentUINode(context);
      if (section != null)
        header.addIndexedChild(section);
    }
  }
}
