/*
 * Renders the table-condition section as a header holding scripts, a description row, a spacer
 * row, the model's condition table and its process-input field, then renders that header. The
 * TableConditionSection model comes from the node's attribute; when it is absent a new one is
 * built with the request locale and a message is logged. The script block is built in one buffer:
 * the model's variable declaration, two client-side handlers that enable or disable the operator
 * and value fields, and an onload hook. On page load that hook fires each field's onchange once,
 * so the fields' enabled state matches the initial selection.
 */
package oracle.dss.thin.laf.browser.gridViewCustomizer;

import java.io.IOException;
import java.text.MessageFormat;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ScriptBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.gridViewCustomizer.TableConditionSection;
import oracle.dss.thin.beans.gridViewCustomizer.TableConditionSectionBean;
import oracle.dss.thin.beans.wrapper.ThinChoice;

/**
 * Holds no instance state, so rendering depends only on the context, the node and the constant
 * script text.
 */
public class TableConditionSectionRenderer implements Renderer
{

    // Client-side handlers that enable/disable the operator and value fields
    private static final String CONDITIONSECTION_JAVASCRIPT = "function biItemOnChangeHandler"
                                                              + "(itemVar, itemId, opId, valId){"
                                                              + "var oitem=document.getElementById(itemId);"
                                                              + "var oop=document.getElementById(opId);"
                                                              + "if (oitem && oop) {"
                                                              + "dis=(itemVar[oitem.selectedIndex]==0);"
                                                              + "oop.disabled=dis;"
                                                              + "oop.className=(dis?'OraFieldTextDisabled':'OraFieldText');"
                                                              + "if (dis) {"
                                                              + "oop.selectedIndex=0;"
                                                              + "var oval=document.getElementById(valId);"
                                                              + "oval.value='';}}}"
                                                              + "function biOperatorOnChangeHandler"
                                                              + "(opId, valId){"
                                                              + "var oop=document.getElementById(opId);"
                                                              + "var oval=document.getElementById(valId);"
                                                              + "if (oop && oval) {"
                                                              + "oval.disabled=(oop.selectedIndex==0);"
                                                              + "oval.className=(oval.disabled?'OraFieldNumberDisabled':'OraFieldNumber');}"
                                                              + "return true;}";
   /**
    * Render this bean.
    * 
    * @param context RenderingContext
    * @param node UINode
    * @throws IOException On output errors
    */
    public void render(RenderingContext context, UINode node)
      throws IOException
    {
        // The model may be null when the bean was given none; the branch below supplies a fallback
        // so rendering can still go on.
        TableConditionSection tableConditionSection = (TableConditionSection)node.getAttributeValue(context, TableConditionSectionBean.TABLECONDITION_SECTION_ATTR);

        // The fallback model gets its locale before any resource string is read from it. The
        // logged message formats the model's resource "19051" with the model and bean class names.
        if (tableConditionSection == null)
        {
            tableConditionSection = new TableConditionSection();
            tableConditionSection.setLocale(context.getLocaleContext().getLocale());
            context.getErrorLog().logMessage(MessageFormat.format(
                                                tableConditionSection.getResourceString("19051"),
                                                new String[] {"TableConditionSection", "TableConditionSectionBean"}));
        }

        // The parent form's name is passed to createTable so the table's controls take part in
        // that form.
        String nameSpace = CaboUtils.getParentFormName(context, node);

        // Create header bean
        HeaderBean headerBean = new HeaderBean(tableConditionSection.getTitle());
        ScriptBean scriptBean = CaboUtils.getBICoreScriptBean(context);

        // The core script bean is optional and is added first only when one is returned. The
        // generated script below calls biAddOnLoadEventListener and biRemoveOnLoadEventListener,
        // which are not defined in this class.
        if (scriptBean != null)
            headerBean.addIndexedChild(scriptBean);

        // The model's variable declaration comes first in the buffer, ahead of the handler
        // functions from CONDITIONSECTION_JAVASCRIPT. biItemOnChangeHandler takes the itemVar
        // array and reads its entry at the item list's selected index. A 0 there disables the
        // operator list, gives it the disabled style, resets it to index 0 and clears the value
        // field. biOperatorOnChangeHandler disables the value field whenever operator index 0 is
        // selected.
        StringBuffer sb = new StringBuffer();
        sb.append(tableConditionSection.getVarDeclaration(context));
        sb.append(CONDITIONSECTION_JAVASCRIPT);

        //now hook it up
        //first get Ids of the two rows
               String itemId = ((ThinChoice)tableConditionSection.getItemObj())
                       .getName(context);
               // Both casts need the item and operator objects to be ThinChoice instances; any
               // other type throws ClassCastException here.
               String opId =  ((ThinChoice)tableConditionSection.getOperatorObj())
                        .getName(context);

               // Item comes before operator: the item handler may reset the operator to index 0,
               // and the operator handler then disables the value field to match.
               sb.append("function biResetTableConditionSection() {");
               sb.append("var oitem=document.getElementById('" + itemId + "');");
               sb.append("if (oitem)");
               sb.append("oitem.onchange();");
               sb.append("var oop=document.getElementById('" + opId + "');");
               sb.append("if (oop)");
               sb.append("oop.onchange();");
               // The reset function removes itself from the onload listeners after one run.
               sb.append("biRemoveOnLoadEventListener(" +
                         "biResetTableConditionSection); " +
                                         "return true;}");
               sb.append("biAddOnLoadEventListener(biResetTableConditionSection);");

               // A second ScriptBean is added, so the header can hold both the core script and
               // this generated script.
               scriptBean = new ScriptBean();
               scriptBean.setText(sb.toString());
               headerBean.addIndexedChild(scriptBean);

           RowLayoutBean rowBean = new RowLayoutBean();
           StyledTextBean descriptionBean = new StyledTextBean(
                                        tableConditionSection.getDescription(), "OraInstructionText");
           rowBean.addIndexedChild(descriptionBean);
           headerBean.addIndexedChild(rowBean);

        //add a spacer
           rowBean = new RowLayoutBean();
        SpacerBean spacer = new SpacerBean(1, 3);
           rowBean.addIndexedChild(spacer);
           headerBean.addIndexedChild(rowBean);

        // Create table bean and add to header (with the help of the bean)
        headerBean.addIndexedChild(tableConditionSection.createTable(context, nameSpace));

    // Process input fields
        UINode n = tableConditionSection.getProcessInputField();
        // The process-input field is added as the header's last child, so it renders inside the
        // header after the table.
        headerBean.addIndexedChild(n);

        headerBean.render(context);
    }

}
