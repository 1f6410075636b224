package oracle.dss.thin.beans;

import java.util.EventListener;

/**
 * Told when a dialog is initialized from a request and when it ends, so the host can show it and
 * go back to the page it came from.
 */
public interface DialogListener extends EventListener
{
  public void dlg_init(InitEvent event);

  public void dlg_complete(DialogEvent event);
}
