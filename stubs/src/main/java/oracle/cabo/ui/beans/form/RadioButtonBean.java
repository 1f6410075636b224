// Stand-in for the outside HTML UI bean framework: a radio button with its label.
package oracle.cabo.ui.beans.form;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;

public class RadioButtonBean extends CheckBoxBean {
    public RadioButtonBean(String name, String text, boolean selected) {
        setName(name);
        setText(text);
        setSelected(selected);
    }

    public void setValue(String value) {
        setAttributeValue(UIConstants.VALUE_ATTR, value);
    }

    public void setSelected(boolean selected) {
        setChecked(selected);
    }

    public void setOnClick(String script) {
        setAttributeValue(UIConstants.ON_CLICK_ATTR, script);
    }

    public void render(RenderingContext context) throws IOException {
        renderInput(context, "radio");
    }
}
