package oracle.dss.dataView.datacache;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;
import oracle.dss.util.xml.ContainerNode;
import oracle.dss.util.xml.ObjectNode;

/**
 * One layer of a cached page edge: the layer's metadata and its current member.
 * For internal component use only.  Not part of public API.
 */
public class PageLayer {
    /** A layer with no metadata and an empty member. */
    public PageLayer() {
        m_member = new Member();
    }

    /** Reads the layer from its "Layer" container. */
    public PageLayer(ContainerNode layerNode, Map metadataMap, Map layerMap) {
        Enumeration types = layerMap.types();
        while (types.hasMoreElements()) {
            String type = (String) types.nextElement();
            put(type, layerMap.readDataFromXML(layerNode, type));
        }
        Enumeration members = layerNode.getContainedObject(Member.MEMBER);
        m_member = members.hasMoreElements()
            ? new Member((ObjectNode) members.nextElement(), metadataMap) : new Member();
    }

    /** Copies the layer's metadata and the member at the given slice. */
    public PageLayer(DataAccess da, int edge, int layer, int slice, Map metadataMap,
                     Map layerMap) {
        Enumeration types = layerMap.types();
        while (types.hasMoreElements()) {
            String type = (String) types.nextElement();
            try {
                put(type, da.getLayerMetadata(edge, layer, type));
            } catch (DataException e) {
            }
        }
        m_member = new Member(da, edge, layer, slice, metadataMap);
    }

    public Member getMember() {
        return m_member;
    }

    /** The value of a layer metadata type, or null. */
    public Object getMetadata(String type) {
        return m_metadata.get(type);
    }

    /** Writes the layer as a "Layer" container holding its member. */
    public ContainerNode addLayerToXML(Map metadataMap, Map layerMap) {
        ContainerNode node = new ContainerNode(LAYER);
        Enumeration types = layerMap.types();
        while (types.hasMoreElements()) {
            String type = (String) types.nextElement();
            layerMap.addDataToXML(node, type, getMetadata(type));
        }
        node.addContainedObject(m_member.addMemberToXML(metadataMap));
        return node;
    }

    private void put(String type, Object value) {
        if (value != null)
            m_metadata.put(type, value);
    }

    static final String LAYER = "Layer";

    private Hashtable m_metadata = new Hashtable();
    private Member m_member;
}
