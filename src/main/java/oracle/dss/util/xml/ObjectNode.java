package oracle.dss.util.xml;

import java.util.Vector;

/**
 * A node for the state of one object: its properties, nested object nodes and containers.
 */
public class ObjectNode extends BaseObjectNode {
    public ObjectNode(String name) {
        super(name);
    }

    ObjectNode(BaseObjectNode node) {
        super(node);
    }

    public void addProperty(String name, int value) {
        addProperty(name, String.valueOf(value));
    }

    public void addProperty(String name, double value) {
        addProperty(name, String.valueOf(value));
    }

    public void addProperty(String name, boolean value) {
        addProperty(name, String.valueOf(value));
    }

    /** Nests an object node, found again by its name. */
    public void addProperty(ObjectNode node) {
        addChild(node);
    }

    public void addContainer(ContainerNode container) {
        addChild(container);
    }

    /** The container of that name, or null. */
    public ContainerNode getContainer(String name) {
        Vector list = getChildren(name, true);
        return list.isEmpty() ? null : (ContainerNode) list.firstElement();
    }

    public int getPropertyValueAsInteger(String name) throws NoSuchPropertyException {
        return getExistingProperty(name).getValueAsInteger();
    }

    public String getPropertyValueAsString(String name) throws NoSuchPropertyException {
        return getExistingProperty(name).getValueAsString();
    }

    /**
     * The nested object node of that name, or null.
     * @param exact true to match the name exactly, false to ignore its case
     */
    public ObjectNode getPropertyValueAsObjectNode(String name, boolean exact) {
        Vector children = getChildren();
        for (int i = 0; i < children.size(); i++) {
            String childName = ((BaseObjectNode) children.elementAt(i)).getName();
            if (exact ? childName.equals(name) : childName.equalsIgnoreCase(name))
                return (ObjectNode) getChild(i, false);
        }
        return null;
    }

    /** The first nested object node, or null. */
    public ObjectNode getPropertyValueAsObjectNode() {
        return getChildren().isEmpty() ? null : (ObjectNode) getChild(0, false);
    }

    private PropertyNode getExistingProperty(String name) throws NoSuchPropertyException {
        PropertyNode p = getProperty(name);
        if (p == null)
            throw new NoSuchPropertyException(name);
        return p;
    }
}
