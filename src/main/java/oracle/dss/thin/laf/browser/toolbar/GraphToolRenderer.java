/*
 * Fills in the graph tool for its view tool renderer: the overrides give the tool's attribute key
 * and one advanced event. renderTool writes its controls only when the tool's view is a graph. It
 * writes the type list, built from the type converter's types with the view's current type and
 * subtype selected. Then come the width and height fields with the size button, and the 3-D and
 * gradient check boxes, each set to run its own event's script on click.
 */
package oracle.dss.thin.laf.browser.toolbar;

import java.io.IOException;
import java.util.Vector;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.dss.graph.GraphTypeAndSubtype;
import oracle.dss.graph.Subtype;
import oracle.dss.graph.Type;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.thin.beans.tools.BaseViewTool;
import oracle.dss.thin.beans.tools.GraphTool;
import oracle.dss.thin.beans.tools.GraphToolBean;

/**
 * Renders the graph tool: the graph's type and subtype (bi_graphType with bi_gt and bi_gst), its
 * width and height with the size button (bi_graphSize), and the 3-D and gradient check boxes
 * (bi_graph3D, bi_graphGradient).
 */
public class GraphToolRenderer extends ViewToolRenderer
{
  protected AttributeKey getToolKey()
  {
    return GraphToolBean.GRAPH_TOOL_ATTR;
  }

  protected String[] getAdvancedEvents()
  {
    return new String[] {"bi_adGraph", "Advanced..."};
  }

  protected void renderTool(RenderingContext context, UINode node, BaseViewTool tool, String form)
    throws IOException
  {
    if (!tool.isGraph(context, node, tool.getEventOrigin() + "err"))
      return;
    GraphTool graphTool = (GraphTool)tool;
    String origin = tool.getEventOrigin();
    // Reached only after isGraph returned true; the view is cast to ThinGraph so the converter can
    // read its current type and subtype.
    GraphTypeAndSubtype current = graphTool.getGraphTypeConverter().getTypeAndSubtype((ThinGraph)tool.getView());
    ResponseWriter out = context.getResponseWriter();
    out.startElement("select");
    // The list's change names bi_gt and bi_gst, suffixed by the tool's event origin, for its
    // selected value, whose options below pair a type with a subtype.
    out.writeAttribute("onchange", submitSelected(form, toolEvent(tool, "bi_graphType"),
                                                  new String[] {"bi_gt" + origin, "bi_gst" + origin}));
    Vector types = graphTool.getGraphTypeConverter().getTypes();
    // Every subtype of every type gets an option valued by the type's position in the vector and
    // the subtype's id (type 2 with subtype id 5 gives "2,5"). The option is selected only where
    // both match the current graph.
    for (int t = 0; t < types.size(); t++)
    {
      Vector subtypes = ((Type)types.elementAt(t)).subtypes;
      for (int s = 0; s < subtypes.size(); s++)
      {
        Subtype subtype = (Subtype)subtypes.elementAt(s);
        option(out, t + "," + subtype.id, subtype.description, current.type == t && current.subtype == subtype.id);
      }
    }
    out.endElement("select");
    _field(context, "Width", graphTool.getWidthObj().getContentUINode(context));
    _field(context, "Height", graphTool.getHeightObj().getContentUINode(context));
    button(out, "Size", submit(context, form, tool, "bi_graphSize"));
    _check(context, graphTool.get3DObj().getContentUINode(context), submit(context, form, tool, "bi_graph3D"));
    _check(context, graphTool.getGradientObj().getContentUINode(context),
           submit(context, form, tool, "bi_graphGradient"));
  }

  /**
   * The label element wraps both the text and the field, so the text labels the field it holds.
   */
  private static void _field(RenderingContext context, String label, UINode field) throws IOException
  {
    ResponseWriter out = context.getResponseWriter();
    out.startElement("label");
    out.writeText(label);
    field.render(context);
    out.endElement("label");
  }

  /**
   * The box's onclick is set to the given script before it renders, so a click on the box runs its
   * event's submit script.
   */
  private static void _check(RenderingContext context, UINode box, String onclick) throws IOException
  {
    ((BaseWebBean)box).setAttributeValue(UIConstants.ON_CLICK_ATTR, onclick);
    box.render(context);
  }
}
