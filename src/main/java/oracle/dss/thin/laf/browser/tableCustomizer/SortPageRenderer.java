package oracle.dss.thin.laf.browser.tableCustomizer;

import java.io.IOException;
import java.text.MessageFormat;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ScriptBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.tableCustomizer.SortPage;
import oracle.dss.thin.beans.tableCustomizer.SortPageBean;

/**
 * Renders the sort page as one stack: scripts, spacer, combo box table, reset script and hidden
 * field.
 */
public class SortPageRenderer implements Renderer
{
  /** Renderer for SortPage page
   */
  public SortPageRenderer()
  {
  }

  /**
   * Render the sort page
   */

  public void render(RenderingContext context, UINode bean)
    throws IOException
  {
    // get the sort page object
    SortPage sort = (SortPage) bean.getAttributeValue(context, 
                           SortPageBean.SORT_PAGE_ATTR);

    // A missing attribute is replaced by a default page, and message 19051 is logged with the
    // class and bean names.
    if (sort == null)
    {
      // Create a new sort page
      sort = new SortPage();
      sort.setLocale(context.getLocaleContext().getLocale());
      // log the error
      context.getErrorLog().logMessage(
              MessageFormat.format(sort.getResourceString("19051"), 
                                   new String[] {"SortPage", "SortPageBean"}));
    }

    String parentFormName = CaboUtils.getParentFormName(context, bean);

    // make sure biCoreJavascript is rendered
    ScriptBean js = CaboUtils.getBICoreScriptBean(context);
    // The core script is rendered ahead of the whole stack, and skipped when none is available.
    if (js != null)
      js.render(context);

    StackLayoutBean stack = new StackLayoutBean();
    // add the submit form javascript
    js = new ScriptBean();
    js.setText(sort.getSubmitFormFunction(context, parentFormName));
    stack.addIndexedChild(js);

    // add the javascript function for the layer datatypes
    int[] layers = SortPage.getLayerDatatypes(sort.getView(), true);
    // The stack is passed in, and the returned function name is handed to the reset script built
    // below.
    String functionName = SortPage.getJavaScriptFunction(context, stack, sort, layers);

    // add the spacer
    RowLayoutBean row = new RowLayoutBean();
    SpacerBean space10 = new SpacerBean(1, 10);
    row.addIndexedChild(space10);
    stack.addIndexedChild(row);

    // add the table with combo boxes
    stack.addIndexedChild(sort.createTable(context, parentFormName));

    // add the reset Javascript
    js = new ScriptBean();
    // The reset script is placed after the table in the stack.
    js.setText(sort.getResetJavaScript(context, functionName));
    stack.addIndexedChild(js);

    // hidden field to let us know this was processed, even if
    // no values were changed
    stack.addIndexedChild(sort.getProcessInputField());

    // Unlike the section renderers, the hidden field is rendered inside the stack in this single
    // pass.
    stack.render(context);

  }
}
