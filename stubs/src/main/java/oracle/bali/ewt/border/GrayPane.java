// Stand-in for the panes of an outside Swing extension toolkit.
package oracle.bali.ewt.border;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A pane that shows one content component inside an etched frame on the control colour.
 */
public class GrayPane extends JPanel
{
  public GrayPane(Component content)
  {
    super(new BorderLayout());
    setBorder(BorderFactory.createEtchedBorder());
    add(content, BorderLayout.CENTER);
  }
}
