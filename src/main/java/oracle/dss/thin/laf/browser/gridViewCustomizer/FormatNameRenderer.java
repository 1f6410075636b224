package oracle.dss.thin.laf.browser.gridViewCustomizer;

import java.io.IOException;
import java.text.MessageFormat;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.message.InlineMessageBean;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.gridViewCustomizer.FormatName;
import oracle.dss.thin.beans.gridViewCustomizer.FormatNameBean;

/**
 * A CABO Renderer that renders the FormatName element in a dialog.
 */
public class FormatNameRenderer  implements Renderer
{
/**
 * Constructor
 */ 
public FormatNameRenderer()
  {
  } 

/**
 * Render the dialog
 * @param context
 * @param bean
 */  
public void render(RenderingContext context, UINode bean) throws IOException
  {

    // get the attribute data object from the bean instance
    Object oFormat = bean.getAttributeValue(context, FormatNameBean.FORMAT_NAME_ATTR);
    FormatName format = (FormatName) oFormat;

    if (format == null)
    {
      // In this case, there is probably some configuration problem
      // because the format is probably not in the right scope or the set
      // of tags in the JSP page don't add up. Normally
      // the data value will exist as long as the format is configured
      // correctly but in case something is wrong
      // we create one so that we're not missing it
      format = new FormatName();
      format.setLocale(context.getLocaleContext().getLocale());
      // Log a warning message since there is probably something wrong
      // with the configuration of the tags
      context.getErrorLog().logMessage(
		java.text.MessageFormat.format(format.getResourceString("19051"),
			new String[] { "FormatName", "FormatNameBean" }));
    }

    // Both return values are discarded; only the calls themselves have any effect here.
    CaboUtils.getParentFormName(context, bean);
    CaboUtils.getURLEncoder(context);
  
    // create a storage bean to hold the required field note and the
    // name header
    StackLayoutBean slb = new StackLayoutBean();

	// The required-field note comes first in the stack, above the header that holds the name
	// field.
	InlineMessageBean imb = new InlineMessageBean(format.getResourceString("requiredField")); 
	imb.setRequired("yes");
	slb.addIndexedChild(imb);
    
    // create a header bean
    HeaderBean hb = new HeaderBean(format.getResourceString("fm_FormatNameTitle")); 
    slb.addIndexedChild(hb);

    String nameLabel = format.getResourceString("fm_FormatName");
        
    // create the name input field
	format.getNameObj().setVisible(true);	// in case contents was set to not visible
	// Visibility is set before the content node is fetched. The node must be a TextInputBean or
	// this cast throws.
	TextInputBean nameTIB = (TextInputBean)format.getNameObj().getContentUINode(context);
	// The input's short description reuses the label text.
	nameTIB.setShortDesc(nameLabel);
	nameTIB.setMaximumLength(256);	// max name is 256
    // The field shows 50 columns while accepting up to 256 characters.
    nameTIB.setColumns(50);

	// give the text field a label
	InlineMessageBean inb = new InlineMessageBean(nameLabel, nameTIB);
	// The label is marked required like the note above it, so the field carries the same required
	// marker.
	inb.setRequired("yes");
	hb.addIndexedChild(inb);

	// Render the needed hidden input field
	UINode uinode = null;
	// The hidden input is rendered before the stack layout, so it comes ahead of the note and
	// header in the output.
	uinode = format.getProcessInputField();
	uinode.render(context);
	  
	/* Render the stacklayout */
	slb.render(context);  
  }
}
