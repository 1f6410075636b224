// Stand-in for the outside HTML UI bean framework: a text field for a colour.
package oracle.cabo.ui.beans.color;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.form.FormElementBean;

/** The value, a Color or its text, is shown as #RRGGBB. */
public class ColorFieldBean extends FormElementBean {
    public ColorFieldBean() {
    }

    public ColorFieldBean(String name) {
        setName(name);
    }

    public void render(RenderingContext context) throws IOException {
        ResponseWriter out = startControl(context, "input");
        out.writeAttribute("type", "text");
        out.writeAttribute("size", "7");
        out.writeAttribute("value", getString(context, UIConstants.VALUE_ATTR));
        out.endElement("input");
    }
}
