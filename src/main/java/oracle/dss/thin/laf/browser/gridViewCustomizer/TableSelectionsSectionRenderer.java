/*
 * Renders the section where the user picks which cells a format applies to: the whole table or
 * data, or a chosen set of columns or data points. render resolves the TableSelectionsSection
 * model, falling back to a new locale-set instance and logging a message. It then stacks a
 * description row, the process-input field and the selections stack under a header and renders it.
 * createSelectionsSection builds that stack from createRadioButtonGroup and createShuttle. The two
 * radio buttons share one parameter, with value "1" for all and "0" for selected, and submit a
 * partial-page event. The shuttle lists available and selected ConditionElements and is disabled
 * while the model reports everything selected.
 */
package oracle.dss.thin.laf.browser.gridViewCustomizer;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;

import oracle.cabo.share.url.URLEncoder;
import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.ListBean;
import oracle.cabo.ui.beans.form.RadioButtonBean;
import oracle.cabo.ui.beans.form.ShuttleBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.dss.gridView.ConditionElement;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.gridViewCustomizer.TableSelectionsSection;
import oracle.dss.thin.beans.gridViewCustomizer.TableSelectionsSectionBean;

// A renderer for rendering a TableSelectionsSectionBean.
public class TableSelectionsSectionRenderer extends Object
    implements Renderer
{

  // Constructor

    public TableSelectionsSectionRenderer()
    {
    }

  // Render this bean.
    public void render(RenderingContext context, UINode node)
        throws IOException
    {

        // A null model is expected when the bean was given none; the branch below replaces it.
        TableSelectionsSection tableSelectionsSection = (TableSelectionsSection)node.getAttributeValue(context, TableSelectionsSectionBean.SELECTIONS_SECTION_ATTR);

        // The fallback model gets the request locale before its "19051" resource is read. That
        // resource is formatted with the model and bean class names into the logged message.
        if (tableSelectionsSection == null)
        {
            tableSelectionsSection = new TableSelectionsSection();
            tableSelectionsSection.setLocale(context.getLocaleContext().getLocale());
            context.getErrorLog().logMessage(MessageFormat.format(
                                                tableSelectionsSection.getResourceString("19051"),
                                                new String[] {"TableSelectionsSection", "TableSelectionsSectionBean"}));
        }

        // The parent form name is what the radio buttons' submit scripts target.
        String nameSpace = CaboUtils.getParentFormName(context, node);

    // Children render in the order added: description, process-input field, then the selections
    // stack.
    HeaderBean headerBean = new HeaderBean(tableSelectionsSection.getTitle());
        RowLayoutBean rowBean = new RowLayoutBean();
        StyledTextBean descriptionBean = new StyledTextBean(
                        tableSelectionsSection.getDescription(), "OraInstructionText");
        rowBean.addIndexedChild(descriptionBean);
        headerBean.addIndexedChild(rowBean);

        // Process input fields
       UINode n = tableSelectionsSection.getProcessInputField();
       // n is reused below for the selections stack; the input field node has already been added
       // by then.
       headerBean.addIndexedChild(n);

    // Create selection section bean and add to header (with the
    // help of the bean).
       n = createSelectionsSection(context, tableSelectionsSection, nameSpace);
    headerBean.addIndexedChild(n);

        headerBean.render(context);
    }

     /**
      * Creates the selection section UI. This should be
      * a StackLayoutBean.
      */
     protected StackLayoutBean createSelectionsSection(RenderingContext context,
                                                         TableSelectionsSection tableSelectionsSection,
                                                         String nameSpace)
     {
         // The stack holds, top to bottom: a 15-pixel padding row, the radio group, a 10-pixel
         // vertical spacer, and a row with a 10-pixel horizontal indent followed by the shuttle.
         StackLayoutBean selectionsSection = new StackLayoutBean();

         // spacer is added straight to the stack, while spacer1 sits inside the shuttle's row to
         // indent it.
         SpacerBean spacer   = new SpacerBean(1, 10); //VerticalSpaces
         SpacerBean spacer1  = new SpacerBean(10, 1); //HorizontalSpaces
         SpacerBean spacer4;  //FlushPadding
         RowLayoutBean rowBean;

         // Add padding above the radiobuttons
         rowBean = new RowLayoutBean();
         spacer4 = new SpacerBean(1, 15);
         rowBean.addIndexedChild(spacer4);
         selectionsSection.addIndexedChild(rowBean);

         // The radio group returned here is the prompt text bean with the two button rows nested
         // inside it.
         selectionsSection.addIndexedChild(createRadioButtonGroup(context,
                                                         tableSelectionsSection, nameSpace));

         // Add a spacer between the radio buttons and the shuttles
         selectionsSection.addIndexedChild(spacer);

         // The indent spacer must be added before the shuttle so the shuttle sits to its right.
         rowBean = new RowLayoutBean();
         rowBean.addIndexedChild(spacer1);
         rowBean.addIndexedChild(createShuttle(tableSelectionsSection));
         selectionsSection.addIndexedChild(rowBean);

         // Set up the properties of the group box (that is, the
         // StackLayoutBean) that holds the selections
         selectionsSection.setID(tableSelectionsSection.getSelectionsSectionName());

         // The stack's ID is the model's selections-section name, so the element can be found by
         // that name.
         return selectionsSection;
     }

     /**
      * Create the radiobuttons. This includes the prompt "Apply format to"
      * and wraps the two radiobuttons under it.
      */
    protected BaseWebBean createRadioButtonGroup(RenderingContext context,
                                                 TableSelectionsSection tableSelectionsSection,
                                                 String nameSpace) {

        // parameterName is set twice: first to the apply-format name used as the prompt's ID, then
        // to the radio group's name.
        boolean isAllDataCellsSelected;
        String  colPartialTargetList[];
        String  parameterName;

        URLEncoder urlEncoder = CaboUtils.getURLEncoder(context);
        parameterName = tableSelectionsSection.getApplyFormatParameterName();

        StyledTextBean promptText = new StyledTextBean(
            tableSelectionsSection.getResourceString("fm_ApplyFormatTo"), "OraPromptText");

        // The prompt's ID is the apply-format parameter name, taken before parameterName is
        // reassigned.
        promptText.setID(parameterName);

        // The partial targets are the elements refreshed when either radio button submits.
        colPartialTargetList = tableSelectionsSection.getPartialTargets(context);

        String entireTableText, selectedColumnsText;

        // The labels depend on the format kind: data-point wording for stoplight formats, table
        // and column wording otherwise.
        if (tableSelectionsSection.isStoplightFormat()) {
            entireTableText   = tableSelectionsSection.getResourceString("fm_AllDataPoints");
            selectedColumnsText  = tableSelectionsSection.getResourceString("fm_SelectedDataPoints");
        } else {
            entireTableText  = tableSelectionsSection.getResourceString("fm_EntireTable");
            selectedColumnsText  = tableSelectionsSection.getResourceString("fm_SelectedColumns");
        }

               // One flag drives both buttons: true checks the first button and false checks the
               // second, so exactly one starts checked.
               isAllDataCellsSelected = tableSelectionsSection.isAllSelected();

               parameterName = tableSelectionsSection.getRadioButtonParameterName();

               // Both buttons get the same URL-encoded name, which makes them one radio group.
               RadioButtonBean radioButton =
                    new RadioButtonBean(
                       urlEncoder.encodeParameter(parameterName),
                       entireTableText,
                       isAllDataCellsSelected);
               radioButton.setShortDesc(entireTableText);

         // Value "1" marks the all-cells choice; the second button below sends "0".
         radioButton.setValue("1");
         radioButton.setSelected(isAllDataCellsSelected);
               // Both buttons send these same event parameters; which button was chosen travels
               // only as the radio group's value.
               String[][] paramList =
                   {
                     {"bi_cPath", tableSelectionsSection.getEventOrigin()},
                     {"source", tableSelectionsSection.getEventSource()},
                     {"event", "bi_selColumns"}
                   };


               // The click submits the parent form as a partial-page request that refreshes only
               // colPartialTargetList, not the whole page.
               radioButton.setOnClick(
                    CaboUtils.getPartialPageOnClickSubmitFormScript(
                         context,
                 nameSpace,
                 null,
                 null,
                 paramList,
                 colPartialTargetList
               ));

      // Each button sits in its own row after a 3-pixel indent. The rows are children of the
      // prompt text, so the prompt wraps both buttons.
      RowLayoutBean rowBean = new RowLayoutBean();
         SpacerBean spacerBean = new SpacerBean(3, 1);
         rowBean.addIndexedChild(spacerBean);
         rowBean.addIndexedChild(radioButton);
         promptText.addIndexedChild(rowBean);

          // The second button reuses parameterName and paramList from the first.
          radioButton =
                    new RadioButtonBean(
                  urlEncoder.encodeParameter(parameterName),
                  selectedColumnsText,
              !isAllDataCellsSelected);
                radioButton.setShortDesc(selectedColumnsText);
         radioButton.setValue("0");
         radioButton.setSelected(!isAllDataCellsSelected);
             radioButton.setOnClick(
                    CaboUtils.getPartialPageOnClickSubmitFormScript(
                         context,
                 nameSpace,
                 null,
                 null,
                 paramList,
                 colPartialTargetList
               ));
             rowBean = new RowLayoutBean();
             spacerBean = new SpacerBean(3, 1);
             rowBean.addIndexedChild(spacerBean);
             rowBean.addIndexedChild(radioButton);
             promptText.addIndexedChild(rowBean);

         // The prompt bean is returned as the group's container.
         return promptText;
     }

     /**
      * The shuttle's two headers use the same resource strings as the two lists' short
      * descriptions.
      */
     protected ShuttleBean createShuttle(TableSelectionsSection tableSelectionsSection) {

         // The leading list shows the model's available items and allows multiple selection.
         ListBean availableListBean = new ListBean();
         availableListBean.setShortDesc(tableSelectionsSection.getResourceString("fm_AvailableItems"));
         availableListBean.setMultiple(true);
         addOptions(availableListBean, tableSelectionsSection.getAvailableItems());

         ListBean selectedListBean = new ListBean();
         selectedListBean.setShortDesc(tableSelectionsSection.getResourceString("fm_SelectedItems"));
         selectedListBean.setMultiple(true);
         addOptions(selectedListBean, tableSelectionsSection.getSelectedItems());

         // The shuttle parameter name is used both as the shuttle's name and as its ID, without
         // URL encoding.
         String parameterName = tableSelectionsSection.getShuttleParameterName();

         ShuttleBean shuttleBean = null;

         shuttleBean = new ShuttleBean(parameterName,
                      tableSelectionsSection.getResourceString("fm_AvailableItems"),
                      tableSelectionsSection.getResourceString("fm_SelectedItems"),
                      10);

         // The prebuilt lists replace the shuttle's default leading and trailing lists, so they
         // carry the options added above.
         shuttleBean.setLeading(availableListBean);
         shuttleBean.setTrailing(selectedListBean);
         shuttleBean.setReorderable(false);

         shuttleBean.setID(parameterName);

         // Disabled mirrors isAllSelected, the same value that checks the "1" radio button.
         // Example: isAllSelected true checks the all-cells button and greys out the shuttle.
         shuttleBean.
               setAttributeValue(UIConstants.DISABLED_ATTR,
                          new Boolean(tableSelectionsSection.isAllSelected()));

         return shuttleBean;
     }


     /**
      * Adds one option per ConditionElement, labelled with its dimension label and valued with its
      * dimension. A null list adds nothing and null entries are skipped. Any other element type
      * throws ClassCastException.
      */
     protected void addOptions(ListBean listBean, List optionList) {

         if (optionList == null) {
             return;
         }

         for (int i = 0; i < optionList.size(); i++) {

             ConditionElement condElem = (ConditionElement)optionList.get(i);

             if (condElem != null) {
                 listBean.addOption(condElem.getDimensionLabel(),
                        condElem.getDimension());
             }
         }

         return;
     }

}
