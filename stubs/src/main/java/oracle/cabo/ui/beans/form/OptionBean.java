// Stand-in for the outside HTML UI bean framework: an option of a choice or list.
package oracle.cabo.ui.beans.form;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.DataBoundValue;

public class OptionBean extends BaseWebBean {
    public OptionBean() {
    }

    /** A null value makes the browser post the text. */
    public OptionBean(String text, String value) {
        setText(text);
        setAttributeValue(UIConstants.VALUE_ATTR, value);
    }

    public void setText(String text) {
        setAttributeValue(UIConstants.TEXT_ATTR, text);
    }

    public String getText() {
        Object text = getAttributeValue(UIConstants.TEXT_ATTR);
        return text instanceof String ? (String) text : null;
    }

    public String getValue() {
        Object value = getAttributeValue(UIConstants.VALUE_ATTR);
        return value instanceof String ? (String) value : null;
    }

    public void setTextBinding(String key) {
        setAttributeValue(UIConstants.TEXT_ATTR, new DataBoundValue(key));
    }

    public void setValueBinding(String key) {
        setAttributeValue(UIConstants.VALUE_ATTR, new DataBoundValue(key));
    }

    public void render(RenderingContext context) throws IOException {
        renderOption(context, false);
    }

    /** Selected when its value (its text if it has none) equals selectedValue. */
    void renderOption(RenderingContext context, boolean selected, Object selectedValue) throws IOException {
        String value = getString(context, UIConstants.VALUE_ATTR);
        String text = getString(context, UIConstants.TEXT_ATTR);
        String posted = value != null ? value : text;
        renderOption(context, selected || (selectedValue != null && selectedValue.toString().equals(posted)));
    }

    private void renderOption(RenderingContext context, boolean selected) throws IOException {
        ResponseWriter out = startElement(context, "option");
        out.writeAttribute("value", getString(context, UIConstants.VALUE_ATTR));
        out.writeAttribute("selected", selected);
        out.writeText(getString(context, UIConstants.TEXT_ATTR));
        out.endElement("option");
    }
}
