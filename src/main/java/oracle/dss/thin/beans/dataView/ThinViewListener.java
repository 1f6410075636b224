package oracle.dss.thin.beans.dataView;

import java.util.EventListener;

/**
 * Told when a thin view is exported or saved, before and after.
 */
public interface ThinViewListener extends EventListener
{
  public void viewExporting(ExportEvent e);

  public void viewExported(ExportEvent e);

  public void saveConfirmationRequested(SaveEvent e);

  public void saving(SaveEvent e);

  public void saved(SaveEvent e);
}
