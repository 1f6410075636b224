package oracle.dss.dataView.datacache;

import java.util.Enumeration;

import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.QDR;
import oracle.dss.util.SliceOutOfRangeException;
import oracle.dss.util.xml.ObjectNode;

/**
 * One cached edge of a BaseCachedDataSource: its layers, slices and members, answered like the
 * edge-level DataAccess methods, and written to XML.
 * For internal component use only.  Not part of public API.
 */
public interface Edge {
    ObjectNode addEdgeToXML(String name, Data data, Map metadataMap, Map layerMap);

    int getLayerCount();

    int getExtent();

    /** The slice limit the edge was cached with, or -1 for none. */
    int getLimit();

    int getSliceOutlineLayer(int slice) throws SliceOutOfRangeException;

    Object getSliceLabel(int slice) throws SliceOutOfRangeException;

    int getSliceMemberCount(int slice) throws SliceOutOfRangeException;

    int getMemberDepth(int layer, int slice)
        throws SliceOutOfRangeException, LayerOutOfRangeException;

    int getMemberStartLayer(int layer, int slice)
        throws SliceOutOfRangeException, LayerOutOfRangeException;

    int getMemberExtent(int layer, int slice)
        throws LayerOutOfRangeException, SliceOutOfRangeException;

    int getMemberStartSlice(int layer, int slice)
        throws LayerOutOfRangeException, SliceOutOfRangeException;

    int getMemberSiblingCount(int[] hPos, int memberLayer)
        throws SliceOutOfRangeException, LayerOutOfRangeException;

    Object getMemberMetadata(int[] hPos, int memberLayer, int hIndex, String type)
        throws SliceOutOfRangeException, LayerOutOfRangeException;

    Object getLayerMetadata(int layer, String type) throws LayerOutOfRangeException;

    Object getMemberMetadata(int layer, int slice, String type)
        throws LayerOutOfRangeException, SliceOutOfRangeException;

    int[] getMemberHPos(int layer, int slice)
        throws SliceOutOfRangeException, LayerOutOfRangeException;

    int[] getFirstHPos();

    int[] getLastHPos();

    int[] getPrevHPos(int[] hPos) throws SliceOutOfRangeException, LayerOutOfRangeException;

    int[] getNextHPos(int[] hPos) throws SliceOutOfRangeException, LayerOutOfRangeException;

    int getCurrentSlice();

    int[] getCurrentHPos();

    /** A QDR the edge holds for the slice, or null to have one built from its members. */
    QDR getSliceQDR(int slice);

    /** A QDR the edge holds for the member, or null to have one built from its members. */
    QDR getMemberQDR(int layer, int slice);

    /** The cached members of a layer. */
    Enumeration getMemberEnumeration(int layer);
}
