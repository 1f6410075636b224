package oracle.dss.util.persistence;

/**
 * An object could not be saved or restored.
 */
public class BIPersistenceException extends Exception {
    public BIPersistenceException(String message, Exception cause) {
        super(message, cause);
    }
}
