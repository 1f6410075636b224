// Stand-in for the outside HTML UI bean framework: a node whose attributes and children can be set.
package oracle.cabo.ui;

public interface MutableUINode extends UINode {
    void setAttributeValue(AttributeKey key, Object value);

    void addIndexedChild(UINode child);

    void setID(String id);
}
