// Stand-in for the outside HTML UI bean framework: a control laid out with its prompt and error.
package oracle.cabo.ui.beans.message;

import oracle.cabo.ui.UINode;

public class MessageLayoutBean extends InlineMessageBean {
    public MessageLayoutBean(String prompt, UINode content) {
        super(prompt, content);
    }
}
