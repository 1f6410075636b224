package oracle.dss.thin.laf.browser.dataViewCustomizer;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.BIMessage;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.BasePageThinBeanUI;
import oracle.dss.thin.beans.BaseThinBeanUI;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.dataViewCustomizer.BaseDataviewPage;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewOptionPageBean;
import oracle.dss.thin.beans.wizard.Wizard;

/**
 * Renders a data view options page: its title and description, its errors, the content of each
 * of its sections, the field telling that it was rendered and, outside a wizard, its buttons. The
 * static helpers render the heading and buttons of the other customizer dialogs too.
 */
public class DataviewOptionPageRenderer implements Renderer
{
  public void render(RenderingContext context, UINode node) throws IOException
  {
    Object page = node.getAttributeValue(context, DataviewOptionPageBean.DATAVIEW_OPTIONS_ATTR);
    renderOptionPage(context, node, page instanceof BaseDataviewPage ? (BaseDataviewPage)page : null);
  }

  public void renderOptionPage(RenderingContext context, UINode node, BaseDataviewPage page)
    throws IOException
  {
    if (page == null)
    {
      context.getErrorLog().logMessage("No data view page to render");
      return;
    }
    String form = CaboUtils.getParentFormName(context, node);
    if (CaboUtils.renderParentFormNull(context, node, form, page) || !page.isVisible())
      return;
    ResponseWriter out = context.getResponseWriter();
    boolean inWizard = page.getParentThinBean() instanceof Wizard;
    out.startElement("div");
    out.writeAttribute("id", page.getEventOrigin());
    if (!inWizard)
      renderHeading(context, page.getTitle(), page.getDescription());
    renderMessages(context, page);
    page.getProcessInputField().render(context);
    for (int i = 0; i < page.getChildCount(); i++)
    {
      ChildThinBeanUI child = page.getChild(i);
      UINode content = child.getContentUINode(context);
      if (content != null)
        content.render(context);
    }
    if (!inWizard)
      renderButtons(context, form, page);
    out.endElement("div");
  }

  /** A heading and the text under it (either may be null). */
  public static void renderHeading(RenderingContext context, String title, String description)
    throws IOException
  {
    ResponseWriter out = context.getResponseWriter();
    if (title != null)
    {
      out.startElement("h2");
      out.writeText(title);
      out.endElement("h2");
    }
    if (description != null)
    {
      out.startElement("p");
      out.writeAttribute("class", "OraInstructionText");
      out.writeText(description);
      out.endElement("p");
    }
  }

  /**
   * The errors of the bean and its parts, each with its link text, once (a page and its sections
   * may each report those of a field).
   */
  public static void renderMessages(RenderingContext context, BaseThinBeanUI bean) throws IOException
  {
    BIMessageData data = new BIMessageData();
    bean.populateMessageData(context, data);
    Set<String> texts = new LinkedHashSet<>();
    for (Object message : data.getMessages())
    {
      BIMessage error = (BIMessage)message;
      texts.add(error.getMessage() + (error.getLinkText() == null ? "" : " (" + error.getLinkText() + ")"));
    }
    ResponseWriter out = context.getResponseWriter();
    for (String text : texts)
    {
      out.startElement("p");
      out.writeAttribute("class", "OraInlineErrorText");
      out.writeText(text);
      out.endElement("p");
    }
  }

  /** One button per page button event, each posting its event to the page. */
  public static void renderButtons(RenderingContext context, String form, BasePageThinBeanUI page)
    throws IOException
  {
    String[] events = page.getPageButtonEvents();
    if (events == null)
      return;
    ResponseWriter out = context.getResponseWriter();
    out.startElement("div");
    for (int i = 0; i < events.length; i++)
    {
      out.startElement("button");
      out.writeAttribute("type", "button");
      out.writeAttribute("name", events[i]);
      out.writeAttribute("title", page.getPageButtonEventShortDesc(events[i]));
      out.writeAttribute("onclick", CaboUtils.getSubmitValidateFormScript(context, false, form,
        page.getEventSource(), page.getEventOrigin(), null, events[i], null, page.getEventTarget(events[i])));
      String label = page.getPageButtonEventLabel(events[i]);
      out.writeText(label == null ? events[i] : label.replace("&", ""));
      out.endElement("button");
    }
    out.endElement("div");
  }
}
