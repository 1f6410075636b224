package oracle.dss.thin.laf.browser.graphCustomizer;

import java.io.IOException;
import java.text.MessageFormat;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.graphCustomizer.GraphWizard;
import oracle.dss.thin.beans.graphCustomizer.GraphWizardBean;
import oracle.dss.thin.laf.browser.wizard.WizardRenderer;

/**
 * Renders the graph wizard attribute through the shared wizard rendering, falling back to a
 * default wizard.
 */
public class GraphWizardRenderer extends WizardRenderer implements Renderer
{
  public void render(RenderingContext context, UINode node) throws IOException
  {
    Object oWizard = node.getAttributeValue(context, GraphWizardBean.GRAPH_CUSTOMIZER_ATTR);
    GraphWizard wizard = null;
    if (oWizard instanceof GraphWizard)
      wizard = (GraphWizard) oWizard;
    if (wizard == null)
    {
      // not specified on the bean: use a default one and log the error
      wizard = new GraphWizard();
      wizard.setLocale(context.getLocaleContext().getLocale());
      context.getErrorLog().logMessage(MessageFormat.format(
        wizard.getResourceString("19051"), new String[] {"GraphWizard", "GraphWizardBean"}));
    }
    renderWizard(context, node, wizard);
  }
}
