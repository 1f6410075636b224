/*
 * Marks one selected row of a grid view by its index, which is fixed when the handle is made, and
 * reports it as row component info.
 */
package oracle.dss.dataView;

import oracle.dss.util.ComponentInfo;
import oracle.dss.util.RowComponentInfo;

/**
 * A selected row of a grid view.
 */
public class RowComponentHandle extends ComponentHandle
{
  public RowComponentHandle(int id, String name, Object component, int row)
  {
    super(id, name, component);
    m_row = row;
  }

  public int getRow()
  {
    return m_row;
  }

  public ComponentInfo getComponentInfo()
  {
    // Builds a new info object from the stored row on each call.
    return new RowComponentInfo(m_row);
  }

  private int m_row;
}
