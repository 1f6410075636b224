package oracle.dss.thin.laf.browser.dataViewCustomizer;

import java.io.IOException;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewLayoutPage;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewLayoutPageBean;

/**
 * Renders the layout page: its title and description and buttons outside a wizard, and its
 * advanced rotate content (the dimensions of each edge).
 */
public class DataviewLayoutPageRenderer extends DataviewOptionPageRenderer
{
  public void render(RenderingContext context, UINode node) throws IOException
  {
    Object page = node.getAttributeValue(context, DataviewLayoutPageBean.DATAVIEW_LAYOUT_ATTR);
    renderOptionPage(context, node, page instanceof DataviewLayoutPage ? (DataviewLayoutPage)page : null);
  }
}
