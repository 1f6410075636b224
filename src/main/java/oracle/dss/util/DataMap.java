package oracle.dss.util;

/**
 * The data types that getValue serves, such as dataUnformatted and dataFormatted.
 */
public class DataMap extends AbstractMap {
    public DataMap() {
    }

    public DataMap(String[] types) {
        super(types);
    }

    /** Types separated by commas or semicolons; null or "" gives an empty map. */
    public DataMap(String types) {
        super(types);
    }
}
