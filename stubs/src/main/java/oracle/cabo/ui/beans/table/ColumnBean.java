// Stand-in for the outside HTML UI bean framework: a column of a table.
package oracle.cabo.ui.beans.table;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.laf.base.xhtml.ColumnRenderer;

/** Its indexed children are stamped into its cell of each row, by the renderer getRenderer gives. */
public class ColumnBean extends BaseWebBean {
    public static final AttributeKey COLUMN_FORMAT_ATTR = AttributeKey.getAttributeKey("columnFormat");
    private static final Renderer CELL_RENDERER = new ColumnRenderer();
    UINode header;
    UINode footer;

    public void setColumnFormat(DataObject format) {
        setAttributeValue(COLUMN_FORMAT_ATTR, format);
    }

    public void setColumnHeader(UINode header) {
        this.header = header;
    }

    public void setFooter(UINode footer) {
        this.footer = footer;
    }

    protected Renderer getRenderer(RenderingContext context, UINode dataNode) {
        return CELL_RENDERER;
    }
}
