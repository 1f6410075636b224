package oracle.dss.util.format.dateFormat;

/**
 * A date mask with an element that is not understood.
 */
public class BadOracleDateFormatException extends Exception {
    public BadOracleDateFormatException(String message) {
        super(message);
    }
}
