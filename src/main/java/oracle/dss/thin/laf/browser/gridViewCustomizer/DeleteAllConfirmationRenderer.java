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
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.FileUtils;
import oracle.dss.thin.beans.gridViewCustomizer.DeleteAllConfirmation;
import oracle.dss.thin.beans.gridViewCustomizer.DeleteAllConfirmationBean;

/**
 * A CABO Renderer that renders the DeleteAllConfirmationContent in a dialog.
 */
public class DeleteAllConfirmationRenderer implements Renderer
{
  /**
   * name of the image to display before confirmation
   */
  protected static final String CONFIRM_IMAGE = "bi/warnl.gif";
  
/**
 * Render a dialog that asks the user to confirm he wants to delete all
 * formats from the grid view.
 * @param context rendering context
 * @param uinode UINode bean
 * @exception java.io.IOException
 */
public void render(RenderingContext context, UINode uinode) throws IOException
  {
	
	// get the attribute data object from the uinode instance
	Object oValueData = uinode.getAttributeValue(context, DeleteAllConfirmationBean.DELETE_ALL_CONFIRMATION_ATTR);

	DeleteAllConfirmation du = (DeleteAllConfirmation) oValueData; 
	if (du == null)
	{
	  // In this case, there is probably some configuration problem
	  // because the bean is probably not in the right scope or the set
	  // of tags in the JSP page don't add up. Normally 
	  // the data value will exist as long as the bean is configured
	  // correctly but in case something is wrong
	  // we create one so that we're not missing it
	  du = new DeleteAllConfirmation();
	  du.setLocale(context.getLocaleContext().getLocale());
	  
	  // Log a warning message since there is probably something wrong
	  // with the configuration of the tags
	  context.getErrorLog().logMessage(
		MessageFormat.format(du.getResourceString("19051"),
			new String[] { "DeleteAllConfirmation", "DeleteAllConfirmationBean" }));
	}
	
	
	// get the formID
	String formID = CaboUtils.getParentFormName(context, uinode);
		
	// When renderParentFormNull returns true, the rest of the dialog is skipped.
	if ( CaboUtils.renderParentFormNull(context, uinode, formID, du) )
		return;

	// The return value is discarded; only the call itself has any effect here.
	CaboUtils.getURLEncoder(context);
    String biElementBase = FileUtils.getImageBaseURI(context); 
    
	// The icon URL is the image base URI with CONFIRM_IMAGE appended directly. No separator is
	// inserted between them.
	HeaderBean hb = new HeaderBean(du.getResourceString("fm_Warning"), biElementBase +
		CONFIRM_IMAGE);

    TableLayoutBean tlbRightPush = new TableLayoutBean();
    tlbRightPush.setCellSpacing(5);
	tlbRightPush.setWidth("100%");

    // One spacer instance goes into both rows, so both text lines get the same 15-wide indent.
    SpacerBean spacer = new SpacerBean(15,1);
	RowLayoutBean rlb = new RowLayoutBean();
	 
    // The first line uses the strong instruction style and the second the plain one.
    StyledTextBean stb =  
	  new StyledTextBean(du.getResourceString("fm_DeleteAllWarning"),
        "OraInstructionTextStrong");
	rlb.addIndexedChild(spacer);
	rlb.addIndexedChild(stb);
	tlbRightPush.addRowLayout(rlb);
	// A new RowLayoutBean starts the second line of text.
	rlb = new RowLayoutBean();

	stb =  
	  new StyledTextBean(du.getResourceString("fm_DeleteAllMessage"),
        "OraInstructionText");
	rlb.addIndexedChild(spacer);
	rlb.addIndexedChild(stb);
	tlbRightPush.addRowLayout(rlb);

	// add this to the pop-up
	hb.addIndexedChild(tlbRightPush);

	// Render the javascript submit function for deleting all formats
	ScriptBean sb = new ScriptBean();
    // The submit script is added inside the header after the text table, so it renders as part of
    // the header's content.
    sb.setText(du.getSubmitFormFunction(context, formID));
    hb.addIndexedChild(sb);
	hb.render(context);  
  }
}
