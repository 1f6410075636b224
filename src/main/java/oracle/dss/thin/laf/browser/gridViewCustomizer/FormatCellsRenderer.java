package oracle.dss.thin.laf.browser.gridViewCustomizer;

import java.io.IOException;
import java.text.MessageFormat;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ScriptBean;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.gridViewCustomizer.FormatCells;
import oracle.dss.thin.beans.gridViewCustomizer.FormatCellsBean;
import oracle.dss.thin.beans.gridViewCustomizer.FormatSection;

/**
 * A CABO Renderer for the FormatCells UINode.
 */
public class FormatCellsRenderer implements Renderer
{
/**
 * ctor
 */
public FormatCellsRenderer()
  {
  }

/**
 * Render the FormatCells UINode
 * @param context
 * @param uinode
 */
public void render(RenderingContext context, UINode uinode) throws IOException
  {
    // get the attribute data object from the uinode instance
    Object oValueData = uinode.getAttributeValue(context, FormatCellsBean.FORMATCELLS_ATTR);
    FormatCells format = (FormatCells) oValueData;

    if (format == null)
    {
      // In this case, there is probably some configuration problem
      // because the format is probably not in the right scope or the set
      // of tags in the JSP page don't add up. Normally
      // the data value will exist as long as the format is configured
      // correctly but in case something is wrong
      // we create one so that we're not missing it
      format = new FormatCells();
      // The locale is set before the lookup so the warning text resolves in the rendering
      // context's locale.
      format.setLocale(context.getLocaleContext().getLocale());
      // Log a warning message since there is probably something wrong
      // with the configuration of the tags
      context.getErrorLog().logMessage(
		MessageFormat.format(format.getResourceString("19051"),
			new String[] { "FormatCells", "FormatCellsBean" }));
    }

    // get the formID
    String formID = CaboUtils.getParentFormName(context, uinode);

	// render the BI Core JavaScript the first time
	ScriptBean js = CaboUtils.getBICoreScriptBean(context);
	// getBICoreScriptBean may return null; the core script is written only when one is returned.
	if (js != null)
		js.render(context);

	// render the rest of it:
	// Render the javascript submit function
	js = new ScriptBean();
	// The submit function is written before the data selection check, so it is present even when
	// the input form is suppressed.
	js.setText(format.getSubmitFormFunction(context, formID));
	js.render(context);

	
	// If the data selection is not available then suppress input form
    if ( format.getGridView().getDataSelection() == null )
	  return; 
		  
	// Render the needed hidden input field
	UINode uinode2 = null;
	// This point is reached only when a data selection exists. Without one, output ends after the
	// two scripts, with no hidden field and no children.
	uinode2 = format.getProcessInputField();
	uinode2.render(context);
	
	// render all its children; format sections only if they are visible
	for (int i = 0; i < format.getChildCount(); i++)
	{
		ChildThinBeanUI childUI = format.getChild(i);
		if (!(childUI instanceof FormatSection) || ((FormatSection) childUI).isVisible())
		{
			// Each child's content node is rendered directly, in index order, so getContentUINode
			// must not return null for a rendered child.
			uinode2 = childUI.getContentUINode(context);
			uinode2.render(context);
		}
	}
  }
}
