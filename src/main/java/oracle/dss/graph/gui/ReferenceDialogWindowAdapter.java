/*
 * Calls resetValues on a ValueAxis.ReferenceDialog whenever the user asks to close its window.
 */
package oracle.dss.graph.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ReferenceDialogWindowAdapter extends WindowAdapter {
    final ValueAxis.ReferenceDialog referenceDialog;

    public void windowClosing(final WindowEvent we) {
        referenceDialog.resetValues();
    }

    ReferenceDialogWindowAdapter(ValueAxis.ReferenceDialog referenceDialog) {
        this.referenceDialog = referenceDialog;
    }
}
