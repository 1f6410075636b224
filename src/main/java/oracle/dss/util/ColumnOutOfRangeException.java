package oracle.dss.util;

/**
 * Thrown when a column index is outside 0 to max.
 */
public class ColumnOutOfRangeException extends DataException {
    public ColumnOutOfRangeException(int index, int max) {
        super(rangeMessage("Column", index, max));
    }

    public ColumnOutOfRangeException(String message) {
        super(message);
    }
}
