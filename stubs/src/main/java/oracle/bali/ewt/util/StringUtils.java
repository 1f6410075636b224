// Stand-in for the utilities of an outside Swing extension toolkit.
package oracle.bali.ewt.util;

/**
 * Mnemonic helpers; the same '&' marker as the share utilities.
 */
public class StringUtils
{
  /** Returns the index of the mnemonic marker; the mnemonic character follows it. -1 if none. */
  public static int getMnemonicIndex(String text)
  {
    return oracle.bali.share.nls.StringUtils.getMnemonicIndex(text);
  }

  /** Returns the text without its mnemonic marker. */
  public static String stripMnemonic(String text)
  {
    return oracle.bali.share.nls.StringUtils.stripMnemonic(text);
  }
}
