package oracle.dss.util;

/**
 * Thrown when a row index is outside 0 to max.
 */
public class RowOutOfRangeException extends DataException {
    public RowOutOfRangeException(int index, int max) {
        super(rangeMessage("Row", index, max));
    }

    public RowOutOfRangeException(String message) {
        super(message);
    }
}
