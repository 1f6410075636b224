// Stand-in for the dialog button bar of an outside Swing extension toolkit.
package oracle.bali.ewt.button;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * The row of buttons at the foot of a dialog. A button added with CONSTRAINT_HELP goes to the
 * left end; the others line up at the right end in the order they are added.
 */
public class DialogButtonBar extends JPanel
{
  public static final Object CONSTRAINT_HELP = "help";
  public static final Object CONSTRAINT_YES = "yes";
  public static final Object CONSTRAINT_CANCEL = "cancel";

  private static final int GAP = 5;

  public DialogButtonBar()
  {
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    super.addImpl(Box.createHorizontalGlue(), null, -1);
  }

  protected void addImpl(Component comp, Object constraints, int index)
  {
    if (CONSTRAINT_HELP.equals(constraints))
    {
      super.addImpl(comp, null, 0);
      return;
    }
    // A gap before the button unless it follows the glue.
    if (!(getComponent(getComponentCount() - 1) instanceof Box.Filler))
      super.addImpl(Box.createHorizontalStrut(GAP), null, -1);
    super.addImpl(comp, null, -1);
  }
}
