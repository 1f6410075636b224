package oracle.dss.gridView;

import java.util.EventObject;

/**
 * A drill out of a header member: type 1 carries the index of the image clicked, 2 and 3 the
 * value of the link.
 */
public class HeaderDrillOutEvent extends EventObject
{
    private int m_edge, m_layer, m_slice, m_type, m_imageIndex = -1;
    private String m_value;

    public HeaderDrillOutEvent(Object source, int edge, int layer, int slice, int type, int imageIndex)
    {
        super(source);
        m_edge = edge;
        m_layer = layer;
        m_slice = slice;
        m_type = type;
        m_imageIndex = imageIndex;
    }

    public HeaderDrillOutEvent(Object source, int edge, int layer, int slice, int type, String value)
    {
        this(source, edge, layer, slice, type, -1);
        m_value = value;
    }

    public int getEdge() { return m_edge; }
    public int getLayer() { return m_layer; }
    public int getSlice() { return m_slice; }
    public int getType() { return m_type; }
    public int getImageIndex() { return m_imageIndex; }
    public String getValue() { return m_value; }
}
