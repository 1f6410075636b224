package oracle.dss.thin.beans.tableCustomizer;

import oracle.dss.util.ColumnSortInfo;

/**
 * One row of the table sort page: the column sorted, its order (0 none, 1 ascending,
 * 2 descending), its type (1 normal, 2 group) and whether the column is hidden.
 */
public class SortData
{
  public SortData()
  {
  }

  public SortData(ColumnSortInfo sort)
  {
    m_column = sort.getLayerName();
    int[] direction = sort.getDirection();
    m_order = direction != null && direction.length > 0 ? direction[0] : SortPage.NO_SORT_ORDER;
    m_type = sort.getLevel();
    m_hidden = sort.isHidden();
  }

  public String getColumn()
  {
    return m_column;
  }

  public void setColumn(String column)
  {
    m_column = column;
  }

  public int getOrder()
  {
    return m_order;
  }

  public void setOrder(int order)
  {
    m_order = order;
  }

  public int getType()
  {
    return m_type;
  }

  public void setType(int type)
  {
    m_type = type;
  }

  public boolean isHidden()
  {
    return m_hidden;
  }

  public void setHidden(boolean hidden)
  {
    m_hidden = hidden;
  }

  /** The sort of this row, or null when it names no column or no order. */
  public ColumnSortInfo toColumnSortInfo()
  {
    if (m_column == null || m_column.length() == 0 || m_order == SortPage.NO_SORT_ORDER)
      return null;
    return new ColumnSortInfo(m_column, m_order, m_type, m_hidden, null);
  }

  private String m_column;
  private int m_order = SortPage.NO_SORT_ORDER;
  private int m_type = 1;
  private boolean m_hidden;
}
