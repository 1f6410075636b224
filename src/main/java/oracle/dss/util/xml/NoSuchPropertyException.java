package oracle.dss.util.xml;

/**
 * Thrown when a node has no property of the requested name.
 */
public class NoSuchPropertyException extends Exception {
    public NoSuchPropertyException(String name) {
        super("No such property: " + name);
    }
}
