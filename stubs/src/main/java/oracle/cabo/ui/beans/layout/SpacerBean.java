// Stand-in for the outside HTML UI bean framework: empty space of a given size.
package oracle.cabo.ui.beans.layout;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.beans.BaseWebBean;

public class SpacerBean extends BaseWebBean {
    private final int _width;
    private int _height;

    public SpacerBean() {
        this(0, 0);
    }

    public SpacerBean(int width, int height) {
        _width = width;
        _height = height;
    }

    public void setHeight(int height) {
        _height = height;
    }

    public void render(RenderingContext context) throws IOException {
        ResponseWriter out = context.getResponseWriter();
        out.startElement("span");
        out.writeAttribute("style", "display:inline-block;width:" + _width + "px;height:" + _height + "px");
        out.endElement("span");
    }
}
