package oracle.dss.dataView;

import oracle.dss.util.ComponentInfo;

/**
 * Names a selected part of a view: the part's id and name, the object behind it and, for the
 * kinds that have one, where it is in the data (getComponentInfo).
 */
public class ComponentHandle
{
  public ComponentHandle(int id, String name, Object component)
  {
    m_id = id;
    m_name = name;
    m_component = component;
  }

  public int getID()
  {
    return m_id;
  }

  public String getName()
  {
    return m_name;
  }

  public Object getComponent()
  {
    return m_component;
  }

  /** Where the part is in the data, or null for a part that is not in it. */
  public ComponentInfo getComponentInfo()
  {
    return null;
  }

  private int m_id;
  private String m_name;
  private Object m_component;
}
