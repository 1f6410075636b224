package oracle.dss.util;

import java.util.EventObject;

/**
 * Data can be read through the DataAccess this event carries.
 */
public class DataAvailableEvent extends EventObject {
    public DataAvailableEvent(Object source, DataAccess dataAccess) {
        super(source);
        m_dataAccess = dataAccess;
    }

    public DataAccess getDataAccess() {
        return m_dataAccess;
    }

    private DataAccess m_dataAccess;
}
