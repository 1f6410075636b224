package oracle.dss.util;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * An ordered list of type names, such as the data types getValue serves or the metadata types
 * of members and layers. Subclasses keep a public no-argument constructor.
 */
public abstract class AbstractMap implements Cloneable {
    protected AbstractMap() {
    }

    protected AbstractMap(String[] types) {
        if (types != null) {
            for (int i = 0; i < types.length; i++)
                addType(types[i]);
        }
    }

    /** Types separated by commas or semicolons; null or "" gives an empty map. */
    protected AbstractMap(String types) {
        if (types != null) {
            StringTokenizer st = new StringTokenizer(types, ",;");
            while (st.hasMoreTokens())
                addType(st.nextToken().trim());
        }
    }

    /** A snapshot of the types, so the map may be changed while it is enumerated. */
    public Enumeration types() {
        return ((Vector) m_types.clone()).elements();
    }

    /** Adds a type at the end, unless it is already there. */
    public void addType(String type) {
        if (!m_types.contains(type))
            m_types.addElement(type);
    }

    public void removeType(String type) {
        m_types.removeElement(type);
    }

    /** The position of the type, or -1. */
    public int containsType(String type) {
        return m_types.indexOf(type);
    }

    public int indexOf(String type) {
        return m_types.indexOf(type);
    }

    public boolean contains(String type) {
        return m_types.contains(type);
    }

    public Object clone() {
        try {
            AbstractMap map = (AbstractMap) super.clone();
            map.m_types = (Vector) m_types.clone();
            return map;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    private Vector m_types = new Vector();
}
