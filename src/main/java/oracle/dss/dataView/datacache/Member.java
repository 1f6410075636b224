package oracle.dss.dataView.datacache;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;
import oracle.dss.util.xml.ObjectNode;

/**
 * The cached metadata of one member, one value per type of the metadata map.
 * For internal component use only.  Not part of public API.
 */
public class Member {
    /** A member with no metadata. */
    public Member() {
    }

    /** Reads the member's metadata from its XML node. */
    public Member(ObjectNode node, Map metadataMap) {
        Enumeration types = metadataMap.types();
        while (types.hasMoreElements()) {
            String type = (String) types.nextElement();
            put(type, metadataMap.readDataFromXML(node, type));
        }
    }

    /** Copies the metadata of the member at edge, layer and slice; types it lacks stay unset. */
    public Member(DataAccess da, int edge, int layer, int slice, Map metadataMap) {
        Enumeration types = metadataMap.types();
        while (types.hasMoreElements()) {
            String type = (String) types.nextElement();
            try {
                put(type, da.getMemberMetadata(edge, layer, slice, type));
            } catch (DataException e) {
            }
        }
    }

    /** The value of a metadata type, or null. */
    public Object getMetadata(String type) {
        return m_metadata.get(type);
    }

    /** Writes the member as a "Member" node. */
    public ObjectNode addMemberToXML(Map metadataMap) {
        ObjectNode node = new ObjectNode(MEMBER);
        Enumeration types = metadataMap.types();
        while (types.hasMoreElements()) {
            String type = (String) types.nextElement();
            metadataMap.addDataToXML(node, type, getMetadata(type));
        }
        return node;
    }

    private void put(String type, Object value) {
        if (value != null)
            m_metadata.put(type, value);
    }

    static final String MEMBER = "Member";

    private Hashtable m_metadata = new Hashtable();
}
