package oracle.dss.util;

/**
 * Thrown when a slice index is outside 0 to max.
 */
public class SliceOutOfRangeException extends DataException {
    public SliceOutOfRangeException(int index, int max) {
        super(rangeMessage("Slice", index, max));
    }
}
