/*
 * Keeps a dialog from shrinking below its recorded initial size: after each resize, each dimension
 * is raised to its initial value unless that value is -1, and the layout is revalidated.
 */
package oracle.dss.gridView.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class OptionsPanel$2 extends ComponentAdapter {
  final OptionsPanel.PanelDialog dialog;

  public void componentResized(ComponentEvent e)
  {
    int width = dialog.getWidth(), height = dialog.getHeight(), originalWidth = width, originalHeight = height;

    // set width
    if (dialog.m_initialWidth != -1) 
    {
      width = Math.max (dialog.m_initialWidth, width);
    }

    // set height
    if (dialog.m_initialHeight != -1) 
    {
      height = Math.max (dialog.m_initialHeight, height);
    }

    // setSize runs only when a dimension was clamped; for example, 300x200 with an initial size of
    // 400x150 becomes 400x200.
    if (originalWidth != width || originalHeight != height) 
    {
      dialog.setSize (width, height);
    }
    dialog.validate();
  }

OptionsPanel$2(OptionsPanel.PanelDialog dialog) {
      this.dialog = dialog;
    }
}
