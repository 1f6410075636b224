/*
 * Renders the Select Members/Items page in three steps. First comes a script holding the bean's
 * submit-form function for the parent form, then the hidden process-input field, and then the
 * content node of the bean's MembersSection. The page adds no layout of its own around the
 * section.
 */
package oracle.dss.thin.laf.browser.gridViewCustomizer;

import java.io.IOException;
import java.text.MessageFormat;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ScriptBean;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.gridViewCustomizer.SelectMembersPage;
import oracle.dss.thin.beans.gridViewCustomizer.SelectMembersPageBean;

/**
 * A class responsible for rendering a Select Members/Items page.
 */

public class SelectMembersPageRenderer implements Renderer
{
  public SelectMembersPageRenderer()
  {
  }

  public void render(RenderingContext rc,
                     UINode          node) throws IOException
  {
    SelectMembersPage bean =
      (SelectMembersPage)node.getAttributeValue(rc, SelectMembersPageBean.SELECTMEMBERS_PAGE_ATTR);

    // A missing SelectMembersPage attribute is replaced by a default in the request locale and
    // logged.
    if (bean == null)
    {
      bean = new SelectMembersPage();
      bean.setLocale(rc.getLocaleContext().getLocale());
      rc.getErrorLog().logMessage(
        MessageFormat.format(bean.getResourceString("19051"),
        new String[]{ "SelectMembersPage", "SelectMembersPageBean" }));
    }

    // get parent form name
    String parentFormName = CaboUtils.getParentFormName(rc, node);

    // script for submitting the form.
    ScriptBean scriptBean = new ScriptBean();
    // The function text is written ahead of the members section's markup, so it precedes the radio
    // and choice handlers in the page output.
    scriptBean.setText(bean.getSubmitFormFunction(rc, parentFormName));
    scriptBean.render(rc);

    // render hidden element.
    UINode hiddenElement = bean.getProcessInputField();
    hiddenElement.render(rc);

    // render membersection.
    bean.getMembersSection().getContentUINode(rc).render(rc);
  }
}
