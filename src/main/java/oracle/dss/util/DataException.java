package oracle.dss.util;

/**
 * Base of the checked exceptions thrown by data access and data directors.
 */
public class DataException extends Exception {
    public DataException() {
        super();
    }

    public DataException(String message) {
        super(message);
    }

    /** The message of the out-of-range exceptions, e.g. "Edge 3 out of range (0 to 2)". */
    static String rangeMessage(String what, int index, int max) {
        return what + " " + index + " out of range (0 to " + max + ")";
    }
}
