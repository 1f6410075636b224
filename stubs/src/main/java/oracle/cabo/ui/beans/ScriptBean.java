// Stand-in for the outside HTML UI bean framework: a script element.
package oracle.cabo.ui.beans;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UIConstants;

public class ScriptBean extends BaseWebBean {
    public void setText(String text) {
        setAttributeValue(UIConstants.TEXT_ATTR, text);
    }

    /** The script goes out unescaped, except that "</" can't close the element early. */
    public void render(RenderingContext context) throws IOException {
        String text = getString(context, UIConstants.TEXT_ATTR);
        ResponseWriter out = context.getResponseWriter();
        out.startElement("script");
        if (text != null)
            out.writeRaw(text.replace("</", "<\\/"));
        out.endElement("script");
    }
}
