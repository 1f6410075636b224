package oracle.dss.thin.laf.browser.tableCustomizer;

import java.io.IOException;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.dataViewCustomizer.BaseDataviewPage;
import oracle.dss.thin.beans.tableCustomizer.TableOptionPage;
import oracle.dss.thin.beans.tableCustomizer.TableOptionPageBean;
import oracle.dss.thin.laf.browser.dataViewCustomizer.DataviewOptionPageRenderer;

/**
 * Renders the table option page through the shared dataview option page renderer.
 */
public class TableOptionPageRenderer extends DataviewOptionPageRenderer implements
       Renderer
{
  /**
   * Renderer for table option page
   */
  public TableOptionPageRenderer()
  {
  }

  public void render(RenderingContext context, UINode bean)
    throws IOException
  {
    // get the option page object
    Object attr = bean.getAttributeValue(context, TableOptionPageBean.TABLE_OPTION_ATTR);

    if (attr instanceof TableOptionPage)
    {
      // make sure the table of the option page is available before rendering
      ((TableOptionPage) attr).getTable(context);
    }
    else if (!(attr instanceof BaseDataviewPage))
    {
      // anything else is not a page we can render
      attr = null;
    }

    // Render the option page.
    renderOptionPage(context, bean, (BaseDataviewPage) attr);
    return;
  }


}
