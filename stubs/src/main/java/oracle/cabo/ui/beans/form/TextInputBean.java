// Stand-in for the outside HTML UI bean framework: a text field.
package oracle.cabo.ui.beans.form;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UIConstants;

public class TextInputBean extends FormElementBean {
    private static final AttributeKey COLUMNS_ATTR = AttributeKey.getAttributeKey("columns");
    private static final AttributeKey MAXIMUM_LENGTH_ATTR = AttributeKey.getAttributeKey("maximumLength");

    public String getText() {
        Object text = getAttributeValue(UIConstants.TEXT_ATTR);
        return text instanceof String ? (String) text : null;
    }

    public void setText(String text) {
        setAttributeValue(UIConstants.TEXT_ATTR, text);
    }

    public void setColumns(int columns) {
        setAttributeValue(COLUMNS_ATTR, columns);
    }

    public void setMaximumLength(int length) {
        setAttributeValue(MAXIMUM_LENGTH_ATTR, length);
    }

    public void setOnKeyUp(String script) {
        setAttributeValue(UIConstants.ON_KEY_UP_ATTR, script);
    }

    public void render(RenderingContext context) throws IOException {
        ResponseWriter out = startControl(context, "input");
        out.writeAttribute("type", "text");
        out.writeAttribute("value", getString(context, UIConstants.TEXT_ATTR));
        out.writeAttribute("size", getString(context, COLUMNS_ATTR));
        out.writeAttribute("maxlength", getString(context, MAXIMUM_LENGTH_ATTR));
        out.writeAttribute("onkeyup", getString(context, UIConstants.ON_KEY_UP_ATTR));
        out.endElement("input");
    }
}
