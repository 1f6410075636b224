// Stand-in for the share utilities of an outside Swing extension toolkit.
package oracle.bali.share.nls;

import java.awt.ComponentOrientation;
import java.util.Locale;

/**
 * Locale helpers.
 */
public class LocaleUtils
{
  /**
   * Returns the reading direction of a locale (the default locale if null): 1 for left to right,
   * 2 for right to left.
   */
  public static int getReadingDirectionForLocale(Locale locale)
  {
    if (locale == null)
      locale = Locale.getDefault();
    return ComponentOrientation.getOrientation(locale).isLeftToRight() ? 1 : 2;
  }
}
