package oracle.dss.util.persistence;

/**
 * Loads and saves user objects, such as formats, by type; the application hands one in.
 */
public interface CustomObjectManager {
    /** Lets the user pick a stored object of the type; null when nothing is picked. */
    ObjectBinding loadObjectByType(String type);

    void saveObjectByType(String type, Object object);
}
