package oracle.dss.gridView;

import java.util.EventListener;

/** Hears how far an Excel HTML export has come. */
public interface ExportProgressListener extends EventListener
{
    void exportProgress(ExportProgressEvent e);
}
