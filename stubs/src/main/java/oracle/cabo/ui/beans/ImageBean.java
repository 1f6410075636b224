// Stand-in for the outside HTML UI bean framework: an image.
package oracle.cabo.ui.beans;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UIConstants;

public class ImageBean extends BaseWebBean {
    private static final AttributeKey WIDTH_ATTR = AttributeKey.getAttributeKey("width");
    private static final AttributeKey HEIGHT_ATTR = AttributeKey.getAttributeKey("height");
    private static final AttributeKey H_ALIGN_ATTR = AttributeKey.getAttributeKey("hAlign");

    public void setSource(String source) {
        setAttributeValue(UIConstants.SOURCE_ATTR, source);
    }

    public void setWidth(String width) {
        setAttributeValue(WIDTH_ATTR, width);
    }

    public void setHeight(String height) {
        setAttributeValue(HEIGHT_ATTR, height);
    }

    public void setHAlign(String hAlign) {
        setAttributeValue(H_ALIGN_ATTR, hAlign);
    }

    /** The short description is also the alternative text. */
    public void render(RenderingContext context) throws IOException {
        ResponseWriter out = startElement(context, "img");
        out.writeAttribute("src", getString(context, UIConstants.SOURCE_ATTR));
        out.writeAttribute("width", getString(context, WIDTH_ATTR));
        out.writeAttribute("height", getString(context, HEIGHT_ATTR));
        out.writeAttribute("align", getString(context, H_ALIGN_ATTR));
        String alt = getString(context, UIConstants.SHORT_DESC_ATTR);
        out.writeAttribute("alt", alt == null ? "" : alt);
        out.endElement("img");
    }
}
