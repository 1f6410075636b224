package oracle.dss.thin.beans.tools;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

/**
 * The StoplightToolBean renders a StoplightTool.
 *
 */
public class StoplightToolBean extends BaseWebBean {
    /**
     * The constructor.
     */
    public StoplightToolBean() {
        // The namespace and the "stoplightTool" name select the renderer for this bean.
        super("http://xmlns.oracle.com/bibeans","stoplightTool",null); 
    }

    /**
     * Creates a StoplightToolBean that will render the specified StoplightTool.
     * @param stoplightTool The StoplightTool to render.
     */
    public StoplightToolBean(Object stoplightTool) {
        super("http://xmlns.oracle.com/bibeans", "stoplightTool", null);
        // Stored untyped, so a StoplightTool or a bound value can occupy the key.
        setAttributeValue(STOPLIGHT_TOOL_ATTR, stoplightTool);
    }

    /**
     * Sets the StoplightTool to be rendered.
     * @param tool The StoplightTool to render.
     */
    public final void setStoplightTool(StoplightTool tool) {
        setAttributeValue(STOPLIGHT_TOOL_ATTR, tool );
    }

    /**
     * Gets the StoplightTool being rendered.
     * @return The StoplightTool being rendered.
     */
    public final Object getStoplightTool() {
        // Returns whatever was stored last, which may be a BoundValue rather than a StoplightTool.
        return getAttributeValue(STOPLIGHT_TOOL_ATTR);
    }

    /**
     * Weakly typed, name/value-based form of the setter. It writes the same key as the typed
     * overload.
     */
    public final void setStoplightTool(BoundValue tool) {
        setAttributeValue(STOPLIGHT_TOOL_ATTR, tool );
    }

    /**
     * Shares the key defined in BIConstants, so the renderer reads the tool from the same
     * attribute.
     */
    public static final AttributeKey STOPLIGHT_TOOL_ATTR = BIConstants.STOPLIGHT_TOOL_ATTR;
}
