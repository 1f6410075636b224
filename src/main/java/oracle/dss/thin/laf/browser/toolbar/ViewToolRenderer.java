package oracle.dss.thin.laf.browser.toolbar;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.tools.BaseViewTool;
import oracle.dss.thin.laf.browser.dataViewCustomizer.DataviewOptionPageRenderer;

/**
 * The base of the view tools' renderers: a tool is rendered as a div named by its event origin,
 * with the hidden field that tells the tool it was on the page, its controls, and the links to its
 * advanced dialogs when the tool shows them. Each control posts the tool's event to the tool
 * (source: the toolbar, bi_cPath and bi_origin: the tool).
 */
public abstract class ViewToolRenderer implements Renderer
{
  public void render(RenderingContext context, UINode node) throws IOException
  {
    Object value = node.getAttributeValue(context, getToolKey());
    if (!(value instanceof BaseViewTool))
    {
      context.getErrorLog().logMessage("No view tool to render");
      return;
    }
    BaseViewTool tool = (BaseViewTool)value;
    String form = CaboUtils.getParentFormName(context, node);
    if (CaboUtils.renderParentFormNull(context, node, form, tool))
      return;
    ResponseWriter out = context.getResponseWriter();
    out.startElement("div");
    out.writeAttribute("id", tool.getEventOrigin());
    out.writeAttribute("class", "OraBIViewTool");
    tool.getProcessInputField().render(context);
    renderTool(context, node, tool, form);
    DataviewOptionPageRenderer.renderMessages(context, tool);
    String[] advanced = getAdvancedEvents();
    for (int i = 0; tool.isAdvancedLinksDisplayed() && i < advanced.length; i += 2)
    {
      String label = i == 0 && tool.getAdvancedLinkLabel() != null ? tool.getAdvancedLinkLabel() : advanced[i + 1];
      link(out, label, submit(context, form, tool, advanced[i]));
    }
    out.endElement("div");
  }

  /** The attribute of the tool's bean that holds the tool. */
  protected abstract AttributeKey getToolKey();

  /** The tool's advanced events, each followed by the label of its link. */
  protected String[] getAdvancedEvents()
  {
    return new String[0];
  }

  protected abstract void renderTool(RenderingContext context, UINode node, BaseViewTool tool, String form)
    throws IOException;

  /** The onclick script that posts the tool's event to it. */
  protected static String submit(RenderingContext context, String form, BaseViewTool tool, String event)
  {
    return CaboUtils.getOnClickSubmitFormScript(context, form, null, null, toolEvent(tool, event));
  }

  /**
   * A script that posts the pairs with the value of the select it is the onchange of, split at
   * commas into the fields named.
   */
  protected static String submitSelected(String form, String[][] values, String[] fields)
  {
    StringBuilder script = new StringBuilder("var v=this.value.split(',');return biSubmitForm('")
      .append(CaboUtils.createStringLiteral(form)).append("',false,{");
    for (int i = 0; i < values.length; i++)
      script.append('\'').append(values[i][0]).append("':'").append(CaboUtils.createStringLiteral(values[i][1])).append("',");
    for (int i = 0; i < fields.length; i++)
      script.append(i > 0 ? ",'" : "'").append(CaboUtils.createStringLiteral(fields[i])).append("':v[").append(i).append("]||''");
    return script.append("});").toString();
  }

  /** The pairs that post the tool's event to it. */
  protected static String[][] toolEvent(BaseViewTool tool, String event)
  {
    return new String[][] {{"source", tool.getEventSource()}, {"bi_cPath", tool.getEventOrigin()},
                           {"bi_origin", tool.getEventOrigin()}, {"event", event}};
  }

  protected static void button(ResponseWriter out, String label, String onclick) throws IOException
  {
    out.startElement("button");
    out.writeAttribute("type", "button");
    out.writeAttribute("onclick", onclick);
    out.writeText(label.replace("&", ""));
    out.endElement("button");
  }

  protected static void link(ResponseWriter out, String label, String onclick) throws IOException
  {
    out.startElement("a");
    out.writeAttribute("href", "#");
    out.writeAttribute("onclick", onclick);
    out.writeText(label);
    out.endElement("a");
  }

  protected static void option(ResponseWriter out, String value, String text, boolean selected) throws IOException
  {
    out.startElement("option");
    out.writeAttribute("value", value);
    out.writeAttribute("selected", Boolean.valueOf(selected));
    out.writeText(text);
    out.endElement("option");
  }

  protected static void textInput(ResponseWriter out, String label, String name, String value) throws IOException
  {
    out.startElement("label");
    out.writeText(label);
    out.startElement("input");
    out.writeAttribute("type", "text");
    out.writeAttribute("name", name);
    out.writeAttribute("size", "8");
    out.writeAttribute("value", value);
    out.endElement("input");
    out.endElement("label");
  }

  protected static void message(ResponseWriter out, String text) throws IOException
  {
    if (text == null)
      return;
    out.startElement("span");
    out.writeAttribute("class", "OraErrorText");
    out.writeText(text);
    out.endElement("span");
  }
}
