/*
 * Lays out the size section as a three-row table: first the preset size control with no prompt,
 * then the width field and the height field, each after its resource-string prompt.
 */
package oracle.dss.thin.laf.browser.graphCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.dss.thin.beans.graphCustomizer.BaseGraphPage;
import oracle.dss.thin.beans.graphCustomizer.SizeSection;
import oracle.dss.thin.beans.graphCustomizer.SizeSectionBean;

/** Renders the size section: the preset sizes and the custom width and height. */
public class SizeSectionRenderer extends BaseGraphPageRenderer
{
  protected AttributeKey getAttributeKey()
  {
    return SizeSectionBean.SIZE_SECTION_ATTR;
  }

  protected Class getPageClass()
  {
    return SizeSection.class;
  }

  protected void addContent(RenderingContext context, BaseWebBean header, BaseGraphPage page,
                            String formName)
  {
    SizeSection size = (SizeSection) page;
    TableLayoutBean table = new TableLayoutBean();
    // A null prompt makes row add only the control, so this first row has one cell where the other
    // two have a prompt and a control.
    table.addIndexedChild(row(null, size.getSizeObj().getContentUINode(context)));
    table.addIndexedChild(row(page.getResourceString("gc_widthLinkText"),
                              size.getWidthObj().getContentUINode(context)));
    table.addIndexedChild(row(page.getResourceString("gc_heightLinkText"),
                              size.getHeightObj().getContentUINode(context)));
    header.addIndexedChild(table);
  }
}
