// Stand-in for the outside HTML UI bean framework: a check box with its label.
package oracle.cabo.ui.beans.form;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UIConstants;

public class CheckBoxBean extends FormElementBean {
    static final AttributeKey CHECKED_ATTR = AttributeKey.getAttributeKey("checked");

    public void setChecked(boolean checked) {
        setAttributeValue(CHECKED_ATTR, checked);
    }

    public String getText() {
        Object text = getAttributeValue(UIConstants.TEXT_ATTR);
        return text instanceof String ? (String) text : null;
    }

    public void setText(String text) {
        setAttributeValue(UIConstants.TEXT_ATTR, text);
    }

    /** Null when no value is set; the browser then posts "on". */
    public String getValue() {
        Object value = getAttributeValue(UIConstants.VALUE_ATTR);
        return value instanceof String ? (String) value : null;
    }

    public void render(RenderingContext context) throws IOException {
        renderInput(context, "checkbox");
    }

    /** The input, then a label for it holding the text, with the access key. */
    void renderInput(RenderingContext context, String type) throws IOException {
        ResponseWriter out = startControl(context, "input");
        out.writeAttribute("type", type);
        out.writeAttribute("value", getString(context, UIConstants.VALUE_ATTR));
        out.writeAttribute("checked", Boolean.TRUE.equals(getAttributeValue(context, CHECKED_ATTR)));
        out.writeAttribute("onclick", getString(context, UIConstants.ON_CLICK_ATTR));
        out.writeAttribute("accesskey", getString(context, UIConstants.ACCESS_KEY_ATTR));
        out.endElement("input");
        String text = getString(context, UIConstants.TEXT_ATTR);
        if (text != null) {
            out.startElement("label");
            out.writeAttribute("for", getString(context, UIConstants.ID_ATTR));
            out.writeText(text);
            out.endElement("label");
        }
    }
}
