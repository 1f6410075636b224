/*
 * Keeps the array of column locations it is given and returns that same array; getComponentInfo is
 * not overridden here, so it gives the base null.
 */
package oracle.dss.dataView;

import oracle.dss.util.ColumnComponentInfo;

/**
 * A selection of several columns of a grid view.
 */
public class ColumnRangeComponentHandle extends ComponentHandle
{
  public ColumnRangeComponentHandle(int id, String name, Object component, ColumnComponentInfo[] locations)
  {
    super(id, name, component);
    m_locations = locations;
  }

  public ColumnComponentInfo[] getLocationList()
  {
    return m_locations;
  }

  private ColumnComponentInfo[] m_locations;
}
