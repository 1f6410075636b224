package oracle.dss.dataView;

import oracle.dss.util.DataComponentInfo;

/**
 * A selection of several data cells of a grid view.
 */
public class DataRangeComponentHandle extends ComponentHandle
{
  public DataRangeComponentHandle(int id, String name, Object component, DataComponentInfo[] locations)
  {
    super(id, name, component);
    m_locations = locations;
  }

  public DataComponentInfo[] getLocationList()
  {
    return m_locations;
  }

  private DataComponentInfo[] m_locations;
}
