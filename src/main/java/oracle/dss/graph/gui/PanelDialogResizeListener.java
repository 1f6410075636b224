/*
 * Keeps a panel dialog from being resized below the plot area's recorded initial width and height,
 * enlarging it back when the user shrinks it.
 */
package oracle.dss.graph.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PanelDialogResizeListener extends ComponentAdapter {
    final PlotArea.PanelDialog dialog;

		/* Handle component resize */
		public void componentResized(ComponentEvent e)
		{
			int originalWidth = dialog.getWidth();
			int width = originalWidth;
			int originalHeight = dialog.getHeight();
			int height = originalHeight;

			// A value of -1 skips the clamp for that dimension; e.g. a minimum of 300 and a width
			// of 250 gives 300.
			if (dialog.plotArea.m_initialWidth != -1)
			{
				width = Math.max(dialog.plotArea.m_initialWidth, width);
			}
			if (dialog.plotArea.m_initialHeight != -1)
			{
				height = Math.max(dialog.plotArea.m_initialHeight, height);
			}
			if (originalWidth != width || originalHeight != height)
			{
				dialog.setSize(width, height);
			}
			dialog.validate();
		}

    PanelDialogResizeListener(PlotArea.PanelDialog dialog) {
        this.dialog = dialog;
    }
}
