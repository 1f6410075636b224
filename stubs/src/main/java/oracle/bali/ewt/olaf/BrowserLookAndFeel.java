// Stand-in for the browser-style look and feel of an outside Swing extension toolkit.
package oracle.bali.ewt.olaf;

/**
 * The toolkit's look and feel for browser-like windows; dialogs take the menu bar colour under it.
 */
public class BrowserLookAndFeel extends OracleLookAndFeel
{
  public String getName()
  {
    return "Browser";
  }

  public String getID()
  {
    return "Browser";
  }
}
