package oracle.dss.dataView.gui;

import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.UIDataview;

/**
 * A tool that a ToolBar holds: it is told of each selection in the toolbar's view and edits the
 * selected part.
 */
public interface DataviewTool
{
    /** Shows the selected part's setting, or disables the tool when the part has none. */
    void selectedAction(ControllerEvent e, UIDataview currentDataView, ToolBar toolBar);

    /** Refreshes the tool's state. */
    void update();

    /** Lets go of listeners and components; the tool is not used after this. */
    void cleanUp();
}
