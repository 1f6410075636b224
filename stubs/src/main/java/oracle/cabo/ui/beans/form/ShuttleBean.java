// Stand-in for the outside HTML UI bean framework: two lists with buttons that move items between them.
package oracle.cabo.ui.beans.form;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UIConstants;

/**
 * The leading list is posted as name + ":leading". The trailing list (id name + ":trailing") is posted
 * under the name, and all its options stay selected, so the form posts every trailing item. There is
 * no reordering.
 */
public class ShuttleBean extends FormElementBean {
    private final String _name;
    private final String _leadingHeader;
    private final String _trailingHeader;
    private final int _size;
    private ListBean _leading;
    private ListBean _trailing;

    public ShuttleBean(String name, String leadingHeader, String trailingHeader, int size) {
        _name = name;
        _leadingHeader = leadingHeader;
        _trailingHeader = trailingHeader;
        _size = size;
    }

    public void setLeading(ListBean list) {
        _leading = list;
    }

    public void setTrailing(ListBean list) {
        _trailing = list;
    }

    public void setReorderable(boolean reorderable) {
    }

    public void render(RenderingContext context) throws IOException {
        boolean disabled = Boolean.TRUE.equals(getAttributeValue(context, UIConstants.DISABLED_ATTR));
        String leadingName = _name + ":leading";
        String trailingID = _name + ":trailing";
        ResponseWriter out = startElement(context, "table");
        out.startElement("tr");
        for (String header : new String[] {_leadingHeader, null, _trailingHeader}) {
            out.startElement("th");
            out.writeText(header);
            out.endElement("th");
        }
        out.endElement("tr");
        out.startElement("tr");
        _list(context, _leading, leadingName, leadingName, false, disabled);
        out.startElement("td");
        _button(context, ">", leadingName, trailingID, disabled);
        out.startElement("br");
        out.endElement("br");
        _button(context, "<", trailingID, leadingName, disabled);
        out.endElement("td");
        _list(context, _trailing, _name, trailingID, true, disabled);
        out.endElement("tr");
        out.endElement("table");
    }

    private void _list(RenderingContext context, ListBean list, String name, String id, boolean allSelected,
            boolean disabled)
            throws IOException {
        ResponseWriter out = context.getResponseWriter();
        out.startElement("td");
        if (list != null) {
            list.setName(name);
            list.setID(id);
            list.setMultiple(true);
            list.setDisabled(disabled);
            list.size = _size;
            list.allSelected = allSelected;
            list.render(context);
        }
        out.endElement("td");
    }

    private void _button(RenderingContext context, String text, String from, String to, boolean disabled)
            throws IOException {
        ResponseWriter out = context.getResponseWriter();
        out.startElement("button");
        out.writeAttribute("type", "button");
        out.writeAttribute("disabled", disabled);
        out.writeAttribute("onclick", "var f=document.getElementById('" + from + "'),t=document.getElementById('" + to
                + "'),s=document.getElementById('" + _name + ":trailing');Array.from(f.selectedOptions).forEach(function(o){"
                + "t.appendChild(o);});Array.from(s.options).forEach(function(o){o.selected=true;});");
        out.writeText(text);
        out.endElement("button");
    }
}
