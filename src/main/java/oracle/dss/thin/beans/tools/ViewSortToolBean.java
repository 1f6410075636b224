package oracle.dss.thin.beans.tools;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;
import oracle.dss.thin.beans.CaboUtils;

/**
 * The ViewSortToolBean renders a ViewSortTool.
 *
 */
public class ViewSortToolBean extends BaseWebBean {
    /**
     * The constructor.
     */
    public ViewSortToolBean() {
      // The namespace and the "vwSortTool" name select the renderer. Both constructors register
      // the BI bean renderers.
      super("http://xmlns.oracle.com/bibeans","vwSortTool",null);
      CaboUtils.registerBIBeanRenderers();
    }

    /**
     * Creates a ViewSortToolBean that will render the specified ViewSortTool.
     * @param viewSortTool The ViewSortTool to render.
     */
    public ViewSortToolBean(ViewSortTool viewSortTool) {
        super("http://xmlns.oracle.com/bibeans", "vwSortTool", null);
        CaboUtils.registerBIBeanRenderers();
        // Uses the typed setter. Both setters write the same key, so the last call wins.
        setViewSortTool(viewSortTool);
    }

    /**
     * Weakly typed, name/value-based form of the setter.
     */
    public final void setViewSortTool(BoundValue viewSortTool) {
        setAttributeValue(VIEW_SORT_TOOL_ATTR, viewSortTool );
    }

    /**
     * Sets the ViewSortTool to be rendered.
     * @param tool The ViewSortTool to render.
     */
    public final void setViewSortTool(ViewSortTool tool) {
        setAttributeValue(VIEW_SORT_TOOL_ATTR, tool );
    }

    /**
     * Gets the ViewSortTool being rendered.
     * @return The ViewSortTool being rendered.
     */
    public final Object getViewSortTool() {
        // Returns whatever was stored last, which may be a BoundValue rather than a ViewSortTool.
        return getAttributeValue(VIEW_SORT_TOOL_ATTR);
    }

    public static final AttributeKey VIEW_SORT_TOOL_ATTR = BIConstants.VIEW_SORT_TOOL_ATTR;
}
