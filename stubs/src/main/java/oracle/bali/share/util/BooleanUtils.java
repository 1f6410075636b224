// Stand-in for the share utilities of an outside Swing extension toolkit.
package oracle.bali.share.util;

/**
 * Boolean helpers.
 */
public class BooleanUtils
{
  /** Returns the shared Boolean for a value. */
  public static Boolean getBoolean(boolean value)
  {
    return Boolean.valueOf(value);
  }
}
