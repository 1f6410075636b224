package oracle.dss.thin.laf.browser.gridViewCustomizer;

import java.io.IOException;
import java.text.MessageFormat;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ScriptBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.gridViewCustomizer.ConditionSection;
import oracle.dss.thin.beans.gridViewCustomizer.ConditionSectionBean;
import oracle.dss.thin.beans.wrapper.ThinChoice;

/**
 * A CABO Renderer that renders the ConditionSectionContent in a dialog.
 */
public class ConditionSectionRenderer implements Renderer
{
  // various javascript code definitions
  /**
   * JavaScript function used to arbitrate the proper activation and
   * deactivation of the operand field based on the value of the
   * combo box.
   */
  private static final String CONDITIONSECTION_JAVASCRIPT = 
	"function biResetConditionSection2(opId, valId){" +
	"var oop=document.getElementById(opId);" + 
	"var oval=document.getElementById(valId);" + 
	"if (oop && oval) {" + 
	"oval.disabled=(oop.selectedIndex==0);" + 
	"oval.className=(oval.disabled?'OraFieldNumberDisabled':'OraFieldNumber');}" + 
	"return true;}";
  /**
   * part 1 of the JavaScript method invoked to actually set which field is
   * active and which is not.
   */
  private static final String RESET_CONDITIONSECTION_JAVASCRIPT_PART1 = 
	"function biResetConditionSection() {"+
	"biResetConditionSection2('";
  /**
   * part 2 of the JavaScript method invoked to actually set which field is
   * active and which is not.
   */
  private static final String RESET_CONDITIONSECTION_JAVASCRIPP_PART2 = "'); biRemoveOnLoadEventListener(biResetConditionSection); return true;}" +
	"biAddOnLoadEventListener(biResetConditionSection);";
  
/**
 * Constructor
 */  
public ConditionSectionRenderer()
  {
  }  
  
/**
 * render the node.
 * @param context
 * @param uinode
 */
public void render(RenderingContext context, UINode uinode) throws IOException
  {
    // get the attribute data object from the uinode instance
	Object oValueData = uinode.getAttributeValue(context, ConditionSectionBean.CONDITION_SECTION_ATTR);

	// A null attribute passes this cast and is replaced below; a non-null value of another type
	// throws ClassCastException here.
	ConditionSection cs = (ConditionSection) oValueData;
	
	// If value data is null then create one
	if ( cs == null )
	{
	  // In this case, there is probably some configuration problem
	  // because the bean is probably not in the right scope or the set
	  // of tags in the JSP page don't add up. Normally 
	  // the data value will exist as long as the bean is configured
	  // correctly but in case something is wrong
	  // we create one so that we're not missing it
	  cs = new ConditionSection();
	  cs.setLocale(context.getLocaleContext().getLocale());
	  
	  // Log a warning message since there is probably something wrong
	  // with the configuration of the tags
	  context.getErrorLog().logMessage(
		MessageFormat.format(cs.getResourceString("19051"),
			new String[] { "ConditionSection", "ConditionSectionBean" }));
	}
		  
	// get the formID
    String formID = CaboUtils.getParentFormName(context, uinode);

	// All output is collected in one stack layout and rendered in a single call at the end, so the
	// order of addIndexedChild calls is the page order: core script, handler script, spacer row,
	// condition table, hidden input.
	StackLayoutBean slb = new StackLayoutBean();

	ScriptBean js = CaboUtils.getBICoreScriptBean(context);
	if (js != null)
		slb.addIndexedChild(js);


	// Render the javascript functions that enable or disable the value field
	StringBuffer handler = new StringBuffer();
	// The handler is one script: a helper that disables the value field while the operator choice
	// is on index 0, then the start of an onload function that calls it with the two element ids.
	handler.append(CONDITIONSECTION_JAVASCRIPT);
	handler.append(RESET_CONDITIONSECTION_JAVASCRIPT_PART1);
	
	// add in the ids of the operator choice and the value field
	handler.append(((ThinChoice) cs.getOperatorObj()).getEventOrigin());
	// This is the separator between the two quoted ids; String.valueOf returns the literal
	// unchanged.
	handler.append(String.valueOf("','"));
	handler.append(cs.getValueObj().getEventOrigin());
	// Part 2 closes the call and the function. It also registers the function as an onload
	// listener that removes itself after its first run.
	handler.append(RESET_CONDITIONSECTION_JAVASCRIPP_PART2);

	ScriptBean sb = new ScriptBean();
    sb.setText(handler.toString());
    slb.addIndexedChild(sb);
	
	RowLayoutBean rlb3 = new RowLayoutBean();
	// add a spacer row
	SpacerBean spacer2 = new SpacerBean(1, 3);
	// A 1 by 3 spacer in its own row separates the script output from the condition table.
	rlb3.addIndexedChild(spacer2);
	slb.addIndexedChild(rlb3);

	// add the condition table
	slb.addIndexedChild(cs.createTable(context, formID));

	// Render the needed hidden input field
	slb.addIndexedChild(cs.getProcessInputField());
	  
	/* Render the stacklayout */
	slb.render(context); 
  }
  

}
