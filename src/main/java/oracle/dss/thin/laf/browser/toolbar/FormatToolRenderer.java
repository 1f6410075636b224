/*
 * Fills in the format tool for its view tool renderer: the overrides give the tool's attribute key
 * and its advanced events, and renderTool writes the controls only when the tool's view is a grid
 * view. The bold, italic and underline buttons come first, then the number list, font colour and
 * background colour, each followed by the button carrying its own event.
 */
package oracle.dss.thin.laf.browser.toolbar;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.tools.BaseViewTool;
import oracle.dss.thin.beans.tools.FormatTool;
import oracle.dss.thin.beans.tools.FormatToolBean;

/**
 * Renders the format tool: bold, italic and underline buttons, the number format list, and the
 * font and background colour fields, each with the button that applies it to the selected cells.
 */
public class FormatToolRenderer extends ViewToolRenderer
{
  protected AttributeKey getToolKey()
  {
    return FormatToolBean.FORMAT_TOOL_ATTR;
  }

  /**
   * Event and label alternate in pairs: three advanced format events.
   */
  protected String[] getAdvancedEvents()
  {
    return new String[] {"bi_MoreFm", "More Formats...", "bi_ExceptionFm", "Exception Formats...",
                         "bi_CondionalFm", "Conditional Format..."};
  }

  protected void renderTool(RenderingContext context, UINode node, BaseViewTool tool, String form)
    throws IOException
  {
    // The check is keyed by the tool's event origin plus "err"; when it fails, nothing of the tool
    // is written.
    if (!tool.isGridView(context, node, tool.getEventOrigin() + "err"))
      return;
    FormatTool format = (FormatTool)tool;
    ResponseWriter out = context.getResponseWriter();
    button(out, "Bold", submit(context, form, tool, "bi_BOLD"));
    button(out, "Italic", submit(context, form, tool, "bi_ITALIC"));
    button(out, "Underline", submit(context, form, tool, "bi_UNDERLINE"));
    out.startElement("select");
    out.writeAttribute("name", format.getNumberParameterName());
    String[] numbers = format.getNumberList();
    // Each option's value is its index in the number list, so the list posts an index; the option
    // at getNumberIndex is selected.
    for (int i = 0; i < numbers.length; i++)
      option(out, String.valueOf(i), numbers[i], i == format.getNumberIndex());
    out.endElement("select");
    button(out, "Number", submit(context, form, tool, "bi_NUMBER"));
    // Each colour field renders before its button, so the button follows the field it applies.
    format.getFontColorObj().render(context);
    button(out, "Font Color", submit(context, form, tool, "bi_COLOR"));
    format.getBackgroundColorObj().render(context);
    button(out, "Background Color", submit(context, form, tool, "bi_BKCOLOR"));
  }
}
