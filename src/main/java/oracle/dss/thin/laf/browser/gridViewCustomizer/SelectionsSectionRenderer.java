/*
 * Renders a selections section as one header titled by the bean. In order, the header contains its
 * instruction text, an optional condition node, a tip shown only when selections are editable, and
 * the selections table built for the parent form. Spacers of varying height separate the parts,
 * and the bean's hidden process-input field is rendered just before the header.
 */
package oracle.dss.thin.laf.browser.gridViewCustomizer;

import java.io.IOException;
import java.text.MessageFormat;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.TipBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.gridViewCustomizer.SelectionsSection;
import oracle.dss.thin.beans.gridViewCustomizer.SelectionsSectionBean;

/**
 * A class responsible for rendering a selections tables.
 */

public class SelectionsSectionRenderer implements Renderer
{
  public SelectionsSectionRenderer()
  {
  }

  public void render(RenderingContext rc,
                     UINode          node) throws IOException
  {
    SelectionsSection bean =
      (SelectionsSection)node.getAttributeValue(rc, SelectionsSectionBean.SELECTIONS_SECTION_ATTR);

    // Falls back to a default SelectionsSection in the request locale and logs the missing
    // attribute.
    if (bean == null)
    {
      bean = new SelectionsSection();
      bean.setLocale(rc.getLocaleContext().getLocale());
      rc.getErrorLog().logMessage(
        MessageFormat.format(bean.getResourceString("19051"),
        new String[]{ "SelectionsSection", "SelectionsSectionBean" }));
    }

    // get parent form name.
    String parentFormName = CaboUtils.getParentFormName(rc, node);

    // header bean.
    HeaderBean headerBean = new HeaderBean(bean.getTitle());

    // description.
    RowLayoutBean rowLayout = new RowLayoutBean();
    StyledTextBean membersInstr = new StyledTextBean(bean.getDescription(),
      "OraInstructionText");

    rowLayout.addIndexedChild(membersInstr);
    headerBean.addIndexedChild(rowLayout);
    headerBean.addIndexedChild(new SpacerBean(1, 8));

    UINode conditionNode = bean.getConditionNode(rc);

    // getConditionNode may return null, in which case neither the condition nor its 5-tall spacer
    // is added, leaving the 8-tall and 10-tall spacers adjacent.
    if (conditionNode != null)
    {
      headerBean.addIndexedChild(new SpacerBean(1, 5));
      headerBean.addIndexedChild(conditionNode);
    }

    headerBean.addIndexedChild(new SpacerBean(1, 10));

    // The tip row and the 5-tall spacer after it appear only for editable selections.
    if (bean.isSelectionEditable())
    {
      rowLayout = new RowLayoutBean();
      TipBean tip = new TipBean(bean.getTip());

      rowLayout.addIndexedChild(tip);
      headerBean.addIndexedChild(rowLayout);
      headerBean.addIndexedChild(new SpacerBean(1, 5));
    }

    // table.
    headerBean.addIndexedChild(bean.getTableBean(rc, parentFormName));

    // render hidden element and header.
    UINode hiddenElement = bean.getProcessInputField();
    hiddenElement.render(rc);
    headerBean.render(rc);
  }
}
