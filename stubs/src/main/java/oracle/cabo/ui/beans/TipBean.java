// Stand-in for the outside HTML UI bean framework: a tip line.
package oracle.cabo.ui.beans;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UIConstants;

public class TipBean extends BaseWebBean {
    public TipBean(String text) {
        setAttributeValue(UIConstants.TEXT_ATTR, text);
        setStyleClass("OraTipText");
    }

    public void render(RenderingContext context) throws IOException {
        ResponseWriter out = startElement(context, "div");
        out.writeText(getString(context, UIConstants.TEXT_ATTR));
        out.endElement("div");
    }
}
