// Stand-in for the outside HTML UI bean framework: reads a table's selection.
package oracle.cabo.ui.beans.table;

import oracle.cabo.ui.data.DataObject;

public final class SelectionUtils {
    private SelectionUtils() {
    }

    /** The row index the data holds under "selected", or -1 when there is none. */
    public static int getSelectedIndex(DataObject data) {
        Object selected = data.selectValue(null, "selected");
        try {
            return selected == null ? -1 : Integer.parseInt(selected.toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
