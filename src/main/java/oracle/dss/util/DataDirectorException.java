package oracle.dss.util;

/**
 * Thrown when a data director cannot carry out a request such as a pivot or a drill.
 */
public class DataDirectorException extends DataException {
    public DataDirectorException() {
        super();
    }

    public DataDirectorException(String message) {
        super(message);
    }
}
