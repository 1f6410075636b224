// Stand-in for the look and feel of an outside Swing extension toolkit.
package oracle.bali.ewt.olaf;

/**
 * Keys of the look and feel's scheme colours in the UIManager defaults.
 */
public class ColorScheme
{
  /** The darker background colour that frames dialog content. */
  public static final String DARK_LOOK = "ColorScheme.darkLook";
}
