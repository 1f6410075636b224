// Stand-in for the status bar of an outside Swing extension toolkit.
package oracle.bali.ewt.statusBar;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A status bar: a lowered strip that shows its items, such as message labels, from the left.
 */
public class StatusBar extends JPanel
{
  public StatusBar()
  {
    super(new FlowLayout(FlowLayout.LEADING, 4, 1));
    setBorder(BorderFactory.createLoweredBevelBorder());
  }
}
