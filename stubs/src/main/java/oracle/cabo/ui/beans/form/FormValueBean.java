// Stand-in for the outside HTML UI bean framework: a hidden form field.
package oracle.cabo.ui.beans.form;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UIConstants;

public class FormValueBean extends FormElementBean {
    public FormValueBean(String name, String value) {
        setName(name);
        setAttributeValue(UIConstants.VALUE_ATTR, value);
    }

    public void render(RenderingContext context) throws IOException {
        ResponseWriter out = startControl(context, "input");
        out.writeAttribute("type", "hidden");
        out.writeAttribute("value", getString(context, UIConstants.VALUE_ATTR));
        out.endElement("input");
    }
}
