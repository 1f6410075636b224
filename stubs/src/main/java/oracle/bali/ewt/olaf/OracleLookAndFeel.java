// Stand-in for the look and feel of an outside Swing extension toolkit: plain Metal with a marker type.
package oracle.bali.ewt.olaf;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The toolkit's look and feel. Controls check for it to leave out their own rollover borders; it
 * draws as Metal and adds the scheme colours.
 */
public class OracleLookAndFeel extends MetalLookAndFeel
{
  public String getName()
  {
    return "Oracle";
  }

  public String getID()
  {
    return "Oracle";
  }

  public String getDescription()
  {
    return "Metal look and feel with the toolkit's scheme colours";
  }

  public UIDefaults getDefaults()
  {
    UIDefaults defaults = super.getDefaults();
    defaults.put(ColorScheme.DARK_LOOK, new ColorUIResource(getControlShadow()));
    return defaults;
  }
}
