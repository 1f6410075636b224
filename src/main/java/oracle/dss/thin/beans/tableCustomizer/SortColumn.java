/*
 * Shows one choice per sort row that lists the view's columns, and keeps the chosen column ID of
 * each row in m_columns. init takes the fields and the rows' columns, processComponentInput
 * updates them from the request, and apply writes them back into the SortData rows. setRowData
 * also wires the choice's change handler to the same row's order choice and returns the datatype
 * index of the column. validateInput sets m_duplicate, which populateComponentMessageData then
 * turns into an error, so validation must run before the message data is filled.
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
import oracle.dss.gridView.DimensionMetadata;
import oracle.dss.thin.beans.BIMessage;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;

/**
 * The column a row of the sort page sorts by: a choice of the view's columns, the first option
 * ("") sorting by none. A column chosen in two rows is refused.
 */
public class SortColumn extends BaseSortColumn
{
  public SortColumn()
  {
    setThinBeanName("sCol");
  }

  public String getTitle()
  {
    return super.getTitle() == null ? getResourceString("sort_Column") : super.getTitle();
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
    choice.setAttributeValue(UIConstants.ON_CHANGE_ATTR, new DataBoundValue(CHANGE_KEY));
    choice.setSelectedValueBinding(new DataBoundValue(SELECT_KEY));
    // The blank option has value "" and stands for no column; with fields A and B the options are
    // "", A's ID, B's ID at indexes 0, 1 and 2.
    choice.addIndexedChild(new OptionBean(" ", ""));
    for (int i = 0; m_fields != null && i < m_fields.size(); i++)
    {
      DimensionMetadata field = (DimensionMetadata)m_fields.get(i);
      choice.addIndexedChild(new OptionBean(field.getDimLabel(), field.getDimID()));
    }
    return choice;
  }

  /** @return the index of the row's column in the page's datatypes: 0 for none, then 1 on */
  protected int setRowData(RenderingContext rc, DictionaryData rowDict, String eventHandler, int row,
                           int dataType, String[] partialTargets)
  {
    // The order choice of the same row, whose element the change handler receives.
    String orderID = ((SortPage)getParentThinBean()).getOrderColumnID(rc) + row;
    rowDict.put(SELECT_KEY, m_columns[row] == null ? "" : m_columns[row]);
    rowDict.put(ID_KEY, getColumnID(rc) + row);
    rowDict.put(DESC_KEY, getTitle());
    // With handler "f" and row 2 this gives f(this.selectedIndex, document.getElementById(order ID
    // + "2")).
    rowDict.put(CHANGE_KEY, eventHandler + "(this.selectedIndex, document.getElementById('" + orderID + "'))");
    for (int i = 0; m_fields != null && i < m_fields.size(); i++)
    {
      // For example, a row whose column is B's ID returns 2; a null or "" column matches nothing
      // and returns 0.
      if (((DimensionMetadata)m_fields.get(i)).getDimID().equals(m_columns[row]))
        return i + 1;
    }
    return 0;
  }

  protected void processComponentInput(QueryParameterProvider provider) throws ThinException
  {
    for (int row = 0; row < m_columns.length; row++)
    {
      String value = provider.getQueryParameter(getEventOrigin() + row);
      // A missing parameter keeps the previous column; the blank option posts "" and is stored as
      // "".
      if (value != null)
        m_columns[row] = value;
    }
  }

  protected void init(SortData[] sorts, List fields)
  {
    m_fields = fields;
    // A null array or a null row entry gives no column.
    for (int row = 0; row < m_columns.length; row++)
      m_columns[row] = sorts != null && sorts[row] != null ? sorts[row].getColumn() : null;
  }

  protected int apply(QueryParameterProvider provider, SortData[] sorts)
  {
    for (int row = 0; sorts != null && row < sorts.length; row++)
      sorts[row].setColumn(m_columns[row]);
    return 0;
  }

  /** False, with a message for the page, when a column is chosen in more than one row. */
  public boolean validateInput(SortData[] sorts)
  {
    // Cleared first so an earlier result is not reported again.
    m_duplicate = -1;
    // Row 0 has no earlier row, so the search starts at 1 and stops at the first duplicate found.
    for (int row = 1; row < sorts.length && m_duplicate < 0; row++)
    {
      String column = sorts[row].getColumn();
      // A null or empty column is skipped, so several rows sorting by none do not clash; with A,
      // "", A the result is row 2.
      for (int earlier = 0; column != null && column.length() > 0 && earlier < row; earlier++)
      {
        if (column.equals(sorts[earlier].getColumn()))
          m_duplicate = row;
      }
    }
    return m_duplicate < 0;
  }

  public void populateComponentMessageData(RenderingContext rc, BIMessageData messageData)
  {
    // Adds nothing when the last validation found no duplicate.
    if (m_duplicate < 0)
      return;
    BIMessage message = new BIMessage();
    // The error is tied to the duplicate row's choice and named with that row's header.
    message.setError(getEventOrigin() + m_duplicate, getResourceString("sort_DuplicateColumn"), null,
                     getResourceString(SortPage.rowHeaders[m_duplicate]), null);
    messageData.addMessage(message);
  }

  private List m_fields;
  private String[] m_columns = new String[SortPage.MAX_ROWS];
  private int m_duplicate = -1;

  private static final String SELECT_KEY = "srCol";
  private static final String ID_KEY = "srColID";
  private static final String DESC_KEY = "srColDesc";
  private static final String CHANGE_KEY = "srColChg";
}
