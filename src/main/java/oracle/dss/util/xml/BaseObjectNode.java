package oracle.dss.util.xml;

import java.util.Vector;

/**
 * A named node of an XML object tree: properties (XML attributes) and child nodes (XML
 * elements). Read from XML, every child is an ObjectNode; ObjectNode.getContainer and
 * ContainerNode.getContainerNodes view a child as a ContainerNode.
 */
public abstract class BaseObjectNode {
    protected BaseObjectNode(String name) {
        m_name = name;
    }

    /** A view of another node, sharing its properties and children. */
    BaseObjectNode(BaseObjectNode node) {
        m_name = node.m_name;
        m_properties = node.m_properties;
        m_children = node.m_children;
    }

    public String getName() {
        return m_name;
    }

    /** The property of that name, or null. */
    public PropertyNode getProperty(String name) {
        for (int i = 0; i < m_properties.size(); i++) {
            PropertyNode p = (PropertyNode) m_properties.elementAt(i);
            if (p.getName().equals(name))
                return p;
        }
        return null;
    }

    /** Adds a property; an earlier one of the same name is replaced. */
    public void addProperty(String name, String value) {
        PropertyNode old = getProperty(name);
        if (old != null)
            m_properties.removeElement(old);
        m_properties.addElement(new PropertyNode(name, value));
    }

    void addChild(BaseObjectNode node) {
        m_children.addElement(node);
    }

    /** The index-th child, seen as an ObjectNode (container false) or a ContainerNode. */
    BaseObjectNode getChild(int index, boolean container) {
        BaseObjectNode child = (BaseObjectNode) m_children.elementAt(index);
        if (container && !(child instanceof ContainerNode)) {
            child = new ContainerNode(child);
            m_children.setElementAt(child, index);
        } else if (!container && !(child instanceof ObjectNode)) {
            child = new ObjectNode(child);
            m_children.setElementAt(child, index);
        }
        return child;
    }

    /** The children of that name (all with null), each seen as getChild does. */
    Vector getChildren(String name, boolean container) {
        Vector list = new Vector();
        for (int i = 0; i < m_children.size(); i++) {
            BaseObjectNode child = (BaseObjectNode) m_children.elementAt(i);
            if (name == null || child.m_name.equals(name))
                list.addElement(getChild(i, container));
        }
        return list;
    }

    Vector getProperties() {
        return m_properties;
    }

    Vector getChildren() {
        return m_children;
    }

    private String m_name;
    private Vector m_properties = new Vector();
    private Vector m_children = new Vector();
}
