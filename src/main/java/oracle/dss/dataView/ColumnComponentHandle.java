/*
 * Carries a column index alongside the handle's id, name and component; getComponentInfo builds a
 * new ColumnComponentInfo from it on every call.
 */
package oracle.dss.dataView;

import oracle.dss.util.ColumnComponentInfo;
import oracle.dss.util.ComponentInfo;

/**
 * A selected column of a grid view.
 */
public class ColumnComponentHandle extends ComponentHandle
{
  public ColumnComponentHandle(int id, String name, Object component, int column)
  {
    super(id, name, component);
    m_column = column;
  }

  public int getColumn()
  {
    return m_column;
  }

  public ComponentInfo getComponentInfo()
  {
    return new ColumnComponentInfo(m_column);
  }

  private int m_column;
}
