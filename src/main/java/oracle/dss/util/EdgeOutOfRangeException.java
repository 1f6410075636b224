package oracle.dss.util;

/**
 * Thrown when an edge index is outside 0 to max.
 */
public class EdgeOutOfRangeException extends DataException {
    public EdgeOutOfRangeException(int index, int max) {
        super(rangeMessage("Edge", index, max));
    }
}
