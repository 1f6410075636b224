// Stand-in for the outside HTML UI bean framework: a data table, one row per row of its data.
package oracle.cabo.ui.beans.table;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;

/**
 * Its ColumnBean children give the header row and one cell per data row, rendered with that row as
 * the current data object. The row header stamp starts each row, bound to the row header data.
 * Then come the columns' footers and the table footer; the alternate text shows when there is no
 * row.
 */
public class TableBean extends BaseWebBean {
    private static final AttributeKey WIDTH_ATTR = AttributeKey.getAttributeKey("width");
    private String _name;
    private String _summary;
    private String _alternateText;
    private DataObjectList _data;
    private DataObjectList _rowHeaderData;
    private UINode _rowHeaderStamp;
    private UINode _footer;
    private DataObject _format;

    public TableBean() {
    }

    public TableBean(String name, DataObjectList data) {
        _name = name;
        _data = data;
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    /** The stand-in table posts no fields of its own, so its name is never transformed. */
    public void setNameTransformed(boolean transformed) {
    }

    public void setSummary(String summary) {
        _summary = summary;
    }

    public void setAlternateText(String text) {
        _alternateText = text;
    }

    public void setWidth(String width) {
        setAttributeValue(WIDTH_ATTR, width);
    }

    public void setTableData(DataObjectList data) {
        _data = data;
    }

    public void setTableFormat(DataObject format) {
        _format = format;
    }

    public void setRowHeaderStamp(UINode stamp) {
        _rowHeaderStamp = stamp;
    }

    public void setRowHeaderData(DataObjectList data) {
        _rowHeaderData = data;
    }

    public void setFooter(UINode footer) {
        _footer = footer;
    }

    public void render(RenderingContext context) throws IOException {
        ResponseWriter out = startElement(context, "table");
        out.writeAttribute("summary", _summary);
        out.writeAttribute("width", getString(context, WIDTH_ATTR));
        int columns = children.size() + (_rowHeaderStamp != null ? 1 : 0);
        boolean headers = false, footers = false;
        for (UINode column : children) {
            headers |= column instanceof ColumnBean && ((ColumnBean) column).header != null;
            footers |= column instanceof ColumnBean && ((ColumnBean) column).footer != null;
        }
        if (headers)
            _columnsRow(context, "th", true);
        int rows = _data == null ? 0 : _data.getLength();
        boolean banding = _format != null && "row".equals(_format.selectValue(context, "banding"));
        for (int i = 0; i < rows; i++) {
            out.startElement("tr");
            out.writeAttribute("class", banding && i % 2 == 1 ? "OraTableBand" : null);
            if (_rowHeaderStamp != null) {
                DataObject previous = context.setCurrentDataObject(
                        _rowHeaderData != null && i < _rowHeaderData.getLength() ? _rowHeaderData.getItem(i) : null);
                _cell(context, "th", _rowHeaderStamp);
                context.setCurrentDataObject(previous);
            }
            DataObject previous = context.setCurrentDataObject(_data.getItem(i));
            for (UINode column : children) {
                if (column instanceof ColumnBean)
                    ((ColumnBean) column).getRenderer(context, column).render(context, column);
                else
                    _cell(context, "td", column);
            }
            context.setCurrentDataObject(previous);
            out.endElement("tr");
        }
        if (rows == 0 && _alternateText != null)
            _row(context, columns, new oracle.cabo.ui.TextNode(_alternateText));
        if (footers)
            _columnsRow(context, "td", false);
        if (_footer != null)
            _row(context, columns, _footer);
        out.endElement("table");
    }

    /** The columns' headers or footers, in one row. */
    private void _columnsRow(RenderingContext context, String element, boolean header) throws IOException {
        ResponseWriter out = context.getResponseWriter();
        out.startElement("tr");
        if (_rowHeaderStamp != null)
            _cell(context, element, null);
        for (UINode column : children) {
            ColumnBean bean = column instanceof ColumnBean ? (ColumnBean) column : null;
            _cell(context, element, bean == null ? null : header ? bean.header : bean.footer);
        }
        out.endElement("tr");
    }

    private void _row(RenderingContext context, int columns, UINode content) throws IOException {
        ResponseWriter out = context.getResponseWriter();
        out.startElement("tr");
        out.startElement("td");
        out.writeAttribute("colspan", Math.max(columns, 1));
        renderChild(context, content);
        out.endElement("td");
        out.endElement("tr");
    }

    private static void _cell(RenderingContext context, String element, UINode content) throws IOException {
        ResponseWriter out = context.getResponseWriter();
        out.startElement(element);
        renderChild(context, content);
        out.endElement(element);
    }
}
