package oracle.dss.util;

/**
 * The member metadata types, such as value, longName or dataType.
 */
public class MetadataMap extends AbstractMap {
    public MetadataMap() {
    }

    public MetadataMap(String[] types) {
        super(types);
    }

    /** Types separated by commas or semicolons; null or "" gives an empty map. */
    public MetadataMap(String types) {
        super(types);
    }
}
