// Stand-in for the outside HTML UI bean framework: the prompt of a control.
package oracle.cabo.ui.beans.message;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.beans.BaseWebBean;

public class MessagePromptBean extends BaseWebBean {
    private String _prompt;
    private String _required;
    private String _labeledNodeID;

    public void setPrompt(String prompt) {
        _prompt = prompt;
    }

    /** "yes" marks the control as required. */
    public void setRequired(String required) {
        _required = required;
    }

    public void setLabeledNodeID(String id) {
        _labeledNodeID = id;
    }

    public void render(RenderingContext context) throws IOException {
        renderPrompt(context, _prompt, _required, _labeledNodeID);
    }

    static void renderPrompt(RenderingContext context, String prompt, String required, String labeledNodeID)
            throws IOException {
        if (prompt == null)
            return;
        ResponseWriter out = context.getResponseWriter();
        out.startElement("label");
        out.writeAttribute("class", "OraPromptText");
        out.writeAttribute("for", labeledNodeID);
        if ("yes".equals(required))
            out.writeText("* ");
        out.writeText(prompt);
        out.endElement("label");
    }
}
