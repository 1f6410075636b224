/*
 * Writes the number format dialog with the shared static helpers of DataviewOptionPageRenderer, in
 * this order: heading, process input field, the number section's content and the page buttons.
 * Unlike the other dialogs, it has no wrapping div.
 */
package oracle.dss.thin.laf.browser.dataViewCustomizer;

import java.io.IOException;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.dataViewCustomizer.NumberDialog;
import oracle.dss.thin.beans.dataViewCustomizer.NumberDialogBean;

/** Renders the number format dialog: its title, its number section and its buttons. */
public class NumberDialogRenderer implements Renderer
{
  public void render(RenderingContext context, UINode node) throws IOException
  {
    Object value = node.getAttributeValue(context, NumberDialogBean.NUMBER_DIALOG_ATTR);
    if (!(value instanceof NumberDialog))
    {
      context.getErrorLog().logMessage("No number dialog to render");
      return;
    }
    NumberDialog dialog = (NumberDialog)value;
    String form = CaboUtils.getParentFormName(context, node);
    // When the parent-form check returns true, none of the dialog is written.
    if (CaboUtils.renderParentFormNull(context, node, form, dialog))
      return;
    // The heading is always written, not only when the dialog stands alone. Its text under the
    // title comes from the numberDialogPageStatus resource.
    DataviewOptionPageRenderer.renderHeading(context, dialog.getComponentPageTitle(context),
                                             dialog.getResourceString("numberDialogPageStatus"));
    dialog.getProcessInputField().render(context);
    dialog.getNumberSection().getContentUINode(context).render(context);
    DataviewOptionPageRenderer.renderButtons(context, form, dialog);
  }
}
