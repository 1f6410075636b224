/*
 * Renders the view type tool as one select listing the tool's view types. Each type but the graph
 * gives one option, and the graph gives one option per subtype of each graph type the converter
 * lists. Choosing an option posts bi_viewType through submitSelected. That script splits the
 * option's comma-separated value into bi_vt, bi_gt and bi_gst, each suffixed by the tool's origin.
 */
package oracle.dss.thin.laf.browser.toolbar;

import java.io.IOException;
import java.util.Vector;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UINode;
import oracle.dss.graph.GraphTypeAndSubtype;
import oracle.dss.graph.GraphTypeConverter;
import oracle.dss.graph.Subtype;
import oracle.dss.graph.Type;
import oracle.dss.thin.beans.crosstab.ThinCrosstab;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.thin.beans.table.ThinTable;
import oracle.dss.thin.beans.tools.BaseViewTool;
import oracle.dss.thin.beans.tools.ViewTypeTool;
import oracle.dss.thin.beans.tools.ViewTypeToolBean;

/**
 * Renders the view type tool: a list of its view types, the graph type offered as each of the
 * graph's types and subtypes; choosing one posts bi_viewType with bi_vt, bi_gt and bi_gst, each
 * followed by the tool's origin.
 */
public class ViewTypeToolRenderer extends ViewToolRenderer
{
  protected AttributeKey getToolKey()
  {
    return ViewTypeToolBean.VIEW_TYPE_TOOL_ATTR;
  }

  protected String[] getAdvancedEvents()
  {
    return new String[] {"bi_adViewType", "Advanced..."};
  }

  protected void renderTool(RenderingContext context, UINode node, BaseViewTool tool, String form)
    throws IOException
  {
    ViewTypeTool typeTool = (ViewTypeTool)tool;
    String origin = tool.getEventOrigin();
    // The current type follows the view's class; for any other view it is null and no plain option
    // is selected.
    String current = tool.getView() instanceof ThinTable ? ViewTypeTool.TABLE
      : tool.getView() instanceof ThinCrosstab ? ViewTypeTool.CROSSTAB
      : tool.getView() instanceof ThinGraph ? ViewTypeTool.GRAPH : null;
    ResponseWriter out = context.getResponseWriter();
    out.startElement("label");
    out.writeText(tool.getDisplayName());
    out.startElement("select");
    out.writeAttribute("id", "bi_vt" + origin);
    // A plain option has one part, so bi_gt and bi_gst post empty. A graph option valued with the
    // graph type, 2 and 5 posts bi_gt 2 and bi_gst 5.
    out.writeAttribute("onchange", submitSelected(form, toolEvent(tool, "bi_viewType"),
                                                  new String[] {"bi_vt" + origin, "bi_gt" + origin, "bi_gst" + origin}));
    String[] types = typeTool.getViewTypes();
    for (int i = 0; types != null && i < types.length; i++)
    {
      if (!ViewTypeTool.GRAPH.equals(types[i]))
      {
        option(out, types[i], tool.getResourceString(types[i]), types[i].equals(current));
        continue;
      }
      // Uses the tool's converter when set, else a default one, built anew for each graph entry of
      // the list.
      GraphTypeConverter converter = typeTool.getGraphTypeConverter() != null ? typeTool.getGraphTypeConverter()
        : new GraphTypeConverter();
      // The view's current graph type and subtype, only when the view is a graph; otherwise no
      // graph option is selected.
      GraphTypeAndSubtype graphType = tool.getView() instanceof ThinGraph
        ? converter.getTypeAndSubtype((ThinGraph)tool.getView()) : null;
      Vector graphTypes = converter.getTypes();
      for (int t = 0; t < graphTypes.size(); t++)
      {
        Type type = (Type)graphTypes.elementAt(t);
        for (int s = 0; s < type.subtypes.size(); s++)
        {
          Subtype subtype = (Subtype)type.subtypes.elementAt(s);
          // t is the type's index in the converter's list and is matched against graphType.type.
          // The label joins the graph type's resource string and the subtype's description.
          option(out, types[i] + "," + t + "," + subtype.id, tool.getResourceString(types[i]) + ": " + subtype.description,
                 graphType != null && graphType.type == t && graphType.subtype == subtype.id);
        }
      }
    }
    out.endElement("select");
    out.endElement("label");
  }
}
