/*
 * Answers every query as for an empty source, and several answers come from other overridable
 * methods, so that overriding a few gives consistent results. The three hPos methods and
 * getSliceMemberCount follow getLayerCount. getDataMap and getMetadataMap follow the getSupported
 * map methods. findMember walks siblings through getMemberSiblingCount and getMemberMetadata. With
 * the defaults, getLayerCount is 0, so the hPos arrays are empty and findMember returns -1; the
 * class has no fields, so each answer depends only on its arguments and the other methods.
 */
package oracle.dss.util;

/**
 * Base for data sources: every DataAccess method, and the DataDirector methods a subclass that
 * also directs itself needs, answer as for empty data whose members each span one slice and one
 * layer. Subclasses override what their data holds.
 */
public abstract class DataAccessAdapter implements DataAccess {
    public DataAccessAdapter() {
    }

    public int getEdgeCount() {
        return 0;
    }

    public int getEdgeExtent(int edge) throws EdgeOutOfRangeException {
        return 0;
    }

    /**
     * Zero layers here makes every hPos array below zero length; a subclass that overrides this
     * gets arrays of that length filled with zeros.
     */
    public int getLayerCount(int edge) throws EdgeOutOfRangeException {
        return 0;
    }

    public int getEdgeCurrentSlice(int edge) throws EdgeOutOfRangeException {
        return 0;
    }

    /** Position 0 on every layer of the edge. */
    public int[] getEdgeCurrentHPos(int edge) throws EdgeOutOfRangeException {
        return new int[getLayerCount(edge)];
    }

    /**
     * The first and last positions are the same zero position as the current one; each call makes
     * a fresh array, so a caller may change it without affecting later calls.
     */
    public int[] getFirstHPos(int edge) throws EdgeOutOfRangeException {
        return new int[getLayerCount(edge)];
    }

    public int[] getLastHPos(int edge) throws EdgeOutOfRangeException {
        return new int[getLayerCount(edge)];
    }

    public int[] getNextHPos(int edge, int[] hPos)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException {
        return null;
    }

    public int[] getPrevHPos(int edge, int[] hPos)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException {
        return null;
    }

    public Object getLayerMetadata(int edge, int layer, String type)
        throws LayerOutOfRangeException, EdgeOutOfRangeException {
        return null;
    }

    public Object getMemberMetadata(int edge, int layer, int slice, String type)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException {
        return null;
    }

    public Object getMemberMetadata(int edge, int[] hPos, int memberLayer, int hIndex,
                                    String type)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException {
        return null;
    }

    public int getMemberExtent(int edge, int layer, int slice)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException {
        return 1;
    }

    public int getMemberStartLayer(int edge, int layer, int slice)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException {
        // Returning the given layer and slice makes each member start where it is asked about,
        // consistent with extent and depth of 1: layer 2, slice 5 gives start layer 2 and start
        // slice 5.
        return layer;
    }

    public int getMemberStartSlice(int edge, int layer, int slice)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException {
        return slice;
    }

    public int getMemberDepth(int edge, int layer, int slice)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException {
        return 1;
    }

    public int getMemberSiblingCount(int edge, int[] hPos, int memberLayer)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException {
        // With zero siblings the loop in findMember never runs, so it returns -1 until this is
        // overridden.
        return 0;
    }

    public int getSliceMemberCount(int edge, int slice)
        throws SliceOutOfRangeException, EdgeOutOfRangeException {
        // One member per layer in each slice: with 3 layers, every slice reports 3 members.
        return getLayerCount(edge);
    }

    public int getSliceOutlineLayer(int edge, int slice)
        throws SliceOutOfRangeException, EdgeOutOfRangeException {
        return 0;
    }

    public Object getSliceLabel(int edge, int slice, String type)
        throws SliceOutOfRangeException, EdgeOutOfRangeException {
        return null;
    }

    public Object getValue(int row, int column, String type)
        throws RowOutOfRangeException, ColumnOutOfRangeException {
        return null;
    }

    public boolean setValue(Object value, int row, int column, String type)
        throws RowOutOfRangeException, ColumnOutOfRangeException {
        return false;
    }

    public DataMap getDataMap() {
        return getSupportedDataMap();
    }

    public MetadataMap getMetadataMap(int edge, int layer)
        throws LayerOutOfRangeException, EdgeOutOfRangeException {
        // Edge and layer are ignored, so every edge and layer gets the same kind of map, a new one
        // per call from getSupportedMetadataMap.
        return getSupportedMetadataMap();
    }

    /**
     * Compares the search text with each sibling's label of the given type, from the sibling
     * hPos gives on the layer: the index of the first that matches, or -1.
     */
    public int findMember(int edge, int[] hPos, int memberLayer, String search,
                          String labelType, int flags) throws DataException {
        int count = getMemberSiblingCount(edge, hPos, memberLayer);
        // A negative entry at hPos[memberLayer] is raised to 0, and hPos must have an entry at
        // memberLayer. With hPos {0, 3}, memberLayer 1 and 5 siblings, siblings 3 and 4 are
        // checked.
        for (int i = Math.max(0, hPos[memberLayer]); i < count; i++) {
            Object label = getMemberMetadata(edge, hPos, memberLayer, i, labelType);
            // Null labels are skipped, the match is exact and case-sensitive on the label's
            // toString, and flags is not consulted; a null search never matches.
            if (label != null && label.toString().equals(search))
                return i;
        }
        return -1;
    }

    public boolean isFetched(int[] startSlice, int[] endSlice) throws SliceOutOfRangeException {
        // Every range counts as fetched, and forceFetch below answers true without fetching
        // anything.
        return true;
    }

    public boolean forceFetch(int[] startSlice, int[] endSlice) throws SliceOutOfRangeException {
        return true;
    }

    /**
     * No qualified data reference is given for cells, slices, members or layers: all five QDR
     * methods return null.
     */
    public QDR getValueQDR(int row, int column, int flags)
        throws RowOutOfRangeException, ColumnOutOfRangeException {
        return null;
    }

    public QDR getSliceQDR(int edge, int slice, int flags)
        throws SliceOutOfRangeException, EdgeOutOfRangeException {
        return null;
    }

    public QDR getMemberQDR(int edge, int layer, int slice, int flags)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException {
        return null;
    }

    public QDR getMemberQDR(int edge, int[] hPos, int memberLayer, int flags)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException {
        return null;
    }

    public QDR getLayerQDR(int edge, int layer, int flags)
        throws LayerOutOfRangeException, EdgeOutOfRangeException {
        return null;
    }

    // DataDirector defaults for subclasses that direct themselves

    public void addDataDirectorListener(DataDirectorListener l) {
    }

    public void removeDataDirectorListener(DataDirectorListener l) {
    }

    public DataMap getSupportedDataMap() {
        return null;
    }

    public MetadataMap getSupportedMetadataMap() {
        return new MetadataMap();
    }

    public LayerMetadataMap getSupportedLayerMetadataMap() {
        return new LayerMetadataMap();
    }

    /** The layout is fixed: no pivot is done. */
    public boolean pivot(int fromEdge, int toEdge, int fromLayer, int toLayer, int flags)
        throws DataDirectorException, LayerOutOfRangeException, EdgeOutOfRangeException {
        return false;
    }

    public boolean pivotOK(int fromEdge, int toEdge, int fromLayer, int toLayer, int flags)
        throws DataDirectorException, LayerOutOfRangeException, EdgeOutOfRangeException {
        // Refuses every pivot, agreeing with pivot above.
        return false;
    }

    public boolean changeEdgeCurrentHPos(int edge, int[] hPos, int maxLayerSpecified)
        throws DataDirectorException, SliceOutOfRangeException, LayerOutOfRangeException,
               EdgeOutOfRangeException {
        // The current position is not moved, so getEdgeCurrentHPos stays all zeros.
        return false;
    }

    public boolean drillOK(int edge, int layer, int slice, int flag)
        throws DataDirectorException, SliceOutOfRangeException, LayerOutOfRangeException,
               EdgeOutOfRangeException {
        return false;
    }

    /**
     * The flag is dropped, so isOutline stays false whatever is passed.
     */
    public void setOutline(boolean outline) throws DataDirectorException {
    }

    public boolean isOutline() {
        return false;
    }
}
