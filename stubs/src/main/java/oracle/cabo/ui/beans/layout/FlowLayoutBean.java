// Stand-in for the outside HTML UI bean framework: children in a row of flowing content.
package oracle.cabo.ui.beans.layout;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;

public class FlowLayoutBean extends BaseWebBean {
    public void render(RenderingContext context) throws IOException {
        startElement(context, "div");
        renderChildren(context);
        context.getResponseWriter().endElement("div");
    }
}
