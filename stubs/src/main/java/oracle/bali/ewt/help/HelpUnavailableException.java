// Stand-in for the help hook of an outside Swing extension toolkit.
package oracle.bali.ewt.help;

/**
 * Thrown when a help provider has no help for the context it is asked about.
 */
public class HelpUnavailableException extends Exception
{
  public HelpUnavailableException(String message)
  {
    super(message);
  }
}
