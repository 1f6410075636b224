// Stand-in for the outside HTML UI bean framework: a node of the page tree.
package oracle.cabo.ui;

import java.io.IOException;

/** A node of the page tree that renders itself to the context's writer. */
public interface UINode {
    String getID();

    /** The attribute value, with a BoundValue resolved against the context. */
    Object getAttributeValue(RenderingContext context, AttributeKey key);

    int getIndexedChildCount(RenderingContext context);

    UINode getIndexedChild(RenderingContext context, int index);

    void render(RenderingContext context) throws IOException;
}
