/*
 * An icon-only JLabel that holds a reference to its OptionsPanel and opts out of keyboard focus
 * traversal.
 */
package oracle.dss.gridView.gui;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class OptionsPanel$1 extends JLabel 
{
  final OptionsPanel optionsPanel;

  public boolean isFocusTraversable() { return false; }

OptionsPanel$1(OptionsPanel optionsPanel, ImageIcon icon) {
      super(icon);
      this.optionsPanel = optionsPanel;
    }
}
