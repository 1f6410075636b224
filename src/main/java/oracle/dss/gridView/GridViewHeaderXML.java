/*
 * Saves a grid view header's visibility and style as an XML node and restores them. It passes both
 * directions to the static helpers of GridViewDatabodyXML, and it reads and writes the header only
 * through its attributes interface.
 */
package oracle.dss.gridView;

import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.util.xml.ObjectNode;

/** Saves and restores a header of a grid view as GridViewDatabodyXML does a databody. */
public class GridViewHeaderXML
{
    private GridViewHeaderAttributes m_header;

    public GridViewHeaderXML(GridViewHeaderAttributes header)
    {
        m_header = header;
    }

    public ObjectNode getXML(boolean allProperties)
    {
        return GridViewDatabodyXML.getXML(m_header.getComponentName(), m_header.isVisible(), m_header.getViewStyle(),
                                          allProperties);
    }

    public void setXML(ObjectNode node, String version, int type)
    {
        // When a helper returns null, the header keeps its current setting. The current style is
        // passed to the style read from the node.
        Boolean visible = GridViewDatabodyXML.isVisible(node);
        if (visible != null)
            m_header.setVisible(visible.booleanValue());
        ViewStyle style = GridViewDatabodyXML.getViewStyle(node, m_header.getViewStyle());
        if (style != null)
            m_header.setViewStyle(style);
    }
}
