/*
 * Renders the crosstab general section: a titled header holding a two-row table of row and column
 * count text boxes with banding and gridline check boxes. The section comes from the node's
 * attribute; when absent, a default one is used and an error is logged. Each control comes from
 * the section's wrapper objects, which are made visible and asked for their UI nodes. Nothing is
 * rendered while the section is hidden.
 */
package oracle.dss.thin.laf.browser.crosstabCustomizer;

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
import oracle.dss.thin.beans.crosstabCustomizer.GeneralSection;
import oracle.dss.thin.beans.crosstabCustomizer.GeneralSectionBean;
import oracle.dss.thin.beans.wrapper.ThinCheckBox;
import oracle.dss.thin.beans.wrapper.ThinTextInput;

public class GeneralSectionRenderer implements Renderer
{
  public void render(RenderingContext context, UINode node) throws IOException
  {
    Object oGeneral = 
               node.getAttributeValue(context, 
                                      GeneralSectionBean.CROSSTAB_GENERAL_SECTION_ATTR);
    GeneralSection general = null;
    
    if (oGeneral instanceof GeneralSection)
    {
      general = (GeneralSection)oGeneral;
    }

    if (general == null)
    {
      // not specified on the bean: use a default one and log the error
      general = new GeneralSection();
      general.setLocale(context.getLocaleContext().getLocale());
      context.getErrorLog().logMessage(
               MessageFormat.format(
                  general.getResourceString("19051"), // bad configuration
                  new String[]{"GeneralSection", "GeneralSectionBean"}));
    }
    
    if (general.isVisible())
    {
      String parentFormName = CaboUtils.getParentFormName(context, node);
      //Create the header and table to hold the controls
      HeaderBean topComponent = new HeaderBean(general.getTitle());
      //Add a spacer for a bit of white space between the header title
      //and the rest of the UI
      SpacerBean verticalSpace = new SpacerBean(0, 5);
      // The spacer is the header's first child, so it sits between the title and the table that
      // addGeneral appends.
      topComponent.addIndexedChild(verticalSpace);
      
      addGeneral(context, topComponent, general, parentFormName);

      //UINodes for supporting javascript
      UINode hiddenElements = general.getProcessInputField();
      // The hidden input field is rendered before the header, so it is written ahead of the
      // visible controls.
      hiddenElements.render(context);

      topComponent.render(context);
    }
    
  }
  
  private void addGeneral(RenderingContext context, BaseWebBean generalUI,
                          GeneralSection general, String parentFormName)
  {
    CaboUtils.getURLEncoder(context);
    general.getEventOrigin();
    
    TableLayoutBean content = new TableLayoutBean(); // 2 rows
    content.setCellPadding(3);
    // the space before each checkbox
    SpacerBean spaceBean = new SpacerBean(5,1);

    // row 1
    RowLayoutBean rowBean = new RowLayoutBean(); 

    // Create a row for "gv_numberRowsDisplayed"
    String partPrompt = general.getResourceString("gv_numberRowsDisplayed");
    // Each row holds the prompt cell, the text box, a spacer and a check box in that order; the
    // same spacer instance is added to both rows.
    TextInputBean textbox = createTextBox(context, general.getRowSizeObj());
    textbox.setShortDesc(partPrompt);
    // Passing the text box ID links the prompt to that field; a null ID makes createText fall back
    // to plain styled text.
    CellFormatBean cfBean = createText(context, general, partPrompt, textbox.getID());
    rowBean.addIndexedChild(cfBean);
    rowBean.addIndexedChild(textbox);
    rowBean.addIndexedChild(spaceBean);
    
    // row banding checkbox
    ThinCheckBox thinCheckBox = general.getBandingObj();
    thinCheckBox.setVisible(true);
    CheckBoxBean checkbox =
      (CheckBoxBean) thinCheckBox.getContentUINode(context);
    // The check box's own label doubles as its short description.
    checkbox.setShortDesc(checkbox.getText());
    rowBean.addIndexedChild(checkbox);

    content.addIndexedChild(rowBean);

    // row 2
    rowBean = new RowLayoutBean(); 

    // Create a row for "gv_numberColumnsDisplayed"
    partPrompt = general.getResourceString("gv_numberColumnsDisplayed");
    textbox = createTextBox(context, general.getColumnSizeObj());
    textbox.setShortDesc(partPrompt);
    cfBean = createText(context, general, partPrompt, textbox.getID());
    rowBean.addIndexedChild(cfBean);
    rowBean.addIndexedChild(textbox);
    rowBean.addIndexedChild(spaceBean);
    
    // gridline checkbox
    thinCheckBox = general.getGridlineObj();
    thinCheckBox.setVisible(true);
    checkbox =
      (CheckBoxBean) thinCheckBox.getContentUINode(context);
    checkbox.setShortDesc(checkbox.getText());
    rowBean.addIndexedChild(checkbox);

    content.addIndexedChild(rowBean);

    // add the content to the UINode hierarchy
    generalUI.addIndexedChild(content);
    
  }

  //
  // utilities to create text box and its text
  //
  private TextInputBean
    createTextBox(RenderingContext context, ThinTextInput textObj)
  {
    // No wrapper for the field means no text box.
    if (textObj == null)
      return null;

    textObj.setVisible(true); // in case it was hidden
    TextInputBean textBean = (TextInputBean) textObj.getContentUINode(context);

    // Five visible columns and at most eight characters, styled as a number field.
    textBean.setColumns(5);
    textBean.setMaximumLength(8);

    textBean.setStyleClass("OraFieldNumber");
    
    return textBean;
  }
  
  private CellFormatBean createText(RenderingContext context,
                                    GeneralSection action,
                                    String menuText,
                                    String formID)
  {
    // 2 is the right-to-left reading direction
    boolean isRightToLeft =
      (context.getLocaleContext().getReadingDirection() == 2);

    // The prompt is aligned toward its field: right in left-to-right locales, left when reading
    // right to left.
    CellFormatBean cfBean = new CellFormatBean();
    if (isRightToLeft)
      cfBean.setHAlign("left");
    else
      cfBean.setHAlign("right");

    // A required message prompt is built only when there is a field ID to label.
    if (formID == null)
    {
      StyledTextBean partText = new StyledTextBean(menuText,
                                                   "OraPromptText");
      cfBean.addIndexedChild(partText);
    }
    else
    {
      MessagePromptBean partText = new MessagePromptBean();
      partText.setPrompt(menuText);
      partText.setRequired("yes");
      partText.setLabeledNodeID(formID);
      cfBean.addIndexedChild(partText);
    }

    return cfBean;
  }

}
