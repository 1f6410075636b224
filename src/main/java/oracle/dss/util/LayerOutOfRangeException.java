package oracle.dss.util;

/**
 * Thrown when a layer index is outside 0 to max.
 */
public class LayerOutOfRangeException extends DataException {
    public LayerOutOfRangeException(int index, int max) {
        super(rangeMessage("Layer", index, max));
    }
}
