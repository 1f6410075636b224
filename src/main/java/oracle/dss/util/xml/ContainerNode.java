package oracle.dss.util.xml;

import java.util.Enumeration;

/**
 * A node that holds a list of object nodes or other containers, such as the layers of an edge.
 */
public class ContainerNode extends BaseObjectNode {
    public ContainerNode(String name) {
        super(name);
    }

    ContainerNode(BaseObjectNode node) {
        super(node);
    }

    public void addContainedObject(BaseObjectNode node) {
        addChild(node);
    }

    /** Every contained node, in the order added or read. */
    public Enumeration getContainedObject() {
        return getChildren(null, false).elements();
    }

    /** The contained object nodes of that name. */
    public Enumeration getContainedObject(String name) {
        return getChildren(name, false).elements();
    }

    /** The contained containers of that name. */
    public Enumeration getContainerNodes(String name) {
        return getChildren(name, true).elements();
    }
}
