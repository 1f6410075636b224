// Stand-in for the share utilities of an outside Swing extension toolkit.
package oracle.bali.share.nls;

import java.awt.event.KeyEvent;

/**
 * Mnemonic helpers for translated labels. A label marks its mnemonic character with '&' before it,
 * as in "&Help"; "&&" stands for a plain '&'.
 */
public class StringUtils
{
  /** Returns the index of the mnemonic marker in the text, or -1 if the text has none. */
  public static int getMnemonicIndex(String text)
  {
    if (text == null)
      return -1;
    for (int i = 0; i < text.length() - 1; i++)
    {
      if (text.charAt(i) == '&')
      {
        if (text.charAt(i + 1) != '&')
          return i;
        i++;
      }
    }
    return -1;
  }

  /** Returns the text without its mnemonic marker, with each "&&" turned into '&'. */
  public static String stripMnemonic(String text)
  {
    if (text == null || text.indexOf('&') < 0)
      return text;
    int index = getMnemonicIndex(text);
    StringBuilder buffer = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      if (i == index)
        continue;
      buffer.append(c);
      if (c == '&' && i + 1 < text.length() && text.charAt(i + 1) == '&')
        i++;
    }
    return buffer.toString();
  }

  /** Returns the key code of the mnemonic character, or KeyEvent.VK_UNDEFINED if there is none. */
  public static int getMnemonicKeyCode(String text)
  {
    int index = getMnemonicIndex(text);
    if (index < 0)
      return KeyEvent.VK_UNDEFINED;
    return KeyEvent.getExtendedKeyCodeForChar(text.charAt(index + 1));
  }
}
