// Stand-in for the outside HTML UI bean framework: the base of renderers that wrap a node's children in one element.
package oracle.cabo.ui.laf.oracle.desktop;

import java.io.IOException;

import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;

/** prerender starts the element with the node's id, class and inline style; the children follow. */
public class BlafRenderer implements Renderer {
    public void render(RenderingContext context, UINode node) throws IOException {
        prerender(context, node);
        for (int i = 0; i < node.getIndexedChildCount(context); i++)
            node.getIndexedChild(context, i).render(context);
        context.getResponseWriter().endElement(getElementName(context, node));
    }

    protected String getElementName(RenderingContext context, UINode node) {
        return "span";
    }

    protected void prerender(RenderingContext context, UINode node) throws IOException {
        Object style = node.getAttributeValue(context, UIConstants.INLINE_STYLE_ATTR);
        ResponseWriter out = context.getResponseWriter();
        out.startElement(getElementName(context, node));
        out.writeAttribute("id", node.getID());
        out.writeAttribute("class", node.getAttributeValue(context, UIConstants.STYLE_CLASS_ATTR));
        out.writeAttribute("style", style instanceof CSSStyle ? ((CSSStyle) style).toInlineString() : style);
        out.writeAttribute("title", node.getAttributeValue(context, UIConstants.SHORT_DESC_ATTR));
    }
}
