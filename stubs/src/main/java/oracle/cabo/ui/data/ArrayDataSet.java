// Stand-in for the outside HTML UI bean framework: a data set over an array.
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

/** As a data object it reads its first row. */
public class ArrayDataSet implements DataSet {
    private final DataObject[] _rows;

    public ArrayDataSet(DataObject[] rows) {
        _rows = rows;
    }

    /** Row i holds data[i] under the key. */
    public ArrayDataSet(Object[] data, Object key) {
        _rows = new DataObject[data.length];
        for (int i = 0; i < data.length; i++) {
            Object value = data[i];
            _rows[i] = (context, select) -> key.equals(select) ? value : null;
        }
    }

    public int getLength() {
        return _rows.length;
    }

    public DataObject getItem(int index) {
        return _rows[index];
    }

    public Object selectValue(RenderingContext context, Object select) {
        return _rows.length == 0 ? null : _rows[0].selectValue(context, select);
    }
}
