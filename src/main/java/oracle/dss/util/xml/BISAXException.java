package oracle.dss.util.xml;

/**
 * The XML parser failed for a reason other than the text itself.
 */
public class BISAXException extends Exception {
    public BISAXException(String message) {
        super(message);
    }
}
