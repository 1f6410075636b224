// Stand-in for the outside HTML UI bean framework: a prompt, a control and the control's error.
package oracle.cabo.ui.beans.message;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;

/** The prompt (with '*' when required) labels the content; a bound error follows it. */
public class InlineMessageBean extends BaseWebBean {
    private final String _prompt;
    private String _required;

    public InlineMessageBean(String prompt) {
        this(prompt, null);
    }

    public InlineMessageBean(String prompt, UINode content) {
        _prompt = prompt;
        if (content != null)
            addIndexedChild(content);
    }

    /** "yes" marks the content as required. */
    public void setRequired(String required) {
        _required = required;
    }

    public void render(RenderingContext context) throws IOException {
        ResponseWriter out = startElement(context, "div");
        MessagePromptBean.renderPrompt(context, _prompt, _required,
                children.isEmpty() || children.get(0) == null ? null : children.get(0).getID());
        renderChildren(context);
        renderMessage(context);
        out.endElement("div");
    }
}
