package oracle.dss.thin.laf.browser.gridViewCustomizer;

import java.io.IOException;
import java.text.MessageFormat;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ScriptBean;
import oracle.dss.thin.beans.BIConstants;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.gridViewCustomizer.BaseFormatPage;
import oracle.dss.thin.beans.gridViewCustomizer.FormatName;
import oracle.dss.thin.beans.gridViewCustomizer.FormatSection;

/**
 * A CABO renderer for format pages. It renders the BI core script, the
 * submit form function, the hidden input field and the visible format
 * sections of the page.
 */
public class BaseFormatPageRenderer implements Renderer
{	
/**
 * Default constructor
 */
  public BaseFormatPageRenderer()
  {
  }
/**
 * Render the UINode
 * @param context
 * @param bean
 */
  public void render(RenderingContext context, UINode bean) throws IOException
  {
    // get the attribute data object from the bean instance
    Object oBaseFormatPage = bean.getAttributeValue(context, BIConstants.FORMATPAGE_ATTR);
    BaseFormatPage format = null;

    // The instanceof test leaves format null both when the attribute is missing and when it holds
    // another type; both log the warning below and render nothing.
    if(oBaseFormatPage instanceof BaseFormatPage)
    {
      format = (BaseFormatPage) oBaseFormatPage;
    }

    if (format == null)
    {
      // In this case, there is probably some configuration problem
      // because the bean is probably not in the right scope or the set
      // of tags in the JSP page don't add up.
      // A FormatName is created only to look up the message resource
      FormatName name = new FormatName();
      // The locale is set before the lookup so the warning text resolves in the rendering
      // context's locale.
      name.setLocale(context.getLocaleContext().getLocale());
      // Log a warning message since there is probably something wrong
      // with the configuration of the tags
      context.getErrorLog().logMessage(
		MessageFormat.format(name.getResourceString("19051"),
			new String[] { "BaseFormatPage", "HeaderFormatPageBean" }));
      return;
    }

    // get the formID
    String formID = CaboUtils.getParentFormName(context, bean);

	// render the BI Core JavaScript the first time
	ScriptBean js = CaboUtils.getBICoreScriptBean(context);
	// getBICoreScriptBean may return null; the core script is written only when one is returned,
	// and always ahead of the submit function.
	if (js != null)
		js.render(context);

	// render the rest of it:
	// Render the javascript submit function
	js = new ScriptBean();
	// The submit function is built for formID, the name of the enclosing form.
	js.setText(format.getSubmitFormFunction(context, formID));
	js.render(context);

    // Render the needed hidden input field
	UINode uinode = null;
	uinode = format.getProcessInputField();
	uinode.render(context);

	// render all its children
	for (int i = 0; i < format.getChildCount(); i++)
	{
		// Only visible FormatSection children produce output, in child index order; any other
		// child type is skipped.
		ChildThinBeanUI childUI = format.getChild(i);
		// Check whether it is FormatSection
		if (childUI instanceof FormatSection)
		{
			FormatSection fs = (FormatSection) childUI;
			// Render it only if it is visible
			if (fs.isVisible())
			{
				uinode = childUI.getContentUINode(context);
				uinode.render(context);
			}
		}
	}
  }
}
