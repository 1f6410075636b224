package oracle.dss.dataView;

import oracle.dss.util.ComponentInfo;
import oracle.dss.util.DataComponentInfo;

/**
 * A selected data cell or data marker, by row (series) and column (group); a negative column stands for the whole series.
 */
public class DataComponentHandle extends ComponentHandle
{
  public DataComponentHandle(int id, String name, Object component, int row, int column)
  {
    super(id, name, component);
    m_row = row;
    m_column = column;
  }

  public int getRow()
  {
    return m_row;
  }

  public int getColumn()
  {
    return m_column;
  }

  public int getSeries()
  {
    return m_row;
  }

  public int getGroup()
  {
    return m_column;
  }

  /** Whether the whole series is selected rather than one of its markers. */
  public boolean isSeriesComponent()
  {
    return m_column < 0;
  }

  public ComponentInfo getComponentInfo()
  {
    return new DataComponentInfo(m_row, m_column);
  }

  private int m_row;
  private int m_column;
}
