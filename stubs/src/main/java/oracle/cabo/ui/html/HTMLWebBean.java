// Stand-in for the outside HTML UI bean framework: a plain HTML element.
package oracle.cabo.ui.html;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;

public class HTMLWebBean extends BaseWebBean {
    public HTMLWebBean(String element) {
        super("http://www.w3.org/1999/xhtml", element, null);
    }

    public void render(RenderingContext context) throws IOException {
        startElement(context, getLocalName());
        renderChildren(context);
        context.getResponseWriter().endElement(getLocalName());
    }
}
