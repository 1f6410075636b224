package oracle.dss.util;

/**
 * A sort on a layer, with one direction per sort level.
 */
public class SortInfo {
    /** extra is reserved for a sort qualifier; callers pass null. */
    public SortInfo(String layerName, int[] direction, Object extra) {
        m_layerName = layerName;
        m_direction = direction;
    }

    public String getLayerName() {
        return m_layerName;
    }

    public int[] getDirection() {
        return m_direction;
    }

    private String m_layerName;
    private int[] m_direction;
}
