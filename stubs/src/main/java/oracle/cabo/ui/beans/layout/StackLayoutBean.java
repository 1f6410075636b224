// Stand-in for the outside HTML UI bean framework: children stacked one above the other.
package oracle.cabo.ui.beans.layout;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;

public class StackLayoutBean extends BaseWebBean {
    public void render(RenderingContext context) throws IOException {
        ResponseWriter out = startElement(context, "div");
        for (UINode child : children) {
            out.startElement("div");
            renderChild(context, child);
            out.endElement("div");
        }
        out.endElement("div");
    }
}
