// Stand-in for the outside HTML UI bean framework: children stamped once per row of a bound list.
package oracle.cabo.ui.collection;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;

/** The bound list gives the rows; the bean's indexed children are the template of one row. */
public class DataObjectListNodeList {
    private final BoundValue _list;

    public DataObjectListNodeList(BoundValue list) {
        _list = list;
    }

    /** Runs the stamp once per row, with that row as the context's current row. */
    public void forEachRow(RenderingContext context, Stamp stamp) throws IOException {
        Object list = _list.getValue(context);
        if (!(list instanceof DataObjectList))
            return;
        DataObjectList rows = (DataObjectList) list;
        for (int i = 0; i < rows.getLength(); i++) {
            DataObject previous = context.setCurrentDataObject(rows.getItem(i));
            try {
                stamp.render();
            } finally {
                context.setCurrentDataObject(previous);
            }
        }
    }

    public interface Stamp {
        void render() throws IOException;
    }
}
