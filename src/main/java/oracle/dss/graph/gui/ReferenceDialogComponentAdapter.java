/*
 * Stops a ValueAxis.ReferenceDialog from shrinking below its recorded initial width and height:
 * each resize is checked and undersized dimensions are raised back before the layout is redone.
 */
package oracle.dss.graph.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

// Keeps the dialog from being resized below its initial size.
class ReferenceDialogComponentAdapter extends ComponentAdapter {
    final ValueAxis.ReferenceDialog referenceDialog;

    public void componentResized(ComponentEvent e) {
        int originalWidth = referenceDialog.getWidth();
        int width = originalWidth;
        int originalHeight = referenceDialog.getHeight();
        int height = originalHeight;

        // -1 means no initial width was recorded, so width is then never clamped; with initial 400
        // and a resize to 300, width becomes 400.
        if (referenceDialog.m_initialWidth != -1) {
            width = Math.max(referenceDialog.m_initialWidth, width);
        }

        if (referenceDialog.m_initialHeight != -1) {
            height = Math.max(referenceDialog.m_initialHeight, height);
        }

        // setSize is applied only when a dimension was raised, so a resize that already meets both
        // minimums is left as is.
        if ((originalWidth != width) || (originalHeight != height)) {
            referenceDialog.setSize(width, height);
        }

        // Runs in every case so the layout follows the current size.
        referenceDialog.validate();
    }

    ReferenceDialogComponentAdapter(ValueAxis.ReferenceDialog referenceDialog) {
        this.referenceDialog = referenceDialog;
    }
}
