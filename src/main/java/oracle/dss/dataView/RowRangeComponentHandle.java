package oracle.dss.dataView;

import oracle.dss.util.RowComponentInfo;

/**
 * A selection of several rows of a grid view.
 */
public class RowRangeComponentHandle extends ComponentHandle
{
  public RowRangeComponentHandle(int id, String name, Object component, RowComponentInfo[] locations)
  {
    super(id, name, component);
    m_locations = locations;
  }

  public RowComponentInfo[] getLocationList()
  {
    return m_locations;
  }

  private RowComponentInfo[] m_locations;
}
