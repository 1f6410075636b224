/*
 * Shows the series section as the single table bean the section builds for the given form, once
 * determineVisibility has set whether the section is shown.
 */
package oracle.dss.thin.laf.browser.graphCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.dss.thin.beans.graphCustomizer.BaseGraphPage;
import oracle.dss.thin.beans.graphCustomizer.SeriesSection;
import oracle.dss.thin.beans.graphCustomizer.SeriesSectionBean;

/** Renders the series section: its table of series, one column per property the graph has. */
public class SeriesSectionRenderer extends BaseGraphPageRenderer
{
  protected AttributeKey getAttributeKey()
  {
    return SeriesSectionBean.SERIES_SECTION_ATTR;
  }

  protected Class getPageClass()
  {
    return SeriesSection.class;
  }

  protected boolean isShown(BaseGraphPage page)
  {
    ((SeriesSection) page).determineVisibility();
    // This is read only after determineVisibility above, which runs on every render; a false
    // result makes the base render output nothing.
    return page.isVisible();
  }

  protected void addContent(RenderingContext context, BaseWebBean header, BaseGraphPage page,
                            String formName)
  {
    header.addIndexedChild(((SeriesSection) page).getTableBean(context, formName));
  }
}
