package oracle.dss.dataView;

/**
 * A selected series of a graph (its legend entry, for one).
 */
public class SeriesComponentHandle extends ComponentHandle
{
  public SeriesComponentHandle(int id, String name, Object component, int series)
  {
    super(id, name, component);
    m_series = series;
  }

  public int getSeries()
  {
    return m_series;
  }

  private int m_series;
}
