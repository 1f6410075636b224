/*
 * Test query parameters kept in a HashMap from name, value pairs. A repeated name keeps its last
 * value, and an odd count of arguments fails on the missing value.
 */
package oracle.dss.thin.beans;

import java.util.HashMap;
import java.util.Map;

/** A request of the tests: parameters given as name, value, name, value... */
public class Request implements QueryParameterProvider
{
  private final Map<String, String> m_values = new HashMap<>();

  public Request(String... nameValues)
  {
    for (int i = 0; i < nameValues.length; i += 2)
      m_values.put(nameValues[i], nameValues[i + 1]);
  }

  public String getQueryParameter(String name)
  {
    return m_values.get(name);
  }

  public String[] getQueryParameterValues(String name)
  {
    String value = m_values.get(name);
    // One value at most per name, wrapped in an array; null when the name is absent.
    return value == null ? null : new String[] {value};
  }
}
