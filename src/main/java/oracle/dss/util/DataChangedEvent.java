package oracle.dss.util;

/**
 * The data or its layout has changed; listeners read it again through getDataAccess. The flags
 * tell what changed (data, edges, layers, metadata) and the change type names the operation
 * (2 after a pivot); no listener reads them yet.
 */
public class DataChangedEvent extends DataAvailableEvent {
    public DataChangedEvent(Object source, DataAccess dataAccess, boolean dataChanged,
                            boolean edgesChanged, boolean layersChanged,
                            boolean metadataChanged) {
        super(source, dataAccess);
    }

    public DataChangedEvent(Object source, DataAccess dataAccess, int changeType,
                            boolean dataChanged, boolean edgesChanged, boolean layersChanged,
                            boolean metadataChanged) {
        super(source, dataAccess);
    }
}
