/*
 * Holds the ThresholdValue column as a child and passes the section's work to it. setUIFormat
 * resets and loads it from a format, isValid and the message data come from it, and the apply
 * event writes its values into the context's current format. getTableBean builds the table once,
 * then fills it with three fresh rows on every call, so a render always shows the column's current
 * values.
 */
package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DictionaryData;
import oracle.dss.gridView.UIFormat;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.FileUtils;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;

/**
 * The thresholds of a stoplight format: a table of three rows (bad, between, good) of the
 * ThresholdValue column, whose bad and good values go into the format's value condition.
 */
public class ThresholdSection extends BaseFormatSection
{
  public ThresholdSection()
  {
    setThinBeanName("ths");
    m_value = new ThresholdValue();
    addChild(m_value);
  }

  public String getTitle()
  {
    return m_title == null ? getResourceString("fm_ThresholdValue") : m_title;
  }

  public String getDescription()
  {
    return m_description == null ? getResourceString("fm_ThresholdTip") : m_description;
  }

  public void setUIFormat(UIFormat format)
  {
    // Resetting first keeps no values from a format edited earlier.
    m_value.resetComponent();
    m_value.init(getGridView(), format);
  }

  public boolean isValid()
  {
    return m_value.isValid();
  }

  protected void populateComponentMessageData(RenderingContext context, BIMessageData data)
  {
    m_value.populateComponentMessageData(context, data);
  }

  public int handleApplyEvent(QueryParameterProvider provider) throws ThinException
  {
    // Writes into the context's current format, so that format must be set before the apply event.
    m_value.apply(getFormatCustomizerContext().getUIFormat());
    return 0;
  }

  public TableBean getTableBean(RenderingContext context, String formName)
  {
    // The table and its single column are made only once; only the row data is replaced on later
    // calls.
    if (m_table == null)
    {
      m_table = new TableBean();
      m_table.setName(CaboUtils.getURLEncoder(context).encodeParameter(getEventOrigin()));
      m_table.setSummary(getTitle());
      m_table.addIndexedChild(m_value.getColumnBean(context));
    }
    // Three rows: row 0, 1 and 2, with the count passed so the column knows how many there are.
    DictionaryData[] rows = new DictionaryData[3];
    for (int i = 0; i < rows.length; i++)
    {
      rows[i] = new DictionaryData();
      // No condition list is passed, and the column fills each row from its index alone.
      m_value.setRowData(context, rows[i], formName, getEventOrigin(), getEventSource(),
                         FileUtils.getImageBaseURI(context), null, i, rows.length);
    }
    m_table.setTableData(new ArrayDataSet(rows));
    return m_table;
  }

  public UINode getContentUINode(RenderingContext context)
  {
    if (m_UINode == null)
      m_UINode = new ThresholdSectionBean(this);
    return m_UINode;
  }

  protected UINode m_UINode;
  protected TableBean m_table;
  protected ThresholdValue m_value;
}
