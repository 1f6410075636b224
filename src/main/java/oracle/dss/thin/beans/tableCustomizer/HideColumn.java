/*
 * Shows one check box per sort row and keeps a hidden flag for each row in m_hidden. init loads
 * the flags from the SortData rows, processComponentInput replaces them from the request, and
 * apply copies them back into the SortData rows. Each row's box takes its id, name, tooltip and
 * checked state from that row's data dictionary, which setRowData fills.
 */
package oracle.dss.thin.beans.tableCustomizer;

import java.util.List;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.form.CheckBoxBean;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DictionaryData;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;

/** Whether a row's sort column is hidden in the table: a check box per row. */
public class HideColumn extends BaseSortColumn
{
  public HideColumn()
  {
    setThinBeanName("sHide");
  }

  public String getTitle()
  {
    return super.getTitle() == null ? getResourceString("sort_Hide") : super.getTitle();
  }

  protected BaseWebBean createColumnBean(RenderingContext rc)
  {
    CheckBoxBean box = new CheckBoxBean();
    // Id and name both come from the row's ID_KEY value, so the posted parameter is named after
    // the row.
    box.setAttributeValue(UIConstants.ID_ATTR, new DataBoundValue(ID_KEY));
    box.setAttributeValue(UIConstants.NAME_ATTR, new DataBoundValue(ID_KEY));
    box.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue(DESC_KEY));
    box.setAttributeValue(CHECKED_ATTR, new DataBoundValue(CHECKED_KEY));
    return box;
  }

  protected int setRowData(RenderingContext rc, DictionaryData rowDict, String eventHandler, int row,
                           int dataType, String[] partialTargets)
  {
    // The row must be below SortPage.MAX_ROWS, the length of m_hidden.
    rowDict.put(CHECKED_KEY, Boolean.valueOf(m_hidden[row]));
    rowDict.put(ID_KEY, CaboUtils.getURLEncoder(rc).encodeParameter(getEventOrigin()) + row);
    rowDict.put(DESC_KEY, getTitle());
    // Returns -1: this column supplies no datatype index, unlike SortColumn.
    return -1;
  }

  /** A check box that is not checked posts nothing: each row is read from the request. */
  protected void processComponentInput(QueryParameterProvider provider) throws ThinException
  {
    for (int row = 0; row < m_hidden.length; row++)
      m_hidden[row] = provider.getQueryParameter(getEventOrigin() + row) != null;
  }

  protected void init(SortData[] sorts, List fields)
  {
    for (int row = 0; row < m_hidden.length; row++)
      m_hidden[row] = sorts != null && sorts[row] != null && sorts[row].isHidden();
  }

  protected int apply(QueryParameterProvider provider, SortData[] sorts)
  {
    for (int row = 0; sorts != null && row < sorts.length; row++)
      sorts[row].setHidden(m_hidden[row]);
    return 0;
  }

  private boolean[] m_hidden = new boolean[SortPage.MAX_ROWS];

  private static final AttributeKey CHECKED_ATTR = AttributeKey.getAttributeKey("checked");
  private static final String CHECKED_KEY = "srHid";
  private static final String ID_KEY = "srHidID";
  private static final String DESC_KEY = "srHidDesc";
}
