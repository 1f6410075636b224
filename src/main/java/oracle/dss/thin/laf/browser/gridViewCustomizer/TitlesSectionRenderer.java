package oracle.dss.thin.laf.browser.gridViewCustomizer;

import java.io.IOException;
import java.text.MessageFormat;

import oracle.cabo.share.url.URLEncoder;
import oracle.cabo.ui.NodeUtils;
import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.ScriptBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.CheckBoxBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.dataViewCustomizer.TitleEntry;
import oracle.dss.thin.beans.gridViewCustomizer.TitleList;
import oracle.dss.thin.beans.gridViewCustomizer.TitlesSection;
import oracle.dss.thin.beans.gridViewCustomizer.TitlesSectionBean;
import oracle.dss.thin.beans.util.NoMacChoiceBean;
import oracle.dss.thin.beans.wrapper.ThinCheckBox;
import oracle.dss.thin.beans.wrapper.ThinTextInput;

public class TitlesSectionRenderer implements Renderer
{
  /**
   * Client-side helper called by the Go button. The target is "textBoxRef;checkBoxRef": it is
   * split on ';' and each part is evaluated to find its element, so neither reference may contain
   * ';'. The text is appended to the box, and the check box is then checked exactly when the box
   * is non-empty. It returns false, so the button's click goes no further.
   */
  private static final String INSERT_TEXT_JAVASCRIPT =
          "function biInsertText(target, insertString)"+
          "{"+
          "var a=target.split(';'); "+
          "var txtName=a[0]; var ckbName=a[1]; "+
          "var txtbox=eval(txtName); "+
          "if (txtbox!=null)"+
          "{ "+
          "txtbox.value+=insertString; "+
          "var ckb=eval(ckbName); "+
          "if (ckb!=null) ckb.checked=(txtbox.value!=''); "+
          "} "+
          "return false;"+
          "}";
  /**
   * Constructor for the title section renderer
   */
  public TitlesSectionRenderer()
  {
  }

  /**
   * Render the TitlesSection
   */

  public void render(RenderingContext context, UINode bean)
    throws IOException
  {
    // get the section object
    Object oTitles = bean.getAttributeValue(context, 
                           TitlesSectionBean.GRIDVIEW_TITLES_SECTION_ATTR);
    TitlesSection titles = null;
    if (oTitles instanceof TitlesSection)
      titles = ((TitlesSection) oTitles);

    // If the attribute is missing or not a TitlesSection, a default section is built so the page
    // still renders, and resource message 19051 is logged with the class and bean names.
    if (titles == null)
    {
      // Create a new titles section
      titles = new TitlesSection();
      // The locale is set before the resource lookups that follow.
      titles.setLocale(context.getLocaleContext().getLocale());
      // log the error
      context.getErrorLog().logMessage(
              MessageFormat.format(titles.getResourceString("19051"), 
                                   new String[] {"TitlesSection", "TitlesSectionBean"}));
    }

    // add the title
    HeaderBean needsHeader = new HeaderBean(titles.getTitle());
    // spin a little space between header and contents
    SpacerBean verticalSpace = new SpacerBean(0, 5);
    // The spacer is added first, so it sits above the table added by addTitles.
    needsHeader.addIndexedChild(verticalSpace);
    
    // add the titles
    String parentFormName = CaboUtils.getParentFormName(context, bean);
    addTitles(context, needsHeader, titles, parentFormName);

    // hidden field to let us know this was processed, even if
    // no values were changed
    UINode processInputField = titles.getProcessInputField();
    // The hidden field is rendered on its own before the header, so it is emitted even when no
    // title entry is visible.
    processInputField.render(context);

    needsHeader.render(context);

  }

  /**
   * 
   * Add titles
   */

  private void addTitles(RenderingContext context, BaseWebBean needsHeader,
                         TitlesSection titles, String parentFormName)
  {
    URLEncoder encoder = CaboUtils.getURLEncoder(context);
    String origin = titles.getEventOrigin();

    TitleList titleData = titles.getTitleList();

    // add the area in two columns that we need
    TableLayoutBean table = new TableLayoutBean();
    table.setCellPadding(3);
    // The table is the parent for the insert row and every title row, so all rows share its three
    // columns.
    needsHeader.addIndexedChild(table);
    // add the insert text choices
    addInsertText(context, table, origin, encoder, titles, titleData, parentFormName);

    // show the label, text and checkbox
    for (int i = 0; i < titleData.getCount(); i++)
    {
      // get the titleEntry
      TitleEntry titleEntry = titleData.getEntry(i);
      // show only if it's marked visible
      if (titleEntry.isVisible())
        addShowTitle(context, table, titles, titleEntry);
    }
  }

  /**
   * Builds the insert row: "For" label, target choice, "Insert" label, item choice and Go button.
   * The script is added to the parent table before the row.
   */
  private void addInsertText(RenderingContext context,
                             BaseWebBean needsHeader,
                             String origin, URLEncoder encoder,
                             TitlesSection titles, TitleList titleData,
                             String parentFormName)
  {
    // set a space between spacers
    SpacerBean space5 = new SpacerBean(5, 1);

    // add the area in one column that we need
    RowLayoutBean row = new RowLayoutBean();
    row.addIndexedChild(space5);
    // add the insert area
    CellFormatBean borderFormat = new CellFormatBean();
    // One spacer cell plus this cell spanning 2 columns gives 3 columns, the same as each title
    // row (label, text box, check box).
    borderFormat.setColumnSpan(2);
    row.addIndexedChild(borderFormat);
    // The inner row sets the controls side by side inside the single spanned cell.
    RowLayoutBean irow = new RowLayoutBean();
    borderFormat.addIndexedChild(irow);

    // add the "For " label
    String toChoiceID = (new StringBuffer("insertIn").append(origin)).toString();
    StyledTextBean text = new StyledTextBean(titles.getResourceString("gc_For"), "OraPromptText");
    text.setLabeledNodeID(toChoiceID);
    irow.addIndexedChild(text);
    irow.addIndexedChild(space5);

    // add the choice of the title to insert into
    ChoiceBean toChoice = new NoMacChoiceBean(encoder.encodeParameter(toChoiceID));
    toChoice.setShortDesc(text.getText());
    toChoice.setID(toChoiceID);

    // set the current choice
    toChoice.setSelectedIndex(0);
    irow.addIndexedChild(toChoice);
    irow.addIndexedChild(space5);

    // add the list of titles to insert into; each value holds the text box
    // and check box names separated by ';'
    String qualifier = new StringBuffer("document.").append(parentFormName).append(".").toString();
    for (int i = 0; i < titleData.getCount(); i++)
    {
      TitleEntry titleEntry = titleData.getEntry(i);
      // The same visibility test as addTitles, so every option names a text box that is actually
      // rendered.
      if (titleEntry.isVisible())
      {
        OptionBean obean =
                new OptionBean(titles.getResourceString(titleEntry.getInsertInLabel()),
                               (new StringBuffer(qualifier)).append(
                                       titleEntry.getTitleTextBox()
                                       .getName(context)).append(
                                       ";").append(qualifier).append(
                                       titleEntry.getTitleCheckBox()
                                       .getName(context)).toString());

        toChoice.addOption(obean);
      }
    }

    // add the label for Insert
    String insertChoiceID = (new StringBuffer("insert").append(origin)).toString();
    text = new StyledTextBean(titles.getResourceString("gc_Insert"), "OraPromptText");
    text.setLabeledNodeID(insertChoiceID);
    irow.addIndexedChild(text);
    irow.addIndexedChild(space5);

    // add the insert choice
    ChoiceBean insertChoice = new NoMacChoiceBean(encoder.encodeParameter(insertChoiceID));
    insertChoice.setShortDesc(text.getText());
    insertChoice.setID(insertChoiceID);
    // set the current choice
    insertChoice.setSelectedIndex(0);
    irow.addIndexedChild(insertChoice);
    irow.addIndexedChild(space5);

    // set the list of items to insert
    String[][] insertList = titles.getInsertList();
    for (int i = 0; i < insertList.length; i++)
    {
      OptionBean obean = new OptionBean(insertList[i][0], insertList[i][1]);
      insertChoice.addOption(obean);
    }

    // add the button
    ButtonBean button = new ButtonBean();
    NodeUtils.setTextAndAccessKey(button, titles.getResourceString("go"));
    CaboUtils.setAccessKeyShortDesc(context, button, titles.getResourceString(
                        "accessFormat"), 
                  titles.getResourceString("go"), 
                  titles.getResourceString("insertDesc"));

    // set the javascript
    String js = (new StringBuffer("return biInsertText(")).append(
            toChoiceID).append(".options[").append(toChoiceID).append(
            ".selectedIndex].value,").append(insertChoiceID).append(
            ".options[").append(insertChoiceID).append(
            ".selectedIndex].value);")
            .toString();
    // Passes the selected values of both choices, for example "return
    // biInsertText(insertInX.options[insertInX.selectedIndex].value,insertX.options[insertX.selectedIndex].value);".
    // Returning false stops the click there.
    button.setOnClick(js);
    irow.addIndexedChild(button);

    // add the javascript to the parent
    ScriptBean displayScript = new ScriptBean();
    displayScript.setText(INSERT_TEXT_JAVASCRIPT);
    needsHeader.addIndexedChild(displayScript);
    
    // The row is added after the script, so it comes before the title rows that addTitles adds
    // next.
    needsHeader.addIndexedChild(row);

  } // addInsertText

  /**
   * 
   * Add a row with the title label, text box and check box
   */

  private void addShowTitle(RenderingContext context,
                            BaseWebBean needsHeader,
                            TitlesSection titles, TitleEntry titleEntry)
  {
    // add the show label area
    RowLayoutBean row = new RowLayoutBean();
    needsHeader.addIndexedChild(row);

    // get the label
    String label = titles.getResourceString(titleEntry.getTitleLabel());

    // add the text box
    ThinTextInput thinTextBox = titleEntry.getTitleTextBox();
    thinTextBox.setVisible(true);
    TextInputBean textBean = (TextInputBean) thinTextBox.getContentUINode(context);
    textBean.setShortDesc(label);
    // The field is 50 characters wide, and at most 256 characters can be typed.
    textBean.setColumns(50);
    textBean.setMaximumLength(256);

    // add the label
    StyledTextBean labelBean = new StyledTextBean(label, "OraPromptText");
    labelBean.setLabeledNodeID(textBean.getID());

    // Determine if we are using Right-to-Left orientation
    boolean isRightToLeft = (context.getLocaleContext().getReadingDirection() ==
                             2);
                             
    CellFormatBean labelCellBean = new CellFormatBean();

    // align the label towards the text box
    if (isRightToLeft)
    	labelCellBean.setHAlign("left");
    else
    	labelCellBean.setHAlign("right");

    labelCellBean.addIndexedChild(labelBean);

    row.addIndexedChild(labelCellBean);
    // The cell order is label, text box, check box, which the insert row's column span depends on.
    row.addIndexedChild(textBean); 

    // add the checkbox
    ThinCheckBox thinCheckBox = titleEntry.getTitleCheckBox();
    thinCheckBox.setVisible(true);
    CheckBoxBean checkBox = (CheckBoxBean) thinCheckBox.getContentUINode(context);
    checkBox.setShortDesc(checkBox.getText());
    row.addIndexedChild(checkBox);

    // set the javascript
    String js = new StringBuffer(checkBox.getID()).append(".checked=(").append(
            textBean.getID()).append(".value != '');").toString();
    // Typing keeps the check box in step with the text, using the same non-empty rule as
    // biInsertText. This handler uses element IDs, while the insert script uses form names.
    textBean.setOnKeyUp(js);
  }

}
