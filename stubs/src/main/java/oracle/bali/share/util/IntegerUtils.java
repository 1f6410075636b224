// Stand-in for the share utilities of an outside Swing extension toolkit.
package oracle.bali.share.util;

/**
 * Integer helpers.
 */
public class IntegerUtils
{
  /** Returns the Integer for a value, shared for small values. */
  public static Integer getInteger(int value)
  {
    return Integer.valueOf(value);
  }
}
