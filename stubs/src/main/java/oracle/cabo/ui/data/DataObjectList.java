// Stand-in for the outside HTML UI bean framework: a list of data rows.
package oracle.cabo.ui.data;

public interface DataObjectList {
    int getLength();

    DataObject getItem(int index);
}
