package oracle.dss.util;

/**
 * The layer metadata types, such as dimName or dimLongName.
 */
public class LayerMetadataMap extends AbstractMap {
    public LayerMetadataMap() {
    }

    public LayerMetadataMap(String[] types) {
        super(types);
    }

    /** Types separated by commas or semicolons; null or "" gives an empty map. */
    public LayerMetadataMap(String types) {
        super(types);
    }
}
