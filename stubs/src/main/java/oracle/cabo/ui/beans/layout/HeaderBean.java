// Stand-in for the outside HTML UI bean framework: a section with a heading.
package oracle.cabo.ui.beans.layout;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.beans.BaseWebBean;

public class HeaderBean extends BaseWebBean {
    private final String _text;
    private final String _iconURI;

    public HeaderBean(String text) {
        this(text, null);
    }

    public HeaderBean(String text, String iconURI) {
        _text = text;
        _iconURI = iconURI;
    }

    public void render(RenderingContext context) throws IOException {
        ResponseWriter out = startElement(context, "div");
        out.startElement("h3");
        if (_iconURI != null) {
            out.startElement("img");
            out.writeAttribute("src", _iconURI);
            out.writeAttribute("alt", "");
            out.endElement("img");
        }
        out.writeText(_text);
        out.endElement("h3");
        renderChildren(context);
        out.endElement("div");
    }
}
