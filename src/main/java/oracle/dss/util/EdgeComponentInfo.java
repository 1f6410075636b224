package oracle.dss.util;

/**
 * A header position: the edge and the depth (layer) in it; the index is not kept.
 */
public class EdgeComponentInfo extends ComponentInfo implements Cloneable {
    public EdgeComponentInfo(int edge, int depth, int index) {
        setEdgeDepthIndex(edge, depth, index);
    }

    public void setEdgeDepthIndex(int edge, int depth, int index) {
        m_edge = edge;
        m_depth = depth;
    }

    public int getEdge() {
        return m_edge;
    }

    public int getDepth() {
        return m_depth;
    }

    private int m_edge;
    private int m_depth;
}
