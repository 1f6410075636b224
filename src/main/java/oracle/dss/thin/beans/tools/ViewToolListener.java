package oracle.dss.thin.beans.tools;

import java.util.EventListener;

/**
 * Told of the view tools' events that the tools leave to their host: a change of view type and
 * the requests for the advanced dialogs.
 */
public interface ViewToolListener extends EventListener
{
  public void handleViewToolEvent(ViewToolEvent event);
}
