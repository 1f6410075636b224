/*
 * Renders the table customization wizard by taking the TableWizard held in the bean's attribute
 * and passing it to the inherited renderWizard. When that attribute is missing or of another type,
 * a new TableWizard set to the context's locale is rendered instead, and an error message is
 * logged.
 */
package oracle.dss.thin.laf.browser.tableCustomizer;

import java.io.IOException;
import java.text.MessageFormat;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.tableCustomizer.TableWizard;
import oracle.dss.thin.beans.tableCustomizer.TableWizardBean;
import oracle.dss.thin.laf.browser.wizard.WizardRenderer;

public class TableWizardRenderer extends WizardRenderer implements Renderer
{
  /**
   * Renderer for table customization wizard
   */
  public TableWizardRenderer()
  {
  }

  public void render(RenderingContext context, UINode bean)
    throws IOException
  {
    // get the wizard object
    Object oTable = bean.getAttributeValue(context, TableWizardBean.TABLE_WIZARD_ATTR);
    TableWizard wizard = null;
    // A value of any other type, including null, leaves wizard null so the fallback below takes
    // over.
    if (oTable instanceof TableWizard)
    { 
      wizard = (TableWizard) oTable;
    }

    if (wizard == null)
    {
      // Create a new table wizard
      wizard = new TableWizard();
      // The locale is set before any resource string is read from the new wizard.
      wizard.setLocale(context.getLocaleContext().getLocale());
      // log the error
      context.getErrorLog().logMessage(
              MessageFormat.format(wizard.getResourceString("19051"), 
                                   new String[] {"TableWizard", "TableWizardBean"}));
    }

    renderWizard(context, bean, wizard);
    return;
  }
}
