// Stand-in for the share utilities of an outside Swing extension toolkit.
package oracle.bali.share.collection;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small map that enumerates its keys in the order they were first put.
 */
public class ArrayMap
{
  private final Map<Object, Object> m_map;

  public ArrayMap()
  {
    this(8);
  }

  public ArrayMap(int capacity)
  {
    m_map = new LinkedHashMap<Object, Object>(capacity);
  }

  /** Stores a value under a key and returns the value it replaces, or null. */
  public Object put(Object key, Object value)
  {
    return m_map.put(key, value);
  }

  public Object get(Object key)
  {
    return m_map.get(key);
  }

  public Enumeration<Object> keys()
  {
    return Collections.enumeration(m_map.keySet());
  }

  public int size()
  {
    return m_map.size();
  }
}
