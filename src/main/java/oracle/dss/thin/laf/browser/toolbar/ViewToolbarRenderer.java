/*
 * Renders the view toolbar in a div named by its event origin. Each enabled tool gets a button
 * that posts bi_showTool with the tool's thin bean name as bi_tool. If an enabled tool is visible,
 * a Hide button posting bi_hideTools follows, then that tool's own content. Both events go through
 * _submit to the toolbar's event source and origin.
 */
package oracle.dss.thin.laf.browser.toolbar;

import java.io.IOException;
import java.util.Vector;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ScriptBean;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.toolbar.ViewToolbar;
import oracle.dss.thin.beans.toolbar.ViewToolbarBean;
import oracle.dss.thin.beans.tools.BaseViewTool;

/**
 * Renders the view toolbar: a button for each enabled tool, which shows it (bi_showTool, bi_tool),
 * one that hides them (bi_hideTools), then the visible tool.
 */
public class ViewToolbarRenderer implements Renderer
{
  public void render(RenderingContext context, UINode node) throws IOException
  {
    // A missing or wrong attribute only logs; nothing is written.
    Object value = node.getAttributeValue(context, ViewToolbarBean.VIEW_TOOLBAR_ATTR);
    if (!(value instanceof ViewToolbar))
    {
      context.getErrorLog().logMessage("No view toolbar to render");
      return;
    }
    ViewToolbar toolbar = (ViewToolbar)value;
    String form = CaboUtils.getParentFormName(context, node);
    if (CaboUtils.renderParentFormNull(context, node, form, toolbar))
      return;
    // The core script, when there is one, is written ahead of the toolbar's div.
    ScriptBean script = CaboUtils.getBICoreScriptBean(context);
    if (script != null)
      script.render(context);
    ResponseWriter out = context.getResponseWriter();
    out.startElement("div");
    out.writeAttribute("id", toolbar.getEventOrigin());
    out.writeAttribute("class", "OraBIViewToolbar");
    Vector tools = toolbar.getViewTools();
    BaseViewTool visible = null;
    // A null tool list gives an empty toolbar, and entries that are not tools or are disabled get
    // no button.
    for (int i = 0; tools != null && i < tools.size(); i++)
    {
      if (!(tools.elementAt(i) instanceof BaseViewTool) || !((BaseViewTool)tools.elementAt(i)).isEnabled())
        continue;
      BaseViewTool tool = (BaseViewTool)tools.elementAt(i);
      // Only the first enabled visible tool is marked selected and rendered; later visible tools
      // show as plain buttons.
      if (tool.isVisible() && visible == null)
        visible = tool;
      out.startElement("button");
      out.writeAttribute("type", "button");
      out.writeAttribute("name", tool.getThinBeanName());
      out.writeAttribute("class", tool == visible ? "OraBIToolSelected" : "OraBITool");
      out.writeAttribute("onclick", _submit(context, form, toolbar, "bi_showTool", tool.getThinBeanName()));
      out.writeText(tool.getDisplayName());
      out.endElement("button");
    }
    // Without a visible tool, neither Hide nor any tool content is written.
    if (visible != null)
    {
      out.startElement("button");
      out.writeAttribute("type", "button");
      out.writeAttribute("name", "bi_hideTools");
      out.writeAttribute("onclick", _submit(context, form, toolbar, "bi_hideTools", null));
      out.writeText("Hide");
      out.endElement("button");
      visible.getContentUINode().render(context);
    }
    out.endElement("div");
  }

  /**
   * Unlike the tools' own events, these pairs carry no bi_origin, and bi_tool is null for
   * bi_hideTools.
   */
  private static String _submit(RenderingContext context, String form, ViewToolbar toolbar, String event,
                                String tool)
  {
    return CaboUtils.getOnClickSubmitFormScript(context, form, null, null, new String[][] {
      {"source", toolbar.getEventSource()}, {"bi_cPath", toolbar.getEventOrigin()}, {"event", event},
      {"bi_tool", tool}});
  }
}
