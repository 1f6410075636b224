// Stand-in for the utilities of an outside Swing extension toolkit.
package oracle.bali.ewt.util;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.SwingUtilities;

/**
 * Window helpers.
 */
public class WindowUtils
{
  /** Returns the frame that holds or owns a component, or null if there is none. */
  public static Frame parentFrame(Component c)
  {
    if (c instanceof Frame)
      return (Frame)c;
    return (Frame)SwingUtilities.getAncestorOfClass(Frame.class, c);
  }
}
