package oracle.dss.util;

/**
 * Controls the layout of a data source (pivot, paging, drilling, outline) and tells its
 * listeners when data is available or has changed.
 */
public interface DataDirector {
    void addDataDirectorListener(DataDirectorListener l);

    void removeDataDirectorListener(DataDirectorListener l);

    /** The data types getValue can serve; may be null. */
    DataMap getSupportedDataMap();

    MetadataMap getSupportedMetadataMap();

    LayerMetadataMap getSupportedLayerMetadataMap();

    /**
     * Moves or swaps layers. Flags: 0 swaps two whole edges, 1 swaps two layers, 2 moves a
     * layer before another, 3 after another, 4 to the end of an edge.
     */
    boolean pivot(int fromEdge, int toEdge, int fromLayer, int toLayer, int flags)
        throws DataDirectorException, LayerOutOfRangeException, EdgeOutOfRangeException;

    boolean pivotOK(int fromEdge, int toEdge, int fromLayer, int toLayer, int flags)
        throws DataDirectorException, LayerOutOfRangeException, EdgeOutOfRangeException;

    boolean changeEdgeCurrentHPos(int edge, int[] hPos, int maxLayerSpecified)
        throws DataDirectorException, SliceOutOfRangeException, LayerOutOfRangeException,
               EdgeOutOfRangeException;

    boolean drillOK(int edge, int layer, int slice, int flag)
        throws DataDirectorException, SliceOutOfRangeException, LayerOutOfRangeException,
               EdgeOutOfRangeException;

    void setOutline(boolean outline) throws DataDirectorException;

    boolean isOutline();
}
