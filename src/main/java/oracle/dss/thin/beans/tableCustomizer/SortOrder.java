/*
 * Shows one order choice per sort row and keeps each row's order number in m_orders. init loads
 * the orders from the SortData rows, processComponentInput replaces them from the request, and
 * apply copies them back. The options are built once from the string-column label set, and each
 * option's value is its index, so the value posted and the number stored are the same.
 */
package oracle.dss.thin.beans.tableCustomizer;

import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DictionaryData;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;

/**
 * The order of a row of the sort page: none, ascending or descending, named for the datatype of
 * the row's column (the page's script names them again when another column is chosen).
 */
public class SortOrder extends BaseSortColumn
{
  public SortOrder()
  {
    setThinBeanName("sOrd");
  }

  public String getTitle()
  {
    return super.getTitle() == null ? getResourceString("sort_Order") : super.getTitle();
  }

  /** The ID of this column's choices, to which the row index is added. */
  public String getColumnID(RenderingContext rc)
  {
    return CaboUtils.getURLEncoder(rc).encodeParameter(getEventOrigin());
  }

  protected BaseWebBean createColumnBean(RenderingContext rc)
  {
    ChoiceBean choice = new ChoiceBean();
    choice.setAttributeValue(UIConstants.ID_ATTR, new DataBoundValue(ID_KEY));
    choice.setAttributeValue(UIConstants.NAME_ATTR, new DataBoundValue(ID_KEY));
    choice.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue(DESC_KEY));
    choice.setSelectedValueBinding(new DataBoundValue(SELECT_KEY));
    // Takes the label set for string columns from SortPage's order lists.
    String[] labels = SortPage.getOrderList()[SortPage.SORT_STRING_COLUMN];
    for (int i = 0; i < labels.length; i++)
      choice.addIndexedChild(new OptionBean(getResourceString(labels[i]), String.valueOf(i)));
    return choice;
  }

  protected int setRowData(RenderingContext rc, DictionaryData rowDict, String eventHandler, int row,
                           int dataType, String[] partialTargets)
  {
    // The order is written as text so it matches an option value, for example 1 gives "1".
    rowDict.put(SELECT_KEY, String.valueOf(m_orders[row]));
    rowDict.put(ID_KEY, getColumnID(rc) + row);
    rowDict.put(DESC_KEY, getTitle());
    // Returns -1: this column supplies no datatype index.
    return -1;
  }

  protected void processComponentInput(QueryParameterProvider provider) throws ThinException
  {
    for (int row = 0; row < m_orders.length; row++)
    {
      String value = provider.getQueryParameter(getEventOrigin() + row);
      // A missing or empty value keeps the previous order; a non-numeric value makes parseInt
      // throw NumberFormatException.
      if (value != null && value.length() > 0)
        m_orders[row] = Integer.parseInt(value);
    }
  }

  protected void init(SortData[] sorts, List fields)
  {
    for (int row = 0; row < m_orders.length; row++)
      m_orders[row] = sorts != null && sorts[row] != null ? sorts[row].getOrder() : SortPage.NO_SORT_ORDER;
  }

  protected int apply(QueryParameterProvider provider, SortData[] sorts)
  {
    for (int row = 0; sorts != null && row < sorts.length; row++)
      sorts[row].setOrder(m_orders[row]);
    return 0;
  }

  /**
   * One order per row, sized by SortPage.MAX_ROWS.
   */
  private int[] m_orders = new int[SortPage.MAX_ROWS];

  private static final String SELECT_KEY = "srOrd";
  private static final String ID_KEY = "srOrdID";
  private static final String DESC_KEY = "srOrdDesc";
}
