package oracle.dss.util.persistence;

import java.util.Hashtable;

/**
 * The descriptive attributes stored with a saved object: its type, type version and title.
 */
public class PersistableAttributes implements Cloneable {
    public PersistableAttributes() {
    }

    /** Takes every attribute the other one has set. */
    public void merge(PersistableAttributes other) {
        m_attributes.putAll(other.m_attributes);
    }

    public void setObjectType(String type) {
        m_attributes.put("objectType", type);
    }

    public void setObjectTypeVersion(int version) {
        m_attributes.put("objectTypeVersion", Integer.valueOf(version));
    }

    public void setTitle(String title) {
        m_attributes.put("title", title);
    }

    public Object clone() {
        PersistableAttributes copy = new PersistableAttributes();
        copy.m_attributes.putAll(m_attributes);
        return copy;
    }

    private Hashtable m_attributes = new Hashtable();
}
