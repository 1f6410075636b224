/*
 * Builds a header bean for the wizard, named by its event origin, and renders it once. It holds
 * the numbered train of the wizard's pages, the current page's title, description, content and
 * hidden input field, and a row of buttons. Back and Next appear only where a page lies before or
 * after the current one, while Finish and Cancel always do. Each button's script submits to the
 * wizard's event source and origin, with the target the wizard gives for that event.
 */
package oracle.dss.thin.laf.browser.wizard;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ScriptBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.ThinBeanDialog;
import oracle.dss.thin.beans.wizard.BaseWizardPage;
import oracle.dss.thin.beans.wizard.Wizard;

/**
 * Renders a wizard: its title, the train of its steps, the current page (title, description,
 * content) and the buttons Back, Next, Finish and Cancel, each posting its event to the wizard.
 */
public class WizardRenderer
{
  public void renderWizard(RenderingContext context, UINode node, Wizard wizard) throws IOException
  {
    String formName = CaboUtils.getParentFormName(context, node);
    // When renderParentFormNull reports no form, the wizard is not built here.
    if (CaboUtils.renderParentFormNull(context, node, formName, wizard))
      return;

    ScriptBean script = CaboUtils.getBICoreScriptBean(context);
    if (script != null)
      script.render(context);

    HeaderBean header = new HeaderBean(wizard.getTitle());
    header.setID(wizard.getEventOrigin());

    FlowLayoutBean train = new FlowLayoutBean();
    train.setStyleClass("OraTrain");
    for (int i = 0; i < wizard.getChildCount(); i++)
    {
      // Steps count from 1: the third page reads "3. " plus its train title and a trailing space.
      // The current index picks the selected style.
      String step = (i + 1) + ". " + _getTrainTitle(wizard.getChild(i)) + " ";
      train.addIndexedChild(new StyledTextBean(step, i == wizard.getCurrentPageIndex()
                                                     ? "OraTrainStepSelected" : "OraTrainStep"));
    }
    header.addIndexedChild(train);

    ChildThinBeanUI page = wizard.getCurrentPage();
    if (page instanceof BaseWizardPage)
    {
      BaseWizardPage wizardPage = (BaseWizardPage)page;
      header.addIndexedChild(new HeaderBean(wizardPage.getTitle()));
      if (wizardPage.getDescription() != null)
        header.addIndexedChild(new StyledTextBean(wizardPage.getDescription(), "OraInstructionText"));
    }
    // A null current page adds no content; a dialog page also adds its process input field after
    // its content.
    if (page != null)
      header.addIndexedChild(page.getContentUINode(context));
    if (page instanceof ThinBeanDialog)
      header.addIndexedChild(((ThinBeanDialog)page).getProcessInputField());

    FlowLayoutBean buttons = new FlowLayoutBean();
    buttons.setStyleClass("OraButtons");
    int index = wizard.getCurrentPageIndex();
    // With three pages, index 2 gives Back, Finish and Cancel, and index 0 gives Next, Finish and
    // Cancel.
    if (index > 0)
      buttons.addIndexedChild(_button(context, formName, wizard, Wizard.BACK_EVENT, "back"));
    if (index < wizard.getChildCount() - 1)
      buttons.addIndexedChild(_button(context, formName, wizard, Wizard.NEXT_EVENT, "next"));
    buttons.addIndexedChild(_button(context, formName, wizard, Wizard.FINISH_EVENT, "finish"));
    buttons.addIndexedChild(_button(context, formName, wizard, Wizard.CANCEL_EVENT, "cancel"));
    header.addIndexedChild(buttons);

    header.render(context);
  }

  /**
   * A wizard page's train title, else its title; any other page goes by its thin bean name.
   */
  private static String _getTrainTitle(ChildThinBeanUI page)
  {
    if (!(page instanceof BaseWizardPage))
      return page.getThinBeanName();
    BaseWizardPage wizardPage = (BaseWizardPage)page;
    return wizardPage.getTrainTitle() != null ? wizardPage.getTrainTitle() : wizardPage.getTitle();
  }

  private static ButtonBean _button(RenderingContext context, String formName, Wizard wizard,
                                    String event, String labelKey)
  {
    ButtonBean button = new ButtonBean();
    CaboUtils.setAccessKeyShortDesc(context, button, wizard.getResourceString("accessFormat"),
                                    wizard.getResourceString(labelKey), null);
    // The validate flag is false only for Cancel, and the target comes from the wizard for each
    // event.
    button.setOnClick(CaboUtils.getSubmitValidateFormScript(
      context, !Wizard.CANCEL_EVENT.equals(event), formName, wizard.getEventSource(),
      wizard.getEventOrigin(), null, event, null, wizard.getEventTarget(event)));
    return button;
  }
}
