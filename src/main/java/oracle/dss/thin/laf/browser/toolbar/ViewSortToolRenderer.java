package oracle.dss.thin.laf.browser.toolbar;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.tools.BaseViewTool;
import oracle.dss.thin.beans.tools.DiscoSortTool;
import oracle.dss.thin.beans.tools.ViewSortTool;
import oracle.dss.thin.beans.tools.ViewSortToolBean;

/**
 * Renders the view sort tool: the controls of the sort it hands its work to (for a column sort,
 * the column and the order) and the sort button (bi_sort).
 */
public class ViewSortToolRenderer extends ViewToolRenderer
{
  protected AttributeKey getToolKey()
  {
    return ViewSortToolBean.VIEW_SORT_TOOL_ATTR;
  }

  protected String[] getAdvancedEvents()
  {
    return new String[] {"bi_adSort", "Advanced..."};
  }

  protected void renderTool(RenderingContext context, UINode node, BaseViewTool tool, String form)
    throws IOException
  {
    ViewSortTool sortTool = (ViewSortTool)tool;
    ResponseWriter out = context.getResponseWriter();
    if (sortTool.getSortObj() instanceof DiscoSortTool)
    {
      DiscoSortTool sort = (DiscoSortTool)sortTool.getSortObj();
      sort.getItemObj().getContentUINode(context).render(context);
      sort.getOrderObj().getContentUINode(context).render(context);
    }
    else if (sortTool.getSortObjUINode() != null)
      sortTool.getSortObjUINode().render(context);
    button(out, tool.getDisplayName(), submit(context, form, tool, "bi_sort"));
  }
}
