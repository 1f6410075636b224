// Stand-in for the help hook of an outside Swing extension toolkit; no help system stands behind it.
package oracle.bali.ewt.help;

import javax.swing.JComponent;

/**
 * Attaches help topics and help providers to components. No default help provider is installed.
 */
public class HelpUtils
{
  private static final String HELP_ID = "helpID";
  private static final String HELP_PROVIDER = "helpProvider";

  /** Returns the provider used when a component has none; null, as no help system is present. */
  public static HelpProvider getDefaultHelpProvider()
  {
    return null;
  }

  public static void setHelpID(JComponent c, String helpID)
  {
    c.putClientProperty(HELP_ID, helpID);
  }

  public static void setHelpProvider(JComponent c, HelpProvider provider)
  {
    c.putClientProperty(HELP_PROVIDER, provider);
  }

  /** Returns the provider set on a component, or else the default one. */
  public static HelpProvider getHelpProvider(JComponent c)
  {
    Object provider = c.getClientProperty(HELP_PROVIDER);
    return (provider instanceof HelpProvider) ? (HelpProvider)provider : getDefaultHelpProvider();
  }
}
