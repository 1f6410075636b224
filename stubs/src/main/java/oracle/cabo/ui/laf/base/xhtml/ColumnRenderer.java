// Stand-in for the outside HTML UI bean framework: renders a column's cell of the current row.
package oracle.cabo.ui.laf.base.xhtml;

import java.io.IOException;

import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.data.DataObject;

/** A td with the column format's alignment and the column's inline style, holding its children. */
public class ColumnRenderer implements oracle.cabo.ui.Renderer {
    public void render(RenderingContext context, UINode column) throws IOException {
        Object style = column.getAttributeValue(context, UIConstants.INLINE_STYLE_ATTR);
        Object format = column.getAttributeValue(context, ColumnBean.COLUMN_FORMAT_ATTR);
        ResponseWriter out = context.getResponseWriter();
        out.startElement("td");
        if (format instanceof DataObject)
            out.writeAttribute("align", ((DataObject) format).selectValue(context, "align"));
        out.writeAttribute("style", getTableDataInlineStyle(context, column,
                style instanceof CSSStyle ? ((CSSStyle) style).toInlineString() : (style == null ? null : style.toString())));
        out.writeAttribute("title", column.getAttributeValue(context, UIConstants.SHORT_DESC_ATTR));
        for (int i = 0; i < column.getIndexedChildCount(context); i++)
            column.getIndexedChild(context, i).render(context);
        out.endElement("td");
    }

    /** The inline style of the td; the column's own by default. */
    protected String getTableDataInlineStyle(RenderingContext context, UINode column, String defaultInlineStyle) {
        return defaultInlineStyle;
    }
}
