package oracle.dss.util;

/**
 * Thrown when a series index is outside 0 to max.
 */
public class SeriesOutOfRangeException extends DataException {
    public SeriesOutOfRangeException(int index, int max) {
        super(rangeMessage("Series", index, max));
    }
}
