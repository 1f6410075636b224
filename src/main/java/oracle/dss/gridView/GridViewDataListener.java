package oracle.dss.gridView;

import java.util.EventListener;

/** Hears the drill-out (hyperlink) gestures on a grid view's headers and cells. */
public interface GridViewDataListener extends EventListener
{
    void viewHeaderDrillOut(HeaderDrillOutEvent e);

    void viewDatabodyDrillOut(DatabodyDrillOutEvent e);
}
