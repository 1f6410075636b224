// Stand-in for the outside HTML UI bean framework: the base of all beans.
package oracle.cabo.ui.beans;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.cabo.share.text.RGBColorFormat;
import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RendererManager;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.BoundValue;

/**
 * A bean with a namespace, a local name, attributes and indexed and named children. It renders
 * through the renderer registered for its (namespace, local name); the framework's own beans
 * override render.
 */
public class BaseWebBean implements MutableUINode {
    private final String _namespace;
    private final String _localName;
    private final HashMap<AttributeKey, Object> _attributes = new HashMap<>();
    private final HashMap<String, UINode> _namedChildren = new HashMap<>();
    protected final List<UINode> children = new ArrayList<>();

    public BaseWebBean() {
        this(null, null, null);
    }

    public BaseWebBean(String namespaceURI, String localName, String id) {
        _namespace = namespaceURI;
        _localName = localName;
        setID(id);
    }

    public String getNamespaceURI() {
        return _namespace;
    }

    public String getLocalName() {
        return _localName;
    }

    public String getID() {
        Object id = getAttributeValue(UIConstants.ID_ATTR);
        return id instanceof String ? (String) id : null;
    }

    public void setID(String id) {
        setAttributeValue(UIConstants.ID_ATTR, id);
    }

    public void setShortDesc(String text) {
        setAttributeValue(UIConstants.SHORT_DESC_ATTR, text);
    }

    public void setStyleClass(String styleClass) {
        setAttributeValue(UIConstants.STYLE_CLASS_ATTR, styleClass);
    }

    public void setInlineStyle(CSSStyle style) {
        setAttributeValue(UIConstants.INLINE_STYLE_ATTR, style);
    }

    public void setAttributeValue(AttributeKey key, Object value) {
        _attributes.put(key, value);
    }

    /** The value as set, a BoundValue unresolved. */
    public Object getAttributeValue(AttributeKey key) {
        return _attributes.get(key);
    }

    public Object getAttributeValue(RenderingContext context, AttributeKey key) {
        Object value = _attributes.get(key);
        return value instanceof BoundValue ? ((BoundValue) value).getValue(context) : value;
    }

    public void addIndexedChild(UINode child) {
        children.add(child);
    }

    public int getIndexedChildCount() {
        return children.size();
    }

    public int getIndexedChildCount(RenderingContext context) {
        return children.size();
    }

    public UINode getIndexedChild(RenderingContext context, int index) {
        return children.get(index);
    }

    public void setNamedChild(String name, UINode child) {
        _namedChildren.put(name, child);
    }

    protected UINode getNamedChild(String name) {
        return _namedChildren.get(name);
    }

    public void render(RenderingContext context) throws IOException {
        Renderer renderer = RendererManager.getRenderer(getNamespaceURI(), getLocalName());
        if (renderer != null)
            renderer.render(context, this);
        else
            context.getErrorLog().logMessage("No renderer for " + getNamespaceURI() + " " + getLocalName());
    }

    /** The resolved value as page text: a style inline, a colour as #RRGGBB. */
    protected String getString(RenderingContext context, AttributeKey key) {
        Object value = getAttributeValue(context, key);
        if (value instanceof CSSStyle)
            return ((CSSStyle) value).toInlineString();
        if (value instanceof Color)
            return new RGBColorFormat("#RRGGBB").format(value);
        return value == null ? null : value.toString();
    }

    /** Starts the element with the bean's id, class, inline style and short description. */
    protected ResponseWriter startElement(RenderingContext context, String element) throws IOException {
        ResponseWriter out = context.getResponseWriter();
        out.startElement(element);
        out.writeAttribute("id", getString(context, UIConstants.ID_ATTR));
        out.writeAttribute("class", getString(context, UIConstants.STYLE_CLASS_ATTR));
        out.writeAttribute("style", getString(context, UIConstants.INLINE_STYLE_ATTR));
        out.writeAttribute("title", getString(context, UIConstants.SHORT_DESC_ATTR));
        return out;
    }

    protected void renderChildren(RenderingContext context) throws IOException {
        for (UINode child : children)
            renderChild(context, child);
    }

    protected static void renderChild(RenderingContext context, UINode child) throws IOException {
        if (child != null)
            child.render(context);
    }

    /** Writes the text of the MESSAGE_ATTR binding (see MessageData.bindNode), if any. */
    protected void renderMessage(RenderingContext context) throws IOException {
        String message = getString(context, UIConstants.MESSAGE_ATTR);
        if (message != null) {
            ResponseWriter out = context.getResponseWriter();
            out.startElement("span");
            out.writeAttribute("class", "OraErrorText");
            out.writeText(message);
            out.endElement("span");
        }
    }
}
