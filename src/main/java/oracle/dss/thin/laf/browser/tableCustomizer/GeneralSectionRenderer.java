package oracle.dss.thin.laf.browser.tableCustomizer;

import java.io.IOException;
import java.text.MessageFormat;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.CheckBoxBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.message.MessagePromptBean;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.tableCustomizer.GeneralSection;
import oracle.dss.thin.beans.tableCustomizer.GeneralSectionBean;
import oracle.dss.thin.beans.wrapper.ThinCheckBox;
import oracle.dss.thin.beans.wrapper.ThinTextInput;

/**
 * Renders the table's general section: one row with the row count field and banding check box, and
 * one with the column count field and gridline check box.
 */
public class GeneralSectionRenderer implements Renderer
{
  /**
   * Renderer for general section
   */
  public GeneralSectionRenderer()
  {
  }

  public void render(RenderingContext context, UINode bean)
    throws IOException
  {
    // get the section object
    Object oGeneral = bean.getAttributeValue(context, 
                           GeneralSectionBean.TABLE_GENERAL_SECTION_ATTR);
    GeneralSection general = null;
    if (oGeneral instanceof GeneralSection)
      general = ((GeneralSection) oGeneral);

    // If the attribute is missing or of another type, a default section is built and resource
    // message 19051 is logged with the class and bean names.
    if (general == null)
    {
      // Create a new general section
      general = new GeneralSection();
      general.setLocale(context.getLocaleContext().getLocale());
      // log the error
      context.getErrorLog().logMessage(
              MessageFormat.format(general.getResourceString("19051"), 
                                   new String[] {"GeneralSection", "GeneralSectionBean"}));
    }

    // A hidden section renders nothing, not even the hidden process field.
    if (general.isVisible())
    {
      String parentFormName = CaboUtils.getParentFormName(context, bean);

      // add the title
      HeaderBean needsHeader = new HeaderBean(general.getTitle());
      // spin a little space between header and contents
      SpacerBean verticalSpace = new SpacerBean(0, 5);
      needsHeader.addIndexedChild(verticalSpace);
      // add the general stuff
      addGeneral(context, needsHeader, general, parentFormName);
  
      // hidden field to let us know this was processed, even if
      // no values were changed
      UINode processInputField = general.getProcessInputField();
      // The hidden field is rendered before the header, outside it.
      processInputField.render(context);
  
      needsHeader.render(context);
    }
  }

  private void addGeneral(RenderingContext context, BaseWebBean needsHeader,
                          GeneralSection general, String parentFormName)
  {
    CaboUtils.getURLEncoder(context);
    general.getEventOrigin();

    // add the area in two columns that we need
    TableLayoutBean table = new TableLayoutBean();
    table.setCellPadding(3);

    // set a space between spacers
    SpacerBean space5 = new SpacerBean(5, 1);

    RowLayoutBean row = new RowLayoutBean();

    // add the row size
    String label = general.getResourceString("gv_numberRowsDisplayed");
    TextInputBean textbox = createTextBox(context, general.getRowSizeObj());
    textbox.setShortDesc(label);

    // add the row size label
    CellFormatBean cell = createText(context, general, label, textbox.getID());

    row.addIndexedChild(cell);
    row.addIndexedChild(textbox);
    // The same spacer separates the field from the check box in both rows.
    row.addIndexedChild(space5);

    // add the data banding check box
    ThinCheckBox thinCheckBox = general.getBandingObj();
    thinCheckBox.setVisible(true);
    CheckBoxBean checkbox = (CheckBoxBean) thinCheckBox.getContentUINode(context);
    checkbox.setShortDesc(checkbox.getText());
    row.addIndexedChild(checkbox);

    table.addIndexedChild(row);

    // add the next row
    row = new RowLayoutBean();

    // add the column size
    label = general.getResourceString("gv_numberColumnsDisplayed");
    textbox = createTextBox(context, general.getColumnSizeObj());
    textbox.setShortDesc(label);

    // add the column size label
    cell = createText(context, general, label, textbox.getID());

    row.addIndexedChild(cell);
    row.addIndexedChild(textbox);
    row.addIndexedChild(space5);

    // add the gridline check box
    thinCheckBox = general.getGridlineObj();
    thinCheckBox.setVisible(true);
    checkbox = (CheckBoxBean) thinCheckBox.getContentUINode(context);
    checkbox.setShortDesc(checkbox.getText());
    row.addIndexedChild(checkbox);

    table.addIndexedChild(row);
    // The table is attached only after both rows are complete.
    needsHeader.addIndexedChild(table);

  } // addGeneral

  /**
   * Returns null when no wrapper is given. Otherwise it gives a numeric field 5 characters wide,
   * accepting at most 8.
   */
  private TextInputBean createTextBox(RenderingContext context, ThinTextInput textObj)
  {
    if (textObj == null)
      return null;

    textObj.setVisible(true);
    TextInputBean textBean = (TextInputBean) textObj.getContentUINode(context);
    textBean.setColumns(5);
    textBean.setMaximumLength(8);
    textBean.setStyleClass("OraFieldNumber");

    return textBean;
  }

  /**
   * Label cell aligned toward its field. With a node ID the label is a required-marked prompt
   * linked to that field; without one it is plain text.
   */
  private CellFormatBean createText(RenderingContext context, GeneralSection general, String label, String nodeID)
  {
    // Determine if we are using Right-to-Left orientation
    boolean isRightToLeft = (context.getLocaleContext().getReadingDirection() ==
                             2);
                             
    CellFormatBean cell = new CellFormatBean();

    // align the label towards the text box
    if (isRightToLeft)
    	cell.setHAlign("left");
    else
    	cell.setHAlign("right");

    MessagePromptBean labelBean;

    if (nodeID == null)
    {
      StyledTextBean text = new StyledTextBean(label, "OraPromptText");
      cell.addIndexedChild(text);
    }
    else
    {
      labelBean = new MessagePromptBean();
      labelBean.setPrompt(label);
      labelBean.setRequired("yes");
      labelBean.setLabeledNodeID(nodeID);
  
      cell.addIndexedChild(labelBean);
    }

    return cell;
  }


}
