// Stand-in for the outside HTML UI bean framework: text in a style class.
package oracle.cabo.ui.beans;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DataBoundValue;

/** Renders the escaped text, then its children, in a span (a div with children, a label when it labels a node). */
public class StyledTextBean extends BaseWebBean {
    private static final AttributeKey LABELED_NODE_ID_ATTR = AttributeKey.getAttributeKey("labeledNodeId");

    public StyledTextBean() {
    }

    public StyledTextBean(String styleClass) {
        setStyleClass(styleClass);
    }

    public StyledTextBean(String text, String styleClass) {
        setText(text);
        setStyleClass(styleClass);
    }

    public void setText(String text) {
        setAttributeValue(UIConstants.TEXT_ATTR, text);
    }

    public String getText() {
        Object text = getAttributeValue(UIConstants.TEXT_ATTR);
        return text instanceof String ? (String) text : null;
    }

    /** Reads the text from the current row under the given key. */
    public void setTextBinding(String key) {
        setAttributeValue(UIConstants.TEXT_ATTR, new DataBoundValue(key));
    }

    public void setLabeledNodeID(String id) {
        setAttributeValue(LABELED_NODE_ID_ATTR, id);
    }

    public void render(RenderingContext context) throws IOException {
        String labeled = getString(context, LABELED_NODE_ID_ATTR);
        String element = labeled != null ? "label" : children.isEmpty() ? "span" : "div";
        ResponseWriter out = startElement(context, element);
        out.writeAttribute("for", labeled);
        out.writeText(getString(context, UIConstants.TEXT_ATTR));
        renderChildren(context);
        out.endElement(element);
    }
}
