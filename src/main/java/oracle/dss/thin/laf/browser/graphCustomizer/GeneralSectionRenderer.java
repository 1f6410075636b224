/*
 * Builds the general section's controls. Before anything is laid out, isShown has the section work
 * out its visibility from the graph. addContent then stacks the legend, data labels, horizontal
 * grid and vertical grid check boxes in that order, and leaves out any whose control node is null.
 */
package oracle.dss.thin.laf.browser.graphCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.dss.thin.beans.graphCustomizer.BaseGraphPage;
import oracle.dss.thin.beans.graphCustomizer.GeneralSection;
import oracle.dss.thin.beans.graphCustomizer.GeneralSectionBean;
import oracle.dss.thin.beans.wrapper.ThinCheckBox;

/** Renders the general section: the legend, data labels and grid line check boxes the graph has. */
public class GeneralSectionRenderer extends BaseGraphPageRenderer
{
  protected AttributeKey getAttributeKey()
  {
    return GeneralSectionBean.GENERAL_SECTION_ATTR;
  }

  protected Class getPageClass()
  {
    return GeneralSection.class;
  }

  /**
   * determineVisibility must run before isVisible is read; when this returns false the base render
   * outputs nothing for the section.
   */
  protected boolean isShown(BaseGraphPage page)
  {
    ((GeneralSection) page).determineVisibility(page.getGraph());
    return page.isVisible();
  }

  protected void addContent(RenderingContext context, BaseWebBean header, BaseGraphPage page,
                            String formName)
  {
    GeneralSection general = (GeneralSection) page;
    ThinCheckBox[] boxes = {general.getLegendObj(), general.getDataLabelsObj(),
                            general.getHGridObj(), general.getVGridObj()};
    StackLayoutBean stack = new StackLayoutBean();
    for (int i = 0; i < boxes.length; i++)
    {
      // A box whose getContentUINode returns null adds no child, so the stack may hold fewer than
      // four controls or none.
      UINode box = boxes[i].getContentUINode(context);
      if (box != null)
        stack.addIndexedChild(box);
    }
    header.addIndexedChild(stack);
  }
}
