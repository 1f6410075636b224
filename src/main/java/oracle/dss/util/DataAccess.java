/*
 * Declares the contract for reading and navigating edge-based data, with no state of its own.
 * Positions are int arrays: getFirstHPos and getLastHPos give the ends of an edge, getNextHPos and
 * getPrevHPos step from a given array, and such an array then feeds the member lookups that take
 * one. Most lookups that take an edge, layer, slice, row or column declare the matching
 * out-of-range exception. Values and metadata are picked by a type string, and getDataMap and
 * getMetadataMap supply the maps of types.
 */
package oracle.dss.util;

/**
 * Read access to a data set laid out on edges: edge 0 holds the columns, edge 1 the rows and
 * edge 2 the pages. Each edge has layers (dimensions) and slices (positions); a member spans one
 * or more slices of a layer. Cells are read by row and column with a type from the DataMap.
 */
public interface DataAccess {
    int getEdgeCount();

    int getEdgeExtent(int edge) throws EdgeOutOfRangeException;

    int getLayerCount(int edge) throws EdgeOutOfRangeException;

    int getEdgeCurrentSlice(int edge) throws EdgeOutOfRangeException;

    int[] getEdgeCurrentHPos(int edge) throws EdgeOutOfRangeException;

    int[] getFirstHPos(int edge) throws EdgeOutOfRangeException;

    int[] getLastHPos(int edge) throws EdgeOutOfRangeException;

    /**
     * Takes the array of a current position and returns the adjacent one, so an edge is walked by
     * feeding each result back in.
     */
    int[] getNextHPos(int edge, int[] hPos)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException;

    int[] getPrevHPos(int edge, int[] hPos)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException;

    Object getLayerMetadata(int edge, int layer, String type)
        throws LayerOutOfRangeException, EdgeOutOfRangeException;

    Object getMemberMetadata(int edge, int layer, int slice, String type)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException;

    /**
     * Finds the member through a position array and the member's layer, instead of through a layer
     * and slice pair.
     */
    Object getMemberMetadata(int edge, int[] hPos, int memberLayer, int hIndex, String type)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException;

    /**
     * Together with the start layer, start slice and depth below, these describe where a member
     * sits on its edge and how many slices it spans, given any slice it covers.
     */
    int getMemberExtent(int edge, int layer, int slice)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException;

    int getMemberStartLayer(int edge, int layer, int slice)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException;

    int getMemberStartSlice(int edge, int layer, int slice)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException;

    int getMemberDepth(int edge, int layer, int slice)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException;

    int getMemberSiblingCount(int edge, int[] hPos, int memberLayer)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException;

    int getSliceMemberCount(int edge, int slice)
        throws SliceOutOfRangeException, EdgeOutOfRangeException;

    int getSliceOutlineLayer(int edge, int slice)
        throws SliceOutOfRangeException, EdgeOutOfRangeException;

    Object getSliceLabel(int edge, int slice, String type)
        throws SliceOutOfRangeException, EdgeOutOfRangeException;

    /**
     * Row and column have their own exceptions; ColumnOutOfRangeException built from an index and
     * max puts both in its message.
     */
    Object getValue(int row, int column, String type)
        throws RowOutOfRangeException, ColumnOutOfRangeException;

    /**
     * Writes one cell by the same row, column and type addressing as getValue, and reports the
     * outcome as a boolean.
     */
    boolean setValue(Object value, int row, int column, String type)
        throws RowOutOfRangeException, ColumnOutOfRangeException;

    DataMap getDataMap();

    /**
     * Takes an edge and a layer, so each layer can have its own map of metadata types, unlike the
     * single DataMap for cell values.
     */
    MetadataMap getMetadataMap(int edge, int layer)
        throws LayerOutOfRangeException, EdgeOutOfRangeException;

    /** Returns the index of the matching member among its siblings, or -1. */
    int findMember(int edge, int[] hPos, int memberLayer, String search, String labelType,
                   int flags) throws DataException;

    /**
     * isFetched asks about, and forceFetch requests, the slices between the start and end arrays;
     * only a slice out of range is declared as a failure.
     */
    boolean isFetched(int[] startSlice, int[] endSlice) throws SliceOutOfRangeException;

    boolean forceFetch(int[] startSlice, int[] endSlice) throws SliceOutOfRangeException;

    /**
     * Each QDR getter mirrors a cell, slice, member or layer lookup above, adds a flags argument
     * and returns a QDR instead of a value.
     */
    QDR getValueQDR(int row, int column, int flags)
        throws RowOutOfRangeException, ColumnOutOfRangeException;

    QDR getSliceQDR(int edge, int slice, int flags)
        throws SliceOutOfRangeException, EdgeOutOfRangeException;

    QDR getMemberQDR(int edge, int layer, int slice, int flags)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException;

    QDR getMemberQDR(int edge, int[] hPos, int memberLayer, int flags)
        throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException;

    QDR getLayerQDR(int edge, int layer, int flags)
        throws LayerOutOfRangeException, EdgeOutOfRangeException;
}
