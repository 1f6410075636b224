package oracle.dss.thin.laf.browser.graphCustomizer;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.message.MessageBoxBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.dss.thin.beans.BIMessage;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.graphCustomizer.BaseGraphPage;
import oracle.dss.thin.beans.wizard.Wizard;

/**
 * The shared part of the graph customizer's renderers: the page or section the bean carries, its
 * header and hidden "rendered" field, and, for a page shown alone rather than in the graph
 * wizard, its messages and its own buttons (apply, cancel).
 */
public abstract class BaseGraphPageRenderer implements Renderer
{
  public void render(RenderingContext context, UINode node) throws IOException
  {
    Object page = node.getAttributeValue(context, getAttributeKey());
    if (!getPageClass().isInstance(page))
    {
      // not specified on the bean: log the error (any thin bean reads the thin beans' bundle)
      context.getErrorLog().logMessage(MessageFormat.format(
        new Wizard().getResourceString("19051"),
        new String[] {getPageClass().getName(), node.getClass().getName()}));
      return;
    }
    BaseGraphPage graphPage = (BaseGraphPage) page;
    if (graphPage.getGraph(context) == null || !isShown(graphPage))
      return;
    String formName = CaboUtils.getParentFormName(context, node);
    // a wizard shows the title of its page and the page's hidden field itself; a section's page
    // shows the section's messages
    boolean wizardPage = graphPage.getParentThinBean() instanceof Wizard;
    boolean section = graphPage.getParentThinBean() instanceof BaseGraphPage;
    BaseWebBean header = wizardPage ? new FlowLayoutBean() : new HeaderBean(graphPage.getTitle());
    header.setID(CaboUtils.getURLEncoder(context).encodeParameter(graphPage.getEventOrigin()));
    if (!section)
      addMessages(context, header, graphPage);
    addContent(context, header, graphPage, formName);
    if (!wizardPage)
      header.addIndexedChild(graphPage.getProcessInputField());
    if (!wizardPage && !section)
      header.addIndexedChild(getButtons(context, graphPage, formName));
    header.render(context);
  }

  /** Whether the page or section is shown now; sections decide this from the graph. */
  protected boolean isShown(BaseGraphPage page)
  {
    return page.isVisible();
  }

  protected abstract AttributeKey getAttributeKey();

  protected abstract Class getPageClass();

  /** Adds the page's controls to the header. */
  protected abstract void addContent(RenderingContext context, BaseWebBean header,
                                     BaseGraphPage page, String formName) throws IOException;

  /** A row of a prompt and its control. */
  protected static RowLayoutBean row(String prompt, UINode control)
  {
    RowLayoutBean row = new RowLayoutBean();
    if (prompt != null)
      row.addIndexedChild(new StyledTextBean(prompt, "OraPromptText"));
    row.addIndexedChild(control);
    return row;
  }

  /** The page's messages, each once (a page hands its sections' messages on as well). */
  private static void addMessages(RenderingContext context, BaseWebBean header, BaseGraphPage page)
  {
    BIMessageData data = new BIMessageData();
    page.populateMessageData(context, data);
    List messages = data.getMessages();
    Set shown = new HashSet();
    for (int i = 0; messages != null && i < messages.size(); i++)
    {
      String message = ((BIMessage) messages.get(i)).getMessage();
      if (!shown.add(message))
        continue;
      MessageBoxBean box = new MessageBoxBean();
      box.setMessageType("error");
      box.setMessage(message);
      header.addIndexedChild(box);
    }
  }

  private static UINode getButtons(RenderingContext context, BaseGraphPage page, String formName)
  {
    FlowLayoutBean buttons = new FlowLayoutBean();
    buttons.setStyleClass("OraButtons");
    String[] events = page.getPageButtonEvents();
    for (int i = 0; events != null && i < events.length; i++)
    {
      ButtonBean button = new ButtonBean();
      CaboUtils.setAccessKeyShortDesc(context, button, page.getResourceString("accessFormat"),
                                      page.getPageButtonEventLabel(events[i]),
                                      page.getPageButtonEventShortDesc(events[i]));
      button.setOnClick(CaboUtils.getSubmitValidateFormScript(
        context, !"bi_cancel".equals(events[i]), formName, page.getEventSource(),
        page.getEventOrigin(), null, events[i], null, page.getEventTarget(events[i])));
      buttons.addIndexedChild(button);
    }
    return buttons;
  }
}
