/*
 * Shows a value axis scale section as a table of three rows, one per entry of PROMPTS. Each row
 * holds the prompt, the typed value control and the automatic control for the same index.
 */
package oracle.dss.thin.laf.browser.graphCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.dss.thin.beans.graphCustomizer.BaseGraphPage;
import oracle.dss.thin.beans.graphCustomizer.YAxisScaleSection;
import oracle.dss.thin.beans.graphCustomizer.YAxisScaleSectionBean;

/** Renders a value axis' scale: minimum, maximum and major tick step, each automatic or typed. */
public class YAxisScaleSectionRenderer extends BaseGraphPageRenderer
{
  protected AttributeKey getAttributeKey()
  {
    return YAxisScaleSectionBean.YAXISSCALE_SECTION_ATTR;
  }

  protected Class getPageClass()
  {
    return YAxisScaleSection.class;
  }

  protected boolean isShown(BaseGraphPage page)
  {
    ((YAxisScaleSection) page).determineVisibility();
    return page.isVisible();
  }

  protected void addContent(RenderingContext context, BaseWebBean header, BaseGraphPage page,
                            String formName)
  {
    YAxisScaleSection scale = (YAxisScaleSection) page;
    // When this check fails, the base render still outputs the header and, outside a wizard, the
    // hidden field, just without the table.
    if (!scale.isYAxisScaleSectionVisible())
      return;
    TableLayoutBean table = new TableLayoutBean();
    // Index i picks the same setting in PROMPTS, getValueObj and getAutoObj: 0 is the minimum, 1
    // the maximum, 2 the major tick step.
    for (int i = 0; i < PROMPTS.length; i++)
    {
      RowLayoutBean row = row(page.getResourceString(PROMPTS[i]),
                              scale.getValueObj(i).getContentUINode(context));
      row.addIndexedChild(scale.getAutoObj(i).getContentUINode(context));
      table.addIndexedChild(row);
    }
    header.addIndexedChild(table);
  }

  private static final String[] PROMPTS = {"gc_Minimum", "gc_Maximum", "gc_MajorTickStep"};
}
