package oracle.dss.dataView;

import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.util.xml.ObjectNode;

/**
 * A view format that a data source gives as the "dataViewFormat" of a cell, and that a data
 * cache saves and restores.
 */
public class ViewFormatHandle
{
    private ViewFormat m_viewFormat = new ViewFormat();

    public ViewFormatHandle()
    {
    }

    public ViewFormat getViewFormat()
    {
        return m_viewFormat;
    }

    /** Restores the format from a node written by getXML. */
    public void setXML(ObjectNode node)
    {
        ObjectNode format = node.getPropertyValueAsObjectNode("ViewFormat", true);
        if (format != null)
            m_viewFormat.setXML(format, null, 0);
    }

    /** A node of the given name that holds the format's properties (all of them with allProperties). */
    public ObjectNode getXML(String name, boolean allProperties)
    {
        ObjectNode node = new ObjectNode(name);
        node.addProperty(m_viewFormat.getXML(allProperties));
        return node;
    }
}
