// Stand-in for the help hook of an outside Swing extension toolkit.
package oracle.bali.ewt.help;

/**
 * Shows help for a context, such as a dialog that names its help topic.
 */
public interface HelpProvider
{
  void showHelp(Object context) throws HelpUnavailableException;
}
