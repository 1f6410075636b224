/*
 * Fills in the rotate tool: for each layer of the first two or three edges of the view's data, it
 * writes a row with the edge's name, the layer's label and a list of the other edges to move the
 * layer to. The page edge is offered only when invisible page items may be rotated or the paging
 * control is visible. A data error while writing the table closes the elements still open, tracked
 * by depth. The swap button is then still written after well-formed markup.
 */
package oracle.dss.thin.laf.browser.toolbar;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.thin.beans.tools.BaseViewTool;
import oracle.dss.thin.beans.tools.RotateTool;
import oracle.dss.thin.beans.tools.RotateToolBean;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;

/**
 * Renders the rotate tool: each layer of the view's columns, rows and pages, with a list that
 * moves it to the end of another edge, and a button that swaps the rows and the columns. Both
 * post bi_rotate to the view (bi_fromEdge, bi_toEdge, bi_fromLayer, bi_toLayer, bi_pivotType).
 */
public class RotateToolRenderer extends ViewToolRenderer
{
  protected AttributeKey getToolKey()
  {
    return RotateToolBean.ROTATE_TOOL_ATTR;
  }

  protected String[] getAdvancedEvents()
  {
    return new String[] {"bi_adRotate", "Advanced..."};
  }

  protected void renderTool(RenderingContext context, UINode node, BaseViewTool tool, String form)
    throws IOException
  {
    ThinDataviewCommon view = tool.getView();
    DataAccess da = tool.getDataAccess();
    if (da == null)
      return;
    ResponseWriter out = context.getResponseWriter();
    // pages is how many edges are offered: 3 takes in the page edge, 2 only columns and rows.
    int pages = ((RotateTool)tool).isInvisiblePageItemsRotatable() || view.isPagingControlVisible() ? 3 : 2;
    // depth counts the open elements of OPEN_TAGS, so the catch can close them in reverse: 1
    // inside the table, 3 inside a row's first cell, 4 inside the list.
    int depth = 0;
    try
    {
      out.startElement("table");
      depth = 1;
      for (int edge = 0; edge < pages && edge < da.getEdgeCount(); edge++)
      {
        for (int layer = 0; layer < da.getLayerCount(edge); layer++)
        {
          out.startElement("tr");
          out.startElement("td");
          depth = 3;
          out.writeText(EDGES[edge] + ": " + view.getLayerLabel(da, edge, layer));
          out.endElement("td");
          out.startElement("td");
          out.startElement("select");
          depth = 4;
          // Changing the list posts bi_rotate with this layer's edge and index and pivot type 4,
          // naming bi_toEdge and bi_toLayer for the chosen option's value.
          out.writeAttribute("onchange", submitSelected(form, new String[][] {
            {"source", view.getThinBeanName()}, {"event", "bi_rotate"}, {"bi_fromEdge", String.valueOf(edge)},
            {"bi_fromLayer", String.valueOf(layer)}, {"bi_pivotType", "4"}}, new String[] {"bi_toEdge", "bi_toLayer"}));
          // The first option is a selected prompt with an empty value, so each real choice is a
          // change.
          option(out, "", "Move to", true);
          for (int to = 0; to < pages && to < da.getEdgeCount(); to++)
          {
            if (to != edge)
              option(out, to + "," + da.getLayerCount(to), EDGES[to], false);
          }
          out.endElement("select");
          out.endElement("td");
          out.endElement("tr");
          depth = 1;
        }
      }
      out.endElement("table");
    }
    catch (DataException e)
    {
      tool.getErrorHandler().error(e, getClass().getName(), "renderTool");
      // Closes the tags opened so far from depth down: at depth 4 this ends select, td, tr and
      // table in that order.
      while (depth > 0)
        out.endElement(OPEN_TAGS[--depth]);
    }
    // The swap posts bi_rotate from edge 0 layer 0 to edge 1 layer 0 with pivot type 0. It sits
    // outside the try, so it is written even after a data error.
    button(out, "Swap Rows and Columns", CaboUtils.getOnClickSubmitFormScript(context, form, null, null, new String[][] {
      {"source", view.getThinBeanName()}, {"event", "bi_rotate"}, {"bi_fromEdge", "0"}, {"bi_toEdge", "1"},
      {"bi_fromLayer", "0"}, {"bi_toLayer", "0"}, {"bi_pivotType", "0"}}));
  }

  /**
   * Edge names by index: 0 columns, 1 rows, 2 pages.
   */
  private static final String[] EDGES = {"Columns", "Rows", "Pages"};
  private static final String[] OPEN_TAGS = {"table", "tr", "td", "select"};
}
