// Stand-in for the outside HTML UI bean framework: the log of rendering errors.
package oracle.cabo.share.error;

import java.util.logging.Logger;

public class ErrorLog {
    public void logMessage(String message) {
        Logger.getLogger("oracle.cabo").warning(message);
    }
}
