/*
 * Renders a crosstab option page by reading the page object from the node's attribute and handing
 * it to the inherited option page rendering. Both a crosstab option page and a plain dataview page
 * are accepted; any other attribute value, including none, reaches renderOptionPage as null.
 */
package oracle.dss.thin.laf.browser.crosstabCustomizer;

import java.io.IOException;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.crosstabCustomizer.CrosstabOptionPage;
import oracle.dss.thin.beans.crosstabCustomizer.CrosstabOptionPageBean;
import oracle.dss.thin.beans.dataViewCustomizer.BaseDataviewPage;
import oracle.dss.thin.laf.browser.dataViewCustomizer.DataviewOptionPageRenderer;

public class CrosstabOptionPageRenderer 
  extends DataviewOptionPageRenderer
  implements Renderer
{
  public void render(RenderingContext context, UINode node) 
    throws IOException
  {
    Object oPage = node.getAttributeValue(
      context, CrosstabOptionPageBean.CROSSTAB_OPTION_ATTR);
    BaseDataviewPage dPage = null;
    if (oPage instanceof CrosstabOptionPage)
    {
      // the crosstab is fetched but not used here
      CrosstabOptionPage cPage = (CrosstabOptionPage) oPage;
      cPage.getCrosstab(context);
      dPage = (BaseDataviewPage)oPage;
    }
    else
    if (oPage instanceof BaseDataviewPage)
    {
      dPage = (BaseDataviewPage)oPage;
    }

    // render it
    renderOptionPage(context, node, dPage);
  }
}
