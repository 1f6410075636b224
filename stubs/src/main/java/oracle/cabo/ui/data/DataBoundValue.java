// Stand-in for the outside HTML UI bean framework: a value read from a data object.
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

/** Reads the key from the context's current row, or from the data object (namespace, name). */
public class DataBoundValue implements BoundValue {
    private final String _namespace;
    private final String _name;
    private final Object _select;

    public DataBoundValue(Object select) {
        this(null, null, select);
    }

    public DataBoundValue(String namespace, String name, Object select) {
        _namespace = namespace;
        _name = name;
        _select = select;
    }

    public Object getValue(RenderingContext context) {
        DataObject data = _name == null ? context.getCurrentDataObject() : context.getDataObject(_namespace, _name);
        return data == null ? null : data.selectValue(context, _select);
    }
}
