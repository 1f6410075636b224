// Stand-in for the outside HTML UI bean framework: a node of escaped text.
package oracle.cabo.ui;

import java.io.IOException;

import oracle.cabo.ui.data.BoundValue;

public class TextNode implements UINode {
    private final Object _text;

    public TextNode(String text) {
        _text = text;
    }

    /** The text, or a BoundValue resolved at each rendering. */
    protected TextNode(Object text) {
        _text = text;
    }

    public String getID() {
        return null;
    }

    public Object getAttributeValue(RenderingContext context, AttributeKey key) {
        return null;
    }

    public int getIndexedChildCount(RenderingContext context) {
        return 0;
    }

    public UINode getIndexedChild(RenderingContext context, int index) {
        throw new IndexOutOfBoundsException(String.valueOf(index));
    }

    public void render(RenderingContext context) throws IOException {
        Object text = _text instanceof BoundValue ? ((BoundValue) _text).getValue(context) : _text;
        context.getResponseWriter().writeText(text);
    }
}
