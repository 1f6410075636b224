package oracle.dss.graph.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the panel dialog's window counts as declining it, so the dialog's values are put back to
 * their starting state.
 */
class PanelDialogCloseListener extends WindowAdapter {
    final PlotArea.PanelDialog dialog;

		/* Handle close for user decline on the box*/
		public void windowClosing(WindowEvent we)
		{
            // reset the values stored in the class data members
            // back to the values they had when we were instantiated.
            dialog.resetValues();
		}

    PanelDialogCloseListener(PlotArea.PanelDialog dialog) {
        this.dialog = dialog;
    }
}
