/*
 * Renders a crosstab wizard read from the node's attribute through the inherited wizard rendering.
 * When the attribute holds no crosstab wizard, a default one is created and an error message
 * naming the wizard and bean classes is logged, so rendering still goes ahead.
 */
package oracle.dss.thin.laf.browser.crosstabCustomizer;

import java.io.IOException;
import java.text.MessageFormat;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.crosstabCustomizer.CrosstabWizard;
import oracle.dss.thin.beans.crosstabCustomizer.CrosstabWizardBean;
import oracle.dss.thin.laf.browser.wizard.WizardRenderer;

public class CrosstabWizardRenderer 
   extends WizardRenderer
   implements Renderer
{
  public void render(RenderingContext context, UINode node) 
   throws IOException
  {
    Object oWizard = node.getAttributeValue(
      context, CrosstabWizardBean.CROSSTAB_WIZARD_ATTR);
    CrosstabWizard wizard = null;
    if (oWizard instanceof CrosstabWizard)
    {
      wizard = (CrosstabWizard) oWizard;
    }

    if (wizard == null)
    {
      // not specified on the bean: use a default one and log the error
      wizard = new CrosstabWizard();
      // The locale is set before the resource lookup, so the logged message is resolved in the
      // request's locale.
      wizard.setLocale( context.getLocaleContext().getLocale() );
      context.getErrorLog().logMessage(MessageFormat.format(
        wizard.getResourceString("19051"), // bad configuration
        new String[]{"CrosstabWizard", "CrosstabWizardBean"})
        );
    }

    // render it
    renderWizard(context, node, wizard);
    
  }

}
