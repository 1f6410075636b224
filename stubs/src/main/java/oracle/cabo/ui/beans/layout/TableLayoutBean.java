// Stand-in for the outside HTML UI bean framework: a layout table of rows.
package oracle.cabo.ui.beans.layout;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;

/** A RowLayoutBean child is one row; any other child gets a row and a cell of its own. */
public class TableLayoutBean extends BaseWebBean {
    static final AttributeKey WIDTH_ATTR = AttributeKey.getAttributeKey("width");
    private Integer _cellSpacing;
    private Integer _cellPadding;

    public void setWidth(String width) {
        setAttributeValue(WIDTH_ATTR, width);
    }

    public void setCellSpacing(int spacing) {
        _cellSpacing = spacing;
    }

    public void setCellPadding(int padding) {
        _cellPadding = padding;
    }

    public void addRowLayout(RowLayoutBean row) {
        addIndexedChild(row);
    }

    public void render(RenderingContext context) throws IOException {
        ResponseWriter out = startElement(context, "table");
        out.writeAttribute("width", getString(context, WIDTH_ATTR));
        out.writeAttribute("cellspacing", _cellSpacing);
        out.writeAttribute("cellpadding", _cellPadding);
        for (UINode child : children) {
            if (child instanceof RowLayoutBean)
                ((RowLayoutBean) child).renderRow(context);
            else {
                out.startElement("tr");
                out.startElement("td");
                renderChild(context, child);
                out.endElement("td");
                out.endElement("tr");
            }
        }
        out.endElement("table");
    }
}
