// Stand-in for the outside HTML UI bean framework: children side by side in one table row.
package oracle.cabo.ui.beans.layout;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;

/**
 * A row of a TableLayoutBean, or a one-row table of its own. A CellFormatBean child is its cell;
 * any other child gets a cell.
 */
public class RowLayoutBean extends BaseWebBean {
    static final AttributeKey H_ALIGN_ATTR = AttributeKey.getAttributeKey("hAlign");

    public void setHAlign(String hAlign) {
        setAttributeValue(H_ALIGN_ATTR, hAlign);
    }

    public void render(RenderingContext context) throws IOException {
        ResponseWriter out = context.getResponseWriter();
        out.startElement("table");
        renderRow(context);
        out.endElement("table");
    }

    void renderRow(RenderingContext context) throws IOException {
        ResponseWriter out = startElement(context, "tr");
        out.writeAttribute("align", getString(context, H_ALIGN_ATTR));
        for (UINode child : children) {
            if (child instanceof CellFormatBean)
                renderChild(context, child);
            else {
                out.startElement("td");
                renderChild(context, child);
                out.endElement("td");
            }
        }
        out.endElement("tr");
    }
}
