package oracle.dss.dataView;

import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.util.xml.ObjectNode;

/**
 * A view style that a data source gives as the "viewStyle" or "dataViewStyle" of a member or
 * cell, and that a data cache saves and restores.
 */
public class ViewStyleHandle
{
    private ViewStyle m_viewStyle = new ViewStyle();

    public ViewStyleHandle()
    {
    }

    public ViewStyle getViewStyle()
    {
        return m_viewStyle;
    }

    /** Restores the style from a node written by getXML. */
    public void setXML(ObjectNode node)
    {
        ObjectNode style = node.getPropertyValueAsObjectNode("ViewStyle", true);
        if (style != null)
            m_viewStyle.setXML(style, null, 0);
    }

    /** A node of the given name that holds the style's properties (all of them with allProperties). */
    public ObjectNode getXML(String name, boolean allProperties)
    {
        ObjectNode node = new ObjectNode(name);
        node.addProperty(m_viewStyle.getXML(allProperties));
        return node;
    }
}
