// Stand-in for the share utilities of an outside Swing extension toolkit.
package oracle.bali.share.collection;

/**
 * A read-only list of objects, such as the font families of a parsed style.
 */
public class ImmutableArray
{
  private final Object[] m_items;

  /** Creates an array holding a copy of the given items. */
  public ImmutableArray(Object[] items)
  {
    m_items = items.clone();
  }

  public int size()
  {
    return m_items.length;
  }

  public Object get(int index)
  {
    return m_items[index];
  }
}
