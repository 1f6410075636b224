// Stand-in for the outside HTML UI bean framework: the base of form controls.
package oracle.cabo.ui.beans.form;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.BaseWebBean;

public class FormElementBean extends BaseWebBean {
    public void setName(String name) {
        setAttributeValue(UIConstants.NAME_ATTR, name);
    }

    public boolean isDisabled() {
        return Boolean.TRUE.equals(getAttributeValue(UIConstants.DISABLED_ATTR));
    }

    public void setDisabled(boolean disabled) {
        setAttributeValue(UIConstants.DISABLED_ATTR, disabled);
    }

    public void setOnChange(String script) {
        setAttributeValue(UIConstants.ON_CHANGE_ATTR, script);
    }

    /** Starts the control's element with its common attributes, name, disabled state and onchange. */
    protected ResponseWriter startControl(RenderingContext context, String element) throws IOException {
        ResponseWriter out = startElement(context, element);
        out.writeAttribute("name", getString(context, UIConstants.NAME_ATTR));
        out.writeAttribute("disabled", Boolean.TRUE.equals(getAttributeValue(context, UIConstants.DISABLED_ATTR)));
        out.writeAttribute("onchange", getString(context, UIConstants.ON_CHANGE_ATTR));
        return out;
    }
}
