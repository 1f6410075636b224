// Stand-in for the outside HTML UI bean framework: a push button that runs a script.
package oracle.cabo.ui.beans.nav;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.BaseWebBean;

/** Text and access key come from NodeUtils.setTextAndAccessKey. */
public class ButtonBean extends BaseWebBean {
    public void setOnClick(String script) {
        setAttributeValue(UIConstants.ON_CLICK_ATTR, script);
    }

    public void render(RenderingContext context) throws IOException {
        ResponseWriter out = startElement(context, "button");
        out.writeAttribute("type", "button");
        out.writeAttribute("onclick", getString(context, UIConstants.ON_CLICK_ATTR));
        out.writeAttribute("accesskey", getString(context, UIConstants.ACCESS_KEY_ATTR));
        out.writeAttribute("disabled", Boolean.TRUE.equals(getAttributeValue(context, UIConstants.DISABLED_ATTR)));
        out.writeText(getString(context, UIConstants.TEXT_ATTR));
        out.endElement("button");
    }
}
