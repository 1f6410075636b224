/*
 * Builds the Header Formats page as one header whose body is a full-width table layout. From top
 * to bottom, that layout stacks a small spacer, a button for creating a new header format aligned
 * to the trailing side, another spacer and the formats table supplied by the HeaderFormats bean.
 * The bean comes from the node's attribute; if it is absent, a default bean in the request locale
 * is used and the omission is logged. The button submits the parent form with a bi_newHeaderFm
 * event, and the bean's hidden process-input field is rendered before the header.
 */
package oracle.dss.thin.laf.browser.gridViewCustomizer;

import java.io.IOException;
import java.text.MessageFormat;

import oracle.cabo.ui.NodeUtils;
import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.gridViewCustomizer.HeaderFormats;
import oracle.dss.thin.beans.gridViewCustomizer.HeaderFormatsBean;

/**
 * A class responsible for rendering a Header Formats page.
 */

public class HeaderFormatsRenderer implements Renderer
{
  public HeaderFormatsRenderer()
  {
  }

  public void render(RenderingContext rc,
                     UINode          node) throws IOException
  {
    HeaderFormats baseBean =
      (HeaderFormats)node.getAttributeValue(rc, HeaderFormatsBean.HEADER_FORMATS_ATTR);

    // When the node carries no HeaderFormats, rendering still goes ahead with a default instance.
    // Its locale is set first so that the logged message and every later resource string come from
    // the request's locale.
    if (baseBean == null)
    {
      baseBean = new HeaderFormats();
      baseBean.setLocale(rc.getLocaleContext().getLocale());
      rc.getErrorLog().logMessage(
        MessageFormat.format(baseBean.getResourceString("19051"),
        new String[]{ "HeaderFormats", "HeaderFormatsBean" }));
    }

    String parentFormName = CaboUtils.getParentFormName(rc, node);

    HeaderBean headerBean = new HeaderBean(baseBean.getTitle());
    TableBean tableBean = baseBean.getTableBean(rc, parentFormName);

    TableLayoutBean tableLayout = new TableLayoutBean();
    tableLayout.setWidth("100%");

    // reading direction 2 is right-to-left
    boolean isRightToLeft =
      rc.getLocaleContext().getReadingDirection() == 2;

    CellFormatBean cellFormat = new CellFormatBean();

    // Right-to-left pages put the button at the left edge and others at the right, so it always
    // sits on the trailing side of its row.
    if (isRightToLeft)
      cellFormat.setHAlign("left");
    else
      cellFormat.setHAlign("right");

    ButtonBean newHeaderFormatButton = new ButtonBean();
    cellFormat.addIndexedChild(newHeaderFormatButton);

    // The label and the access key are both set from the single fm_NewHeaderFormat resource
    // string.
    NodeUtils.setTextAndAccessKey(newHeaderFormatButton,
      baseBean.getResourceString("fm_NewHeaderFormat"));

    // The short description combines the access-key format with the label and the longer
    // description string.
    CaboUtils.setAccessKeyShortDesc(rc, newHeaderFormatButton,
      baseBean.getResourceString("accessFormat"),
      baseBean.getResourceString("fm_NewHeaderFormat"),
      baseBean.getResourceString("fm_NewHeaderFormatDesc"));

    // Each row is a parameter name and its value that the click script posts with the parent form:
    // the event origin as bi_cPath, the event source as source, and bi_newHeaderFm as event.
    String[][] parameters = new String [][]{
      { "bi_cPath" , baseBean.getEventOrigin() },
      { "source" , baseBean.getEventSource() },
      { "event" , "bi_newHeaderFm" } };

    newHeaderFormatButton.setOnClick(CaboUtils.getOnClickSubmitFormScript(rc, parentFormName,
      null, null, parameters));

    // The rows are added in display order: a 3-tall spacer, the button cell, a 4-tall spacer, then
    // the table.
    RowLayoutBean rowLayout = new RowLayoutBean();
    rowLayout.addIndexedChild(new SpacerBean(1, 3));
    tableLayout.addIndexedChild(rowLayout);

    rowLayout = new RowLayoutBean();
    rowLayout.addIndexedChild(cellFormat);
    tableLayout.addIndexedChild(rowLayout);

    rowLayout = new RowLayoutBean();
    rowLayout.addIndexedChild(new SpacerBean(1, 4));
    tableLayout.addIndexedChild(rowLayout);

    rowLayout = new RowLayoutBean();
    rowLayout.addIndexedChild(tableBean);
    tableLayout.addIndexedChild(rowLayout);

    headerBean.addIndexedChild(tableLayout);

    // render hidden element and header.
    UINode hiddenElement = baseBean.getProcessInputField();
    hiddenElement.render(rc);
    headerBean.render(rc);
  }
}
