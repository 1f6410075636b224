package oracle.dss.util.persistence;

/**
 * An object loaded from a store, with the label it is stored under.
 */
public interface ObjectBinding {
    String getLabelName();

    Object getObject();
}
