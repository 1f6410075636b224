package oracle.dss.util.xml;

/**
 * XML could not be read or written.
 */
public class BIIOException extends Exception {
    public BIIOException(String message) {
        super(message);
    }
}
