// Stand-in for the outside HTML UI bean framework: a box holding a message of a type.
package oracle.cabo.ui.beans.message;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.beans.BaseWebBean;

public class MessageBoxBean extends BaseWebBean {
    private String _type = "info";
    private String _message;

    /** "error", "warning", "info" or "confirmation". */
    public void setMessageType(String type) {
        _type = type;
    }

    public void setMessage(String message) {
        _message = message;
    }

    public void render(RenderingContext context) throws IOException {
        ResponseWriter out = context.getResponseWriter();
        out.startElement("div");
        out.writeAttribute("id", getID());
        out.writeAttribute("class", "OraMessageBox OraMessageBox-" + _type);
        out.writeAttribute("role", "error".equals(_type) ? "alert" : "status");
        out.startElement("p");
        out.writeText(_message);
        out.endElement("p");
        renderChildren(context);
        out.endElement("div");
    }
}
