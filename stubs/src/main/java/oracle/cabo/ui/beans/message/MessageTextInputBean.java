// Stand-in for the outside HTML UI bean framework: a text field followed by its error.
package oracle.cabo.ui.beans.message;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.data.BoundValue;

public class MessageTextInputBean extends TextInputBean {
    public void setTextBinding(BoundValue text) {
        setAttributeValue(UIConstants.TEXT_ATTR, text);
    }

    public void render(RenderingContext context) throws IOException {
        super.render(context);
        renderMessage(context);
    }
}
