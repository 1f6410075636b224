// Stand-in for the outside HTML UI bean framework: one formatted cell of a row.
package oracle.cabo.ui.beans.layout;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.beans.BaseWebBean;

public class CellFormatBean extends BaseWebBean {
    private static final AttributeKey V_ALIGN_ATTR = AttributeKey.getAttributeKey("vAlign");
    private static final AttributeKey HEADERS_ATTR = AttributeKey.getAttributeKey("headers");
    private Integer _rowSpan;
    private Integer _columnSpan;
    private boolean _noWrap;

    public void setHAlign(String hAlign) {
        setAttributeValue(RowLayoutBean.H_ALIGN_ATTR, hAlign);
    }

    public void setVAlign(String vAlign) {
        setAttributeValue(V_ALIGN_ATTR, vAlign);
    }

    public void setWidth(String width) {
        setAttributeValue(TableLayoutBean.WIDTH_ATTR, width);
    }

    public void setHeaders(String headers) {
        setAttributeValue(HEADERS_ATTR, headers);
    }

    public void setRowSpan(int span) {
        _rowSpan = span;
    }

    public void setColumnSpan(int span) {
        _columnSpan = span;
    }

    public void setWrappingDisabled(boolean disabled) {
        _noWrap = disabled;
    }

    public void render(RenderingContext context) throws IOException {
        ResponseWriter out = startElement(context, "td");
        out.writeAttribute("align", getString(context, RowLayoutBean.H_ALIGN_ATTR));
        out.writeAttribute("valign", getString(context, V_ALIGN_ATTR));
        out.writeAttribute("width", getString(context, TableLayoutBean.WIDTH_ATTR));
        out.writeAttribute("headers", getString(context, HEADERS_ATTR));
        out.writeAttribute("rowspan", _rowSpan);
        out.writeAttribute("colspan", _columnSpan);
        out.writeAttribute("nowrap", _noWrap);
        renderChildren(context);
        out.endElement("td");
    }
}
