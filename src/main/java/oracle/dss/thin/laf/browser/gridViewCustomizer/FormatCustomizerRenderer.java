package oracle.dss.thin.laf.browser.gridViewCustomizer;

import java.io.IOException;
import java.text.MessageFormat;

import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.ScriptBean;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.crosstab.ThinCrosstab;
import oracle.dss.thin.beans.gridViewCustomizer.FormatCustomizer;
import oracle.dss.thin.beans.gridViewCustomizer.FormatCustomizerBean;

/**
 * A CABO Renderer that renders the FormatCustomizerContent in a dialog. This
 * dialog allows users to customize the format for a grid view object.
 */
public class FormatCustomizerRenderer implements Renderer
{
/**
 * ctor
 */
  public FormatCustomizerRenderer()
  {
  }
  
/**
 * Render the dialog
 * @param context
 * @param node
 */  
public void render(RenderingContext context, UINode node) throws IOException
  {
    // get the attribute data object from the bean instance
    Object oFormat = node.getAttributeValue(context, FormatCustomizerBean.FORMATCUSTOMIZER_ATTR);
    FormatCustomizer format = null;

    // The instanceof test leaves format null both when the attribute is missing and when it holds
    // another type; both fall back to a new FormatCustomizer.
    if(oFormat instanceof FormatCustomizer)
    {
	  format = (FormatCustomizer) oFormat;
    }

    if (format == null)
    {
	  // In this case, there is probably some configuration problem
	  // because the format is probably not in the right scope or the set
	  // of tags in the JSP page don't add up. Normally
	  // the data value will exist as long as the format is configured
	  // correctly but in case something is wrong
	  // we create one so that we're not missing it
	  format = new FormatCustomizer();
	  format.setLocale(context.getLocaleContext().getLocale());
      // Log a warning message since there is probably something wrong
	  // with the configuration of the tags
	  context.getErrorLog().logMessage(
	  MessageFormat.format(format.getResourceString("19051"),
			new String[] { "FormatCustomizer", "FormatCustomizerBean" }));
    }
	
	// set a grid view if one doesn't already exist
	if ( format.getGridView() == null )
	{
	  // An empty ThinCrosstab is attached only when no grid view is set, so later calls see a
	  // non-null view.
	  ThinCrosstab view = new ThinCrosstab();
	  format.setGridView(view);
	  if (CaboUtils.isEditableFacet(context))
	  {
		// The page index is reset to 0 only for a view created just now in the editable facet; an
		// existing view keeps its current page.
		format.setCurrentPageIndex(0);
	  }
	}
	
	ChildThinBeanUI childUI = format.getCurrentPage();
	
	// nothing to render without a current page
	if(childUI == null)
	{
	  return;
	}
	
	UINode formatting = childUI.getContentUINode(context);
	  
	if(formatting != null)
	{
		// The core script is written only when the content node is a BaseWebBean; other node types
		// render without it.
		if(formatting instanceof BaseWebBean)
		{
		  // render the BI Core JavaScript the first time
		  ScriptBean js = CaboUtils.getBICoreScriptBean(context);
		  if (js != null)
			js.render(context);
		}
		
		// This re-applies the node's own ID. In the editable facet the node must be a
		// MutableUINode or the cast throws.
		if (CaboUtils.isEditableFacet(context))
		{
		  ((MutableUINode)formatting).setID(formatting.getID());
		}
	
		formatting.render(context);
	}	
  }
}
