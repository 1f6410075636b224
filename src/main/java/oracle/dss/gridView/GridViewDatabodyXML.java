package oracle.dss.gridView;

import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * Saves and restores a part of a grid view (its databody, or a header through
 * GridViewHeaderXML) as a node named after the part: whether it is visible, and its view style.
 */
public class GridViewDatabodyXML
{
    private GridViewDatabodyAttributes m_databody;

    public GridViewDatabodyXML(GridViewDatabodyAttributes databody)
    {
        m_databody = databody;
    }

    public ObjectNode getXML(boolean allProperties)
    {
        return getXML(m_databody.getComponentName(), m_databody.isVisible(), m_databody.getViewStyle(), allProperties);
    }

    /** Sets what the node holds; the version and the reset type are not used. */
    public void setXML(ObjectNode node, String version, int type)
    {
        Boolean visible = isVisible(node);
        if (visible != null)
            m_databody.setVisible(visible.booleanValue());
        ViewStyle style = getViewStyle(node, m_databody.getViewStyle());
        if (style != null)
            m_databody.setViewStyle(style);
    }

    /** Shows the part again. */
    public void resetToDefault()
    {
        m_databody.setVisible(true);
    }

    static ObjectNode getXML(String name, boolean visible, ViewStyle style, boolean allProperties)
    {
        ObjectNode node = new ObjectNode(name);
        if (allProperties || !visible)
            node.addProperty("visible", visible);
        if (style != null)
            node.addProperty(style.getXML(allProperties));
        return node;
    }

    static Boolean isVisible(ObjectNode node)
    {
        PropertyNode p = node.getProperty("visible");
        return p == null ? null : Boolean.valueOf(p.getValueAsBoolean());
    }

    /** A copy of the style with the node's "ViewStyle" properties set on it, or null. */
    static ViewStyle getViewStyle(ObjectNode node, ViewStyle style)
    {
        ObjectNode styleNode = node.getPropertyValueAsObjectNode("ViewStyle", true);
        if (styleNode == null)
            return null;
        ViewStyle copy = style == null ? new ViewStyle() : (ViewStyle) style.clone();
        copy.setXML(styleNode, null, 0);
        return copy;
    }
}
