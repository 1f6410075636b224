/*
 * Caches one row or column edge of a cube in memory: per-layer metadata tables, per-layer lists of
 * spans (a member plus the slices and layers it covers), and per-slice member counts and outline
 * layers. One constructor copies the edge from a DataAccess, keeping at most a limit of slices.
 * The other reads back the XML node that addEdgeToXML writes; on the column edge that node also
 * carries the data columns. Every member lookup goes through getSpan, which checks the slice and
 * the layer and then scans that layer's spans for the one covering the slice. The position-based
 * (hPos) methods only return 0 or null.
 */
package oracle.dss.dataView.datacache;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.QDR;
import oracle.dss.util.SliceOutOfRangeException;
import oracle.dss.util.xml.ContainerNode;
import oracle.dss.util.xml.NoSuchPropertyException;
import oracle.dss.util.xml.ObjectNode;

/**
 * Implements a row or column Edge of a cube: every layer's metadata and members, each member
 * with the slices and layers it spans, and each slice's member count and outline layer.
 * For internal component use only.  Not part of public API.
 */
public class RowColumnEdge implements Edge {
    /**
     * Reads an edge that addEdgeToXML wrote; the column edge also reads the data columns.
     * The slices' outline layers are read back whatever the outline flag.
     */
    public RowColumnEdge(ObjectNode edgeNode, boolean outline, Data data, Map metadataMap,
                         Map layerMap) {
        // Stays 0 if a property is missing, so init builds no layers.
        int layerCount = 0;
        try {
            // Properties are read in this order, and a missing one jumps to the catch. Extent and
            // layer count then drop to 0, so every slice and layer check fails, even if earlier
            // values were already read.
            m_extent = edgeNode.getPropertyValueAsInteger(CachedDataSource.EXTENT);
            m_limit = edgeNode.getPropertyValueAsInteger(CachedDataSource.LIMIT);
            layerCount = edgeNode.getPropertyValueAsInteger(LAYER_COUNT);
            m_sliceMemberCount = toInts(edgeNode.getPropertyValueAsString(MEMBER_COUNTS));
            m_outlineLayer = toInts(edgeNode.getPropertyValueAsString(OUTLINE_LAYERS));
        } catch (NoSuchPropertyException e) {
            m_extent = 0;
            layerCount = 0;
        }
        init(layerCount);
        ContainerNode layersNode = edgeNode.getContainer(LAYERS);
        // With no Layers container the enumeration is empty, so each layer keeps empty metadata
        // and no spans.
        Enumeration layers = layersNode == null ? new Vector().elements()
                                                : layersNode.getContainerNodes(PageLayer.LAYER);
        // Stops at whichever runs out first, layerCount or the Layer nodes; extra Layer nodes are
        // ignored.
        for (int layer = 0; layer < layerCount && layers.hasMoreElements(); layer++) {
            ContainerNode layerNode = (ContainerNode) layers.nextElement();
            Enumeration types = layerMap.types();
            while (types.hasMoreElements()) {
                String type = (String) types.nextElement();
                put(m_layerMetadata[layer], type, layerMap.readDataFromXML(layerNode, type));
            }
            Enumeration members = layerNode.getContainedObject(Member.MEMBER);
            while (members.hasMoreElements()) {
                ObjectNode memberNode = (ObjectNode) members.nextElement();
                Span span = new Span(new Member(memberNode, metadataMap));
                // A member node lacking any of the four span properties is dropped. Lookups on the
                // slices it covered then end in getSpan's SliceOutOfRangeException.
                try {
                    span.m_startSlice = memberNode.getPropertyValueAsInteger(SLICE);
                    span.m_extent = memberNode.getPropertyValueAsInteger(CachedDataSource.EXTENT);
                    span.m_startLayer = memberNode.getPropertyValueAsInteger(LAYER);
                    span.m_depth = memberNode.getPropertyValueAsInteger(DEPTH);
                    m_members[layer].addElement(span);
                } catch (NoSuchPropertyException e) {
                }
            }
        }
        ContainerNode columns = edgeNode.getContainer(COLUMNS);
        if (data != null && columns != null) {
            Enumeration cols = columns.getContainerNodes(Data.DATA);
            // Column indexes come from document order, counting from 0, matching the order
            // addEdgeToXML writes them.
            for (int col = 0; cols.hasMoreElements(); col++)
                data.readDataFromXML((ContainerNode) cols.nextElement(), col);
        }
    }

    /**
     * Copies an edge of the source, its first limit slices only (-1 for all).
     * @param which the edge to copy: 0 columns, 1 rows
     */
    public RowColumnEdge(DataAccess da, boolean outline, int which, Map metadataMap,
                         Map layerMap, int limit) {
        // If getEdgeExtent or getLayerCount throws, the extent and layer count that are still
        // unset stay 0.
        int layerCount = 0;
        try {
            m_extent = da.getEdgeExtent(which);
            layerCount = da.getLayerCount(which);
        } catch (DataException e) {
        }
        m_limit = limit;
        // Example: source extent 500 with limit 100 caches 100 slices; limit -1 or 600 keeps all
        // 500, while m_limit still records the requested value.
        if (limit != -1 && m_extent > limit)
            m_extent = limit;
        init(layerCount);
        m_sliceMemberCount = new int[m_extent];
        m_outlineLayer = new int[m_extent];
        for (int slice = 0; slice < m_extent; slice++) {
            try {
                m_sliceMemberCount[slice] = da.getSliceMemberCount(which, slice);
                m_outlineLayer[slice] = da.getSliceOutlineLayer(which, slice);
            } catch (DataException e) {
                // Either call failing sets the member count to the layer count, and the outline
                // layer keeps the array's default 0.
                m_sliceMemberCount[slice] = layerCount;
            }
        }
        for (int layer = 0; layer < layerCount; layer++) {
            Enumeration types = layerMap.types();
            while (types.hasMoreElements()) {
                String type = (String) types.nextElement();
                try {
                    put(m_layerMetadata[layer], type, da.getLayerMetadata(which, layer, type));
                } catch (DataException e) {
                }
            }
            // One span per member; a member that starts before a slice or reaches past the
            // cached slices is cut to them.
            for (int slice = 0; slice < m_extent; ) {
                Span span = new Span(null);
                try {
                    span.m_startSlice = da.getMemberStartSlice(which, layer, slice);
                    span.m_extent = da.getMemberExtent(which, layer, slice);
                    span.m_startLayer = da.getMemberStartLayer(which, layer, slice);
                    span.m_depth = da.getMemberDepth(which, layer, slice);
                } catch (DataException e) {
                    // Fallback: a span covering only this slice and this layer.
                    span.m_startSlice = slice;
                    span.m_extent = 1;
                    span.m_startLayer = layer;
                    span.m_depth = 1;
                }
                // Metadata is read at the member's own start slice as reported by the source,
                // which may lie before the current slice.
                span.m_member = new Member(da, which, layer, span.m_startSlice, metadataMap);
                // The end is clamped to the cached extent and forced past the current slice, so
                // the loop always advances. Example: extent 100, slice 98, member starting at 98
                // with extent 5 gives min(103, 100) = 100, a span of 2; a reported range ending at
                // or before the slice still gives end = slice + 1.
                int end = Math.max(slice + 1,
                                   Math.min(span.m_startSlice + span.m_extent, m_extent));
                // Rewriting the start to the current slice makes each layer's spans tile 0 to
                // m_extent - 1 with no gaps or overlaps, which getSpan relies on.
                span.m_startSlice = slice;
                span.m_extent = end - slice;
                m_members[layer].addElement(span);
                slice = end;
            }
        }
    }

    /**
     * Writes the node that the XML constructor reads; property and container names must match on
     * both sides.
     */
    public ObjectNode addEdgeToXML(String name, Data data, Map metadataMap, Map layerMap) {
        ObjectNode edgeNode = new ObjectNode(name);
        edgeNode.addProperty(CachedDataSource.EXTENT, m_extent);
        edgeNode.addProperty(CachedDataSource.LIMIT, m_limit);
        edgeNode.addProperty(LAYER_COUNT, getLayerCount());
        // Arrays become comma-separated text, e.g. {2, 3, 3} becomes "2,3,3", and toInts parses
        // them back.
        edgeNode.addProperty(MEMBER_COUNTS, toString(m_sliceMemberCount));
        edgeNode.addProperty(OUTLINE_LAYERS, toString(m_outlineLayer));

        ContainerNode layersNode = new ContainerNode(LAYERS);
        for (int layer = 0; layer < getLayerCount(); layer++) {
            ContainerNode layerNode = new ContainerNode(PageLayer.LAYER);
            Enumeration types = layerMap.types();
            while (types.hasMoreElements()) {
                String type = (String) types.nextElement();
                layerMap.addDataToXML(layerNode, type, m_layerMetadata[layer].get(type));
            }
            for (int i = 0; i < m_members[layer].size(); i++) {
                Span span = (Span) m_members[layer].elementAt(i);
                // The span's placement is added as properties on the member's own node, beside its
                // metadata.
                ObjectNode memberNode = span.m_member.addMemberToXML(metadataMap);
                memberNode.addProperty(SLICE, span.m_startSlice);
                memberNode.addProperty(CachedDataSource.EXTENT, span.m_extent);
                memberNode.addProperty(LAYER, span.m_startLayer);
                memberNode.addProperty(DEPTH, span.m_depth);
                layerNode.addContainedObject(memberNode);
            }
            layersNode.addContainedObject(layerNode);
        }
        edgeNode.addContainer(layersNode);

        // The column edge carries the data, one Data container per column.
        if (data != null) {
            // One Data container per cached column, 0 to m_extent - 1; on reading, indexes are
            // reassigned by order.
            ContainerNode columns = new ContainerNode(COLUMNS);
            for (int col = 0; col < m_extent; col++) {
                ContainerNode dataNode = new ContainerNode(Data.DATA);
                data.addDataToXML(dataNode, col);
                columns.addContainedObject(dataNode);
            }
            edgeNode.addContainer(columns);
        }
        return edgeNode;
    }

    public int getLayerCount() {
        // The layer count is the length of the arrays built by init, not a separately stored
        // value.
        return m_members.length;
    }

    public int getExtent() {
        return m_extent;
    }

    public int getLimit() {
        return m_limit;
    }

    public int getSliceOutlineLayer(int slice) throws SliceOutOfRangeException {
        checkSlice(slice);
        return m_outlineLayer[slice];
    }

    /** The long name of the slice's innermost member. */
    public Object getSliceLabel(int slice) throws SliceOutOfRangeException {
        checkSlice(slice);
        try {
            // The innermost layer is layerCount - 1. With zero layers checkLayer rejects -1, and
            // the label is null.
            return getMemberMetadata(getLayerCount() - 1, slice, "longName");
        } catch (LayerOutOfRangeException e) {
            return null;
        }
    }

    public int getSliceMemberCount(int slice) throws SliceOutOfRangeException {
        checkSlice(slice);
        return m_sliceMemberCount[slice];
    }

    /** At least 1, so callers stepping through layers by depth always move on. */
    public int getMemberDepth(int layer, int slice)
        throws SliceOutOfRangeException, LayerOutOfRangeException {
        // A stored depth of 0 or less is reported as 1.
        return Math.max(1, getSpan(layer, slice).m_depth);
    }

    public int getMemberStartLayer(int layer, int slice)
        throws SliceOutOfRangeException, LayerOutOfRangeException {
        return getSpan(layer, slice).m_startLayer;
    }

    public int getMemberExtent(int layer, int slice)
        throws LayerOutOfRangeException, SliceOutOfRangeException {
        return getSpan(layer, slice).m_extent;
    }

    public int getMemberStartSlice(int layer, int slice)
        throws LayerOutOfRangeException, SliceOutOfRangeException {
        return getSpan(layer, slice).m_startSlice;
    }

    /** Row and column edges are not navigated by position: always 0. */
    public int getMemberSiblingCount(int[] hPos, int memberLayer)
        throws SliceOutOfRangeException, LayerOutOfRangeException {
        return 0;
    }

    /** Row and column edges are not navigated by position: always null. */
    public Object getMemberMetadata(int[] hPos, int memberLayer, int hIndex, String type)
        throws SliceOutOfRangeException, LayerOutOfRangeException {
        return null;
    }

    public Object getLayerMetadata(int layer, String type) throws LayerOutOfRangeException {
        checkLayer(layer);
        // Null when the layer has no value for that type, since put never stores nulls.
        return m_layerMetadata[layer].get(type);
    }

    public Object getMemberMetadata(int layer, int slice, String type)
        throws LayerOutOfRangeException, SliceOutOfRangeException {
        // Null when the member has no value for that type.
        return getSpan(layer, slice).m_member.getMetadata(type);
    }

    public int[] getMemberHPos(int layer, int slice)
        throws SliceOutOfRangeException, LayerOutOfRangeException {
        return null;
    }

    public int[] getFirstHPos() {
        return null;
    }

    public int[] getLastHPos() {
        return null;
    }

    public int[] getPrevHPos(int[] hPos) throws SliceOutOfRangeException, LayerOutOfRangeException {
        return null;
    }

    public int[] getNextHPos(int[] hPos) throws SliceOutOfRangeException, LayerOutOfRangeException {
        return null;
    }

    /**
     * Always 0, since these edges hold no current position.
     */
    public int getCurrentSlice() {
        return 0;
    }

    public int[] getCurrentHPos() {
        return null;
    }

    /** None held: the data source builds a fresh QDR from the members. */
    public QDR getSliceQDR(int slice) {
        return null;
    }

    /** None held: the data source builds a fresh QDR from the members. */
    public QDR getMemberQDR(int layer, int slice) {
        return null;
    }

    public Enumeration getMemberEnumeration(int layer) {
        // One Member per span, in the order the spans were added, which is ascending slice order
        // when copied from a DataAccess.
        Vector members = new Vector();
        for (int i = 0; i < m_members[layer].size(); i++)
            members.addElement(((Span) m_members[layer].elementAt(i)).m_member);
        return members.elements();
    }

    /**
     * Must run before any layer metadata or span is stored; both constructors call it once the
     * layer count is known.
     */
    private void init(int layerCount) {
        m_layerMetadata = new Hashtable[layerCount];
        m_members = new Vector[layerCount];
        for (int layer = 0; layer < layerCount; layer++) {
            m_layerMetadata[layer] = new Hashtable();
            m_members[layer] = new Vector();
        }
    }

    private Span getSpan(int layer, int slice)
        throws SliceOutOfRangeException, LayerOutOfRangeException {
        // The slice is checked before the layer, so a call with both out of range reports the
        // slice.
        checkSlice(slice);
        checkLayer(layer);
        // Linear scan returning the first span whose range [start, start + extent) holds the
        // slice.
        for (int i = 0; i < m_members[layer].size(); i++) {
            Span span = (Span) m_members[layer].elementAt(i);
            if (slice >= span.m_startSlice && slice < span.m_startSlice + span.m_extent)
                return span;
        }
        // Reached when no span covers an in-range slice, e.g. after member nodes were dropped
        // while reading XML.
        throw new SliceOutOfRangeException(slice, m_extent - 1);
    }

    private void checkSlice(int slice) throws SliceOutOfRangeException {
        // The valid range is 0 to m_extent - 1; with extent 0 every slice is rejected.
        if (slice < 0 || slice >= m_extent)
            throw new SliceOutOfRangeException(slice, m_extent - 1);
    }

    private void checkLayer(int layer) throws LayerOutOfRangeException {
        if (layer < 0 || layer >= m_members.length)
            throw new LayerOutOfRangeException(layer, m_members.length - 1);
    }

    /**
     * Nulls are skipped, so a missing value and an absent key read back the same way.
     */
    private static void put(Hashtable table, String type, Object value) {
        if (value != null)
            table.put(type, value);
    }

    private static String toString(int[] values) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < values.length; i++)
            sb.append(i == 0 ? "" : ",").append(values[i]);
        return sb.toString();
    }

    private static int[] toInts(String list) {
        // An empty string yields an empty array rather than one empty item. An item that is not an
        // integer makes Integer.parseInt throw NumberFormatException.
        String[] items = list.length() == 0 ? new String[0] : list.split(",");
        int[] values = new int[items.length];
        for (int i = 0; i < items.length; i++)
            values[i] = Integer.parseInt(items[i]);
        return values;
    }

    /** A member and the slices and layers it covers. */
    private static class Span {
        Span(Member member) {
            m_member = member;
        }

        /**
         * Null only briefly while copying from a DataAccess; set before the span is stored.
         */
        Member m_member;
        /**
         * The first cached slice this span covers; together with m_extent it gives the span's
         * slice range.
         */
        int m_startSlice;
        int m_extent;
        /**
         * m_startLayer and m_depth are stored as the source or XML reported them, and
         * getMemberDepth raises depths below 1.
         */
        int m_startLayer;
        int m_depth;
    }

    private static final String COLUMNS = "Columns";
    private static final String DEPTH = "depth";
    private static final String LAYER = "layer";
    private static final String LAYER_COUNT = "layerCount";
    private static final String LAYERS = "Layers";
    private static final String MEMBER_COUNTS = "memberCounts";
    private static final String OUTLINE_LAYERS = "outlineLayers";
    private static final String SLICE = "slice";

    private int m_extent;
    /**
     * -1 means no limit; it is also the value if reading stops before the limit property.
     */
    private int m_limit = -1;
    private Hashtable[] m_layerMetadata;
    private Vector[] m_members;
    /**
     * Empty until a constructor assigns them, so an edge whose XML lacked these lists still has
     * arrays.
     */
    private int[] m_sliceMemberCount = new int[0];
    private int[] m_outlineLayer = new int[0];
}
