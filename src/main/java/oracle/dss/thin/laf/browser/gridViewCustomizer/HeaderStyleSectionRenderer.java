/*
 * Renders a Header Style section. When the bean's sub-header is visible, the section is a header
 * carrying a title and instruction text; otherwise it is a bare stack layout. Either way it holds
 * the content node of each visible FormatContainer child. Rendering stops early when CaboUtils
 * reports the parent form as missing, and the bean's hidden process-input field is rendered just
 * before the header or stack.
 */
package oracle.dss.thin.laf.browser.gridViewCustomizer;

import java.io.IOException;
import java.text.MessageFormat;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.dataViewCustomizer.FormatContainer;
import oracle.dss.thin.beans.gridViewCustomizer.HeaderStyleSection;
import oracle.dss.thin.beans.gridViewCustomizer.HeaderStyleSectionBean;

/**
 * A class responsible for rendering a Header Style section.
 */

public class HeaderStyleSectionRenderer implements Renderer
{
  public HeaderStyleSectionRenderer()
  {
  }

  public void render(RenderingContext rc,
                     UINode          node) throws IOException
  {
    HeaderStyleSection bean =
      (HeaderStyleSection)node.getAttributeValue(rc, HeaderStyleSectionBean.HEADERSTYLE_SECTION_ATTR);

    // A missing HeaderStyleSection is replaced with a default one in the request locale, and the
    // problem is logged through the context's error log with the two class names as message
    // arguments.
    if (bean == null)
    {
      bean = new HeaderStyleSection();
      bean.setLocale(rc.getLocaleContext().getLocale());
      rc.getErrorLog().logMessage(
        MessageFormat.format(bean.getResourceString("19051"),
        new String[]{ "HeaderStyleSection", "HeaderStyleSectionBean" }));
    }

    // get parent form name.
    String parentFormName = CaboUtils.getParentFormName(rc, node);

    // return if the parent form null
    if (CaboUtils.renderParentFormNull(rc, node, parentFormName, bean))
      return;

    CaboUtils.getURLEncoder(rc);
    bean.getEventOrigin();

    // header bean.
    final BaseWebBean headerBean;

    // headerBean is typed as BaseWebBean so both branches can share the child-adding and rendering
    // code below. The HeaderBean branch adds its description row before any children are appended.
    if (bean.isSubHeaderVisible())
    {
      HeaderBean headerBean1 = new HeaderBean(bean.getResourceString("fm_HeaderStyleTitle"));
      RowLayoutBean rowLayout = new RowLayoutBean();
      StyledTextBean headerDesc =
        new StyledTextBean(bean.getResourceString("fm_HeaderStyleDescription"),
          "OraInstructionText");

      rowLayout.addIndexedChild(headerDesc);
      headerBean1.addIndexedChild(rowLayout);
      headerBean = headerBean1;
    }
    else
      headerBean = new StackLayoutBean();

    // children.
    for (int i = 0; i < bean.getChildCount(); i++)
    {
      ChildThinBeanUI child = bean.getChild(i);

      // Children that are not a FormatContainer, or are hidden, contribute nothing. For example,
      // with three FormatContainer children where the second is hidden, only the first and third
      // are added, in index order.
      if (child instanceof FormatContainer &&
          ((FormatContainer)child).isVisible())
      {
        UINode containerComponent = child.getContentUINode(rc);
        headerBean.addIndexedChild(containerComponent);
      }
    }

    // render hidden element and header.
    UINode hiddenElement = bean.getProcessInputField();
    hiddenElement.render(rc);
    headerBean.render(rc);
  }
}
