// Stand-in for the outside HTML UI bean framework: rows that are also one data object.
package oracle.cabo.ui.data;

public interface DataSet extends DataObject, DataObjectList {
}
