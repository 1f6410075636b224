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
import oracle.dss.thin.beans.gridViewCustomizer.DeleteConfirmation;
import oracle.dss.thin.beans.gridViewCustomizer.DeleteConfirmationBean;

/**
 * A CABO Renderer that renders the DeleteConfirmation element in a dialog.
 */
public class DeleteConfirmationRenderer implements Renderer
{
  /**
   * name of the image to display before confirmation of deletion
   */
  protected static final String CONFIRM_IMAGE = "bi/warnl.gif";
  
/**
 * Render confirmation that user wants to delete this grid view format.
 * @param context rendering context
 * @param uinode UINode bean
 * @exception java.io.IOException
 */  
public void render(RenderingContext context, UINode uinode) throws IOException
  {
	// get the attribute data object from the uinode instance
	Object oValueData = uinode.getAttributeValue(context, DeleteConfirmationBean.DELETE_CONFIRMATION_ATTR);

	// A null attribute passes this cast and is replaced below; a non-null value of another type
	// throws ClassCastException here.
	DeleteConfirmation du = (DeleteConfirmation) oValueData; 
	if (du == null)
	{
	  // In this case, there is probably some configuration problem
	  // because the bean is probably not in the right scope or the set
	  // of tags in the JSP page don't add up. Normally 
	  // the data value will exist as long as the bean is configured
	  // correctly but in case something is wrong
	  // we create one so that we're not missing it
	  du = new DeleteConfirmation();
	  du.setLocale(context.getLocaleContext().getLocale());
	  
	  // Log a warning message since there is probably something wrong
	  // with the configuration of the tags
	  context.getErrorLog().logMessage(
		java.text.MessageFormat.format(du.getResourceString("19051"),
			new String[] { "DeleteConfirmation", "DeleteConfirmationBean" }));
	}
	
	// get the formID
	String formID = CaboUtils.getParentFormName(context, uinode);
		
	// When renderParentFormNull returns true, the rest of the dialog is skipped.
	if ( CaboUtils.renderParentFormNull(context, uinode, formID, du) )
		return;

	// The return value is discarded; only the call itself has any effect here.
	CaboUtils.getURLEncoder(context);
    String biElementBase = FileUtils.getImageBaseURI(context); 
    
	// The icon URL is the image base URI with CONFIRM_IMAGE appended directly.
	HeaderBean hb = new HeaderBean(du.getResourceString("fm_Warning"), biElementBase +
		CONFIRM_IMAGE);

    TableLayoutBean tlbRightPush = new TableLayoutBean();
	tlbRightPush.setWidth("100%");

	RowLayoutBean rlb = new RowLayoutBean();
	CellFormatBean cfb = new CellFormatBean();
	 
	// The first cell is empty and only indents the message by its width of 20.
	cfb.setWidth("20");
	rlb.addIndexedChild(cfb);
	 
	cfb = new CellFormatBean();
	// The message cell is top-aligned next to the indent cell.
	cfb.setVAlign("top");

    // fm_DeleteMessage is a MessageFormat pattern, and the format name fills argument {0}. For
    // example, "Delete {0}?" with the name "Sales" gives "Delete Sales?". Single quotes in the
    // pattern act as quote characters, and a null name is printed as "null".
    MessageFormat mf =
	  new MessageFormat(du.getResourceString("fm_DeleteMessage"));
	String formatName = du.getFormatName();
	StyledTextBean stb =  
	  new StyledTextBean(mf.format(new String[]{formatName}),
        "OraInstructionTextStrong");
	cfb.addIndexedChild(stb);
	rlb.addIndexedChild(cfb);
	tlbRightPush.addRowLayout(rlb);

	// add this to the pop-up
	hb.addIndexedChild(tlbRightPush);

	// Render the javascript submit function for deleting this format
	ScriptBean sb = new ScriptBean();
    sb.setText(du.getSubmitFormFunction(context, formID));
    hb.addIndexedChild(sb);
	hb.render(context);  
  }
}
