/*
 * Reads the customizer from the node and passes it to the wizard rendering inherited from
 * WizardRenderer.
 */
package oracle.dss.thin.laf.browser.dataViewCustomizer;

import java.io.IOException;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewCustomizer;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewCustomizerBean;
import oracle.dss.thin.laf.browser.wizard.WizardRenderer;

/** Renders a data view customizer as the wizard that it is. */
public class DataviewCustomizerRenderer extends WizardRenderer implements Renderer
{
  public void render(RenderingContext context, UINode node) throws IOException
  {
    Object value = node.getAttributeValue(context, DataviewCustomizerBean.DATAVIEW_CUSTOMIZER_ATTR);
    // A null attribute or one of another type fails this test, so only an error is logged and no
    // markup is written.
    if (value instanceof DataviewCustomizer)
      renderWizard(context, node, (DataviewCustomizer)value);
    else
      context.getErrorLog().logMessage("No data view customizer to render");
  }
}
