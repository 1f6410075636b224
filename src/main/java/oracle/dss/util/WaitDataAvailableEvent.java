package oracle.dss.util;

import java.util.EventObject;

/**
 * More data has been fetched; cells that returned WaitData may be read again.
 */
public class WaitDataAvailableEvent extends EventObject {
    public WaitDataAvailableEvent(Object source) {
        super(source);
    }
}
