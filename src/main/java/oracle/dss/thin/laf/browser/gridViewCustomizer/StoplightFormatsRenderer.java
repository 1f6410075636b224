package oracle.dss.thin.laf.browser.gridViewCustomizer;

import java.io.IOException;
import java.text.MessageFormat;

import oracle.cabo.ui.NodeUtils;
import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.CheckBoxBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.gridViewCustomizer.StoplightFormats;
import oracle.dss.thin.beans.gridViewCustomizer.StoplightFormatsBean;

/**
 * A renderer for rendering a StoplightFormatsBean.
 *
 */

public class StoplightFormatsRenderer implements Renderer
{

   /**
    * Constructor.
    */
   public StoplightFormatsRenderer() 
   {
   }

   /**
    * Render the UINode.
    *
    * @param context RenderingContext
    * @param node UINode
    * @throws IOException On output errors
    */
   public void render(RenderingContext context, UINode node)
         throws IOException
   {
      // A missing StoplightFormats attribute is not fatal: a default instance is built below so
      // the section still renders, and message 19051 is logged with the object and bean names.
      StoplightFormats stoplightFormats = (StoplightFormats)node.getAttributeValue(context, StoplightFormatsBean.STOPLIGHT_FORMATS_ATTR);

      if (stoplightFormats == null)
      {
         stoplightFormats = new StoplightFormats();
         // The locale is set first so the logged message and all later resource strings come from
         // the request's locale.
         stoplightFormats.setLocale(context.getLocaleContext().getLocale());
         context.getErrorLog().logMessage(MessageFormat.format(
                                             stoplightFormats.getResourceString("19051"),
                                             new String[] {"StoplightFormats", "StoplightFormatsBean"}));
      }

      String nameSpace = CaboUtils.getParentFormName(context, node);

      // Create viewer
      HeaderBean headerBean = new HeaderBean(stoplightFormats.getTitle());
      TableBean stoplightFormatsTable = stoplightFormats.getTableBean(context, nameSpace);

      // Create the first section, consisting of (left-to-right)
      // the checkbox from stoplight formats
      // and a "New Stoplight Format" button.

      TableLayoutBean tableLayout = new TableLayoutBean();
      tableLayout.setWidth("100%");
      // reading direction 2 is right-to-left
      boolean rwSBLayouts = context.getLocaleContext().getReadingDirection() == 2;

      //New Stoplight Format button is on the right side,
      //or on the left side if we're RTL.  This cellFormat
      //goes in column two.
      CellFormatBean newStoplightFormCellFormat = new CellFormatBean();
      // In right-to-left layouts the columns mirror, so the button cell aligns left here and the
      // checkbox cell aligns right.
      if (rwSBLayouts)
      {
         newStoplightFormCellFormat.setHAlign("left");
      }
      else
      {
         newStoplightFormCellFormat.setHAlign("right");
      }

      ButtonBean newStoplightFormBean = new ButtonBean();

      newStoplightFormCellFormat.addIndexedChild(newStoplightFormBean);
      //setTextAndAccessKey takes care of removing the accessKey, and setting the 
      //UINode's text and accessibleText attributes
      NodeUtils.setTextAndAccessKey(newStoplightFormBean, stoplightFormats.getResourceString("fm_NewStoplightFormat"));

      CaboUtils.setAccessKeyShortDesc(context, newStoplightFormBean, stoplightFormats.getResourceString("accessFormat"),
         stoplightFormats.getResourceString("fm_NewStoplightFormat"), stoplightFormats.getResourceString("fm_NewStoplightFormatDesc"));

      // Clicking the button submits the parent form with these three parameters; "bi_newStopFm" is
      // the event that identifies the new-format action.
      String[][] paramList =
       {
          {"bi_cPath", stoplightFormats.getEventOrigin()},
          {"source", stoplightFormats.getEventSource()},
          {"event", "bi_newStopFm"}
       };
      newStoplightFormBean.setOnClick(CaboUtils.getOnClickSubmitFormScript(context, nameSpace, null, null, paramList));


      //hideDataCellFormat will go in column one, whether
      //it's to our left, or to our right.
      CellFormatBean hideDataCellFormat = new CellFormatBean();
      if (rwSBLayouts)
      {
         hideDataCellFormat.setHAlign("right");
      }
      else
      {
         hideDataCellFormat.setHAlign("left");
      }


      // The hide-data object is made visible before its node is fetched. The cast assumes that
      // node is always a CheckBoxBean.
      stoplightFormats.getHideDataObj().setVisible(true);
      CheckBoxBean hideDataCheckbox = (CheckBoxBean)stoplightFormats.getHideDataObj().getContentUINode(context);
      // The checkbox's own label is reused as its short description, so it has accessible text
      // without another resource string.
      hideDataCheckbox.setShortDesc(hideDataCheckbox.getText());

      hideDataCellFormat.setWrappingDisabled(true);
      hideDataCellFormat.addIndexedChild(hideDataCheckbox);

      RowLayoutBean rowLayout = new RowLayoutBean();
      SpacerBean rowSpacer = new SpacerBean(1, 2);
      rowLayout.addIndexedChild(rowSpacer);
      tableLayout.addIndexedChild(rowLayout);
      rowLayout = new RowLayoutBean();
      rowLayout.addIndexedChild(hideDataCellFormat);
      rowLayout.addIndexedChild(newStoplightFormCellFormat);
      tableLayout.addIndexedChild(rowLayout);



      // Create the second section: the table
      rowLayout = new RowLayoutBean();
      rowSpacer = new SpacerBean(1, 4);
      rowLayout.addIndexedChild(rowSpacer);
      tableLayout.addIndexedChild(rowLayout);
      rowLayout = new RowLayoutBean();
      CellFormatBean cellFormat = new CellFormatBean();
      // The table spans both columns of the checkbox/button row above it.
      cellFormat.setColumnSpan(2);
      cellFormat.addIndexedChild(stoplightFormatsTable);
      rowLayout.addIndexedChild(cellFormat);
      tableLayout.addIndexedChild(rowLayout);


      headerBean.addIndexedChild(tableLayout);

      // Process input fields
      UINode n = stoplightFormats.getProcessInputField();
      // The process input field is rendered on its own before the header, so its output comes
      // ahead of the header rather than inside it.
      n.render(context);

      headerBean.render(context);
   }

}
