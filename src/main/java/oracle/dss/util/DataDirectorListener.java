package oracle.dss.util;

import java.util.EventListener;

/**
 * Told by a DataDirector when data is available, has changed or is being fetched.
 */
public interface DataDirectorListener extends EventListener {
    void viewDataAvailable(DataAvailableEvent e);

    void viewDataChanged(DataChangedEvent e);

    void waitDataAvailable(WaitDataAvailableEvent e);
}
