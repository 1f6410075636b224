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
import oracle.dss.thin.beans.gridViewCustomizer.ConditionalFormats;
import oracle.dss.thin.beans.gridViewCustomizer.ConditionalFormatsBean;

/**
 * A CABO Renderer that renders the ConditionalFormatsContent in a dialog.
 */
public class ConditionalFormatsRenderer implements Renderer
{
/**
 * Renders this dialog
 * @param context
 * @param bean
 */  
public void render(RenderingContext context, UINode bean) throws IOException
  {

	// get the attribute data object from the bean instance
	Object oValueData = bean.getAttributeValue(context, ConditionalFormatsBean.CONDITIONAL_FORMATS_ATTR);

	ConditionalFormats cf = (ConditionalFormats)oValueData;
	
	if (cf == null)
	{
	  // In this case, there is probably some configuratin problem
	  // because the bean is probably not in the right scope or the set
	  // of tags in the JSP page don't add up. Normally 
	  // the data value will exist as long as the bean is configured
	  // correctly but in case something is wrong
	  // we create one so that we're not missing it
	  cf = new ConditionalFormats();
	  cf.setLocale(context.getLocaleContext().getLocale());
	      
	  // Log a warning message since there is probably something wrong
	  // with the configuration of the tags
	  context.getErrorLog().logMessage(
		java.text.MessageFormat.format(cf.getResourceString("19051"),
			new String[] { "ConditionalFormats", "ConditionalFormatsBean" }));
     }
   
   // get the formID

	String formID = CaboUtils.getParentFormName(context, bean);

	// create a header bean
	HeaderBean hb = new HeaderBean(cf.getTitle()); 	

	// The formats table is built with the enclosing form's name.
	TableBean tb = cf.getTableBean(context, formID);

	TableLayoutBean tlb = new TableLayoutBean();
    tlb.setWidth("100%");

	//Add the New button here ....
	// reading direction 2 is right-to-left
	boolean isRightToLeft = (context.getLocaleContext().getReadingDirection() == 2);
		
	CellFormatBean cfb = new CellFormatBean();
	// The New button cell aligns to the trailing edge: right on left-to-right pages, left on
	// right-to-left pages.
	if (isRightToLeft)
	  cfb.setHAlign("left");
	else 
      cfb.setHAlign("right");
	  
	ButtonBean newbutton = new ButtonBean();
	cfb.addIndexedChild(newbutton);
	NodeUtils.setTextAndAccessKey(newbutton, cf.getResourceString("fm_NewDataFormat"));
	
	// add accessibility short desc to button
	CaboUtils.setAccessKeyShortDesc(context, newbutton, cf.getResourceString("accessFormat"),
									cf.getResourceString("fm_NewDataFormat"), cf.getResourceString("fm_NewDataFormatDesc"));
	
	// These name/value pairs go into the form submit when the button is clicked. They are the
	// event origin path, the event source and the fixed event name bi_newDataFm.
	String[][] caps = {
		{ "bi_cPath", cf.getEventOrigin() },
		{ "source", cf.getEventSource() },
		{ "event", "bi_newDataFm" }
    };

	// Set onclick script to submit the form with the new data format event
	newbutton.setOnClick(CaboUtils.getOnClickSubmitFormScript(context, formID, null,
                                    null, caps));

	// Rows of the table layout, in order: a 1 by 3 spacer, the button row, a 1 by 4 spacer, then
	// the formats table.
	RowLayoutBean rlb2 = new RowLayoutBean();

	// add a spacer row
	SpacerBean spacer = new SpacerBean(1, 3);
	rlb2.addIndexedChild(spacer);
	tlb.addIndexedChild(rlb2);

    RowLayoutBean rlbButtons = new RowLayoutBean();
	rlbButtons.addIndexedChild(cfb);
	tlb.addIndexedChild(rlbButtons);

	RowLayoutBean rlb3 = new RowLayoutBean();
	// add a spacer row
	SpacerBean spacer2 = new SpacerBean(1, 4);
	rlb3.addIndexedChild(spacer2);
	tlb.addIndexedChild(rlb3);


	// create rowlayoutbean
	RowLayoutBean rlb = new RowLayoutBean();
	rlb.addIndexedChild(tb);
	tlb.addIndexedChild(rlb);

	// The whole table layout sits under the header titled by getTitle().
	hb.addIndexedChild(tlb);

	// Render the needed hidden input field
	UINode uinode = null;
	// The hidden input is rendered on its own before the header, so it comes before the dialog
	// content in the output rather than inside the header.
	uinode = cf.getProcessInputField();
	uinode.render(context);
				
	// render the header bean
	hb.render(context); 
  }

}
