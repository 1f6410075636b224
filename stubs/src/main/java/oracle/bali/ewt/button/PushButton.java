// Stand-in for the buttons of an outside Swing extension toolkit.
package oracle.bali.ewt.button;

import javax.swing.JButton;

/**
 * A push button that can be told whether it is the first and the last of a group of joined
 * buttons. Here each button draws its own whole border, so those settings change nothing.
 */
public class PushButton extends JButton
{
  public PushButton(String text)
  {
    super(text);
  }

  /** Marks the button as the first of its group; no effect on a plain Swing border. */
  public void setLeftmost(boolean leftmost)
  {
  }

  /** Marks the button as the last of its group; no effect on a plain Swing border. */
  public void setRightmost(boolean rightmost)
  {
  }
}
