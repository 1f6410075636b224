/*
 * Renders the information page shown when nothing is selected: a header with the no-selection
 * title and an information icon, above a full-width two-row table. Each row begins with an empty
 * cell of width 20; the first row then holds the bold message and the second the description.
 * Rendering stops early when the parent form is reported missing. The shared core script bean, if
 * one exists, is emitted before the header, and a script holding the bean's submit-form function
 * for the parent form is placed inside the header.
 */
package oracle.dss.thin.laf.browser.gridViewCustomizer;

import java.io.IOException;
import java.text.MessageFormat;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ScriptBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.FileUtils;
import oracle.dss.thin.beans.gridViewCustomizer.InformationPage;
import oracle.dss.thin.beans.gridViewCustomizer.InformationPageBean;

/**
 * A class responsible for rendering an Information page.
 */

public class InformationPageRenderer implements Renderer
{
  public InformationPageRenderer()
  {
  }

  public void render(RenderingContext rc,
                     UINode          node) throws IOException
  {
    InformationPage bean =
      (InformationPage)node.getAttributeValue(rc, InformationPageBean.INFORMATION_PAGE_ATTR);

    // Falls back to a default InformationPage in the request locale and logs the missing
    // attribute, so the page still renders.
    if (bean == null)
    {
      bean = new InformationPage();
      bean.setLocale(rc.getLocaleContext().getLocale());
      rc.getErrorLog().logMessage(
        MessageFormat.format(bean.getResourceString("19051"),
        new String[]{ "InformationPage", "InformationPageBean" }));
    }

    // get parent form name.
    String parentFormName = CaboUtils.getParentFormName(rc, node);

    // return if the parent form null
    if (CaboUtils.renderParentFormNull(rc, node, parentFormName, bean))
      return;

    CaboUtils.getURLEncoder(rc);

    // header bean.
    String imageUrl = FileUtils.getImageBaseURI(rc);
    // The icon URL is the image base URI with INFORMATION_IMAGE appended; for example, a base of
    // "/images/" gives "/images/bi/infol.gif".
    HeaderBean headerBean = new HeaderBean(bean.getResourceString("fm_NoSelectionTitle"),
      imageUrl + INFORMATION_IMAGE);

    TableLayoutBean table = new TableLayoutBean();
    table.setWidth("100%");

    RowLayoutBean rowLayout = new RowLayoutBean();

    CellFormatBean cellFormat = new CellFormatBean();
    cellFormat.setWidth("20");
    rowLayout.addIndexedChild(cellFormat);

    cellFormat = new CellFormatBean();
    // Top alignment keeps the message at the top of its cell when the row is taller than the text.
    cellFormat.setVAlign("top");

    StyledTextBean headerMsg =
      new StyledTextBean(bean.getResourceString("fm_NoSelectionMessage"),
        "OraInstructionTextStrong");

    cellFormat.addIndexedChild(headerMsg);
    rowLayout.addIndexedChild(cellFormat);
    table.addRowLayout(rowLayout);

    rowLayout = new RowLayoutBean();

    cellFormat = new CellFormatBean();
    cellFormat.setWidth("20");
    rowLayout.addIndexedChild(cellFormat);

    StyledTextBean headerDesc =
      new StyledTextBean(bean.getResourceString("fm_NoSelectionDescription"),
        "OraInstructionText");

    rowLayout.addIndexedChild(headerDesc);
    table.addRowLayout(rowLayout);
    headerBean.addIndexedChild(table);

    ScriptBean scriptBean = CaboUtils.getBICoreScriptBean(rc);

    // getBICoreScriptBean may return null, in which case only the submit-form script inside the
    // header is written.
    if (scriptBean != null)
      scriptBean.render(rc);

    scriptBean = new ScriptBean();
    scriptBean.setText(bean.getSubmitFormFunction(rc, parentFormName));
    headerBean.addIndexedChild(scriptBean);
    headerBean.render(rc);
  }

  /**
   * Image path relative to the image base URI, joined by plain string concatenation.
   */
  protected static final String INFORMATION_IMAGE = "bi/infol.gif";
}
