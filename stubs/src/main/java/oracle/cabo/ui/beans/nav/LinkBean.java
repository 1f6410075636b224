// Stand-in for the outside HTML UI bean framework: a link.
package oracle.cabo.ui.beans.nav;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.beans.BaseWebBean;

public class LinkBean extends BaseWebBean {
    private final String _text;
    private final String _destination;

    public LinkBean(String text, String destination) {
        _text = text;
        _destination = destination;
    }

    public void render(RenderingContext context) throws IOException {
        ResponseWriter out = startElement(context, "a");
        out.writeAttribute("href", _destination);
        out.writeText(_text);
        out.endElement("a");
    }
}
