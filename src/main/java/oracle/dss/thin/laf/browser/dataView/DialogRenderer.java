package oracle.dss.thin.laf.browser.dataView;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.ThinBeanDialog;

/**
 * The frame of the data-view dialogs' renderers: the dialog held by the node's attribute is
 * rendered as a block (its event origin as id) with its title, its intro, its fields and its page
 * buttons, each posting its event to the dialog (or running the dialog's own script).
 */
public abstract class DialogRenderer implements Renderer
{
  protected DialogRenderer(AttributeKey dialogAttribute)
  {
    m_dialogAttribute = dialogAttribute;
  }

  public void render(RenderingContext context, UINode node) throws IOException
  {
    Object value = node.getAttributeValue(context, m_dialogAttribute);
    if (!(value instanceof ThinBeanDialog))
    {
      context.getErrorLog().logMessage("No dialog to render in " + m_dialogAttribute);
      return;
    }
    ThinBeanDialog dialog = (ThinBeanDialog)value;
    String form = CaboUtils.getParentFormName(context, node);
    if (CaboUtils.renderParentFormNull(context, node, form, dialog))
      return;
    ResponseWriter out = context.getResponseWriter();
    out.startElement("div");
    out.writeAttribute("id", dialog.getEventOrigin());
    element(out, "h2", getTitle(context, dialog));
    element(out, "p", getIntro(dialog));
    dialog.getProcessInputField().render(context);
    renderFields(context, dialog, form);
    String[] events = dialog.getPageButtonEvents();
    for (int i = 0; events != null && i < events.length; i++)
    {
      String script = dialog.getPageButtonEventOnClick(events[i]);
      button(out, events[i], dialog.getPageButtonEventLabel(events[i]), script != null ? script
        : CaboUtils.getSubmitValidateFormScript(context, false, form, dialog.getEventSource(),
                                                dialog.getEventOrigin(), null, events[i], null, null));
    }
    out.endElement("div");
  }

  protected abstract String getTitle(RenderingContext context, ThinBeanDialog dialog);

  protected abstract String getIntro(ThinBeanDialog dialog);

  /** Renders the dialog's fields, each named by a prefix and the dialog's event origin. */
  protected abstract void renderFields(RenderingContext context, ThinBeanDialog dialog, String form)
    throws IOException;

  protected static void element(ResponseWriter out, String name, String text) throws IOException
  {
    if (text == null)
      return;
    out.startElement(name);
    out.writeText(text);
    out.endElement(name);
  }

  /** A button of the name running the script; the label's access-key marker is left out. */
  protected static void button(ResponseWriter out, String name, String label, String script) throws IOException
  {
    out.startElement("button");
    out.writeAttribute("type", "button");
    out.writeAttribute("name", name);
    out.writeAttribute("onclick", script);
    out.writeText(label == null ? name : label.replace("&", ""));
    out.endElement("button");
  }

  /** A labelled choice of the codes, each shown as its text, the selected code chosen. */
  protected static void choice(ResponseWriter out, String label, String name, String[][] options,
                               String selected, boolean multiple) throws IOException
  {
    out.startElement("label");
    out.writeText(label + " ");
    out.startElement("select");
    out.writeAttribute("name", name);
    out.writeAttribute("multiple", Boolean.valueOf(multiple));
    for (int i = 0; i < options.length; i++)
    {
      out.startElement("option");
      out.writeAttribute("value", options[i][0]);
      out.writeAttribute("selected", Boolean.valueOf(options[i][0].equals(selected)));
      out.writeText(options[i][1]);
      out.endElement("option");
    }
    out.endElement("select");
    out.endElement("label");
    out.startElement("br");
    out.endElement("br");
  }

  /** A labelled input of the type (text or checkbox) holding the value. */
  protected static void input(ResponseWriter out, String label, String type, String name, String value,
                              boolean checked) throws IOException
  {
    out.startElement("label");
    out.writeText(label + " ");
    out.startElement("input");
    out.writeAttribute("type", type);
    out.writeAttribute("name", name);
    out.writeAttribute("value", value);
    out.writeAttribute("checked", Boolean.valueOf(checked));
    out.endElement("input");
    out.endElement("label");
    out.startElement("br");
    out.endElement("br");
  }

  private AttributeKey m_dialogAttribute;
}
