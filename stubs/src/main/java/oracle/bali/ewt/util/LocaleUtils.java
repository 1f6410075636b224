// Stand-in for the utilities of an outside Swing extension toolkit.
package oracle.bali.ewt.util;

import java.util.Locale;

/**
 * Locale helpers; the same reading directions as the share utilities (1 left to right, 2 right to
 * left).
 */
public class LocaleUtils
{
  public static int getReadingDirectionForLocale(Locale locale)
  {
    return oracle.bali.share.nls.LocaleUtils.getReadingDirectionForLocale(locale);
  }
}
