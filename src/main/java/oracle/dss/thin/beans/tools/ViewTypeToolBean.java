/*
 * A cabo web bean under a fixed namespace and local name. It registers the BI bean renderers each
 * time it is built and keeps one attribute: the view type tool it renders, given either directly
 * or as a BoundValue.
 */
package oracle.dss.thin.beans.tools;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;
import oracle.dss.thin.beans.CaboUtils;

/**
 * public class <CODE>ViewTypeToolBean</CODE> is the content for the <CODE>ViewTypeTool</CODE>.
 */
public class ViewTypeToolBean extends BaseWebBean {

    public ViewTypeToolBean() {
        super("http://xmlns.oracle.com/bibeans", "viewTypeTool", null);
        CaboUtils.registerBIBeanRenderers();
    }

    public ViewTypeToolBean(Object id) {
        super("http://xmlns.oracle.com/bibeans", "viewTypeTool", null);
        CaboUtils.registerBIBeanRenderers();
        // The id goes into the same attribute the setters write, so ViewTypeTool.getContentUINode
        // can pass the tool itself here.
        setAttributeValue(VIEW_TYPE_TOOL_ATTR, id);
    }

    public final void setViewTypeTool(ViewTypeTool t) {
        setAttributeValue(VIEW_TYPE_TOOL_ATTR, t);
    }

    public final Object getViewTypeTool() {
        return getAttributeValue(VIEW_TYPE_TOOL_ATTR);
    }

    public final void setViewTypeTool(BoundValue v) {
        setAttributeValue(VIEW_TYPE_TOOL_ATTR, v);
    }

    public static final AttributeKey VIEW_TYPE_TOOL_ATTR =
        BIConstants.VIEW_TYPE_TOOL_ATTR;
}
