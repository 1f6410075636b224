package oracle.dss.thin.beans.gridViewCustomizer;

import java.io.IOException;
import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.TextNode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.dss.gridView.ConditionElement;
import oracle.dss.thin.beans.BaseThinBeanUI;
import oracle.dss.thin.beans.QueryParameterProvider;

/**
 * The selections column of the members chosen of each dimension, in an element whose id
 * (getMeasureParameterName) the condition's measure choice writes into.
 */
public class SelectMembers extends BaseThinBeanUI implements ColumnAccess
{
  public SelectMembers()
  {
    setThinBeanName("sm");
  }

  public void setEditable(boolean editable)
  {
    m_editable = editable;
  }

  /** The id of the element showing the members of the dimension at the index. */
  public String getMeasureParameterName(int index)
  {
    return getEventOrigin() + index;
  }

  /** The members are chosen in the select members page, which writes them at once. */
  public int handleApplyEvent(QueryParameterProvider provider)
  {
    return 0;
  }

  public ColumnBean getColumnBean(RenderingContext context)
  {
    ColumnBean column = new ColumnBean();
    column.setColumnHeader(new TextNode(getResourceString("fm_SelectedItems")));
    column.addIndexedChild(new BaseWebBean()
    {
      public void render(RenderingContext rc) throws IOException
      {
        ResponseWriter out = rc.getResponseWriter();
        out.startElement("span");
        out.writeAttribute("id", rc.getCurrentDataObject().selectValue(rc, ID_KEY));
        out.writeText(rc.getCurrentDataObject().selectValue(rc, KEY));
        out.endElement("span");
      }
    });
    return column;
  }

  public void setRowData(RenderingContext context, DictionaryData row, String formName, String origin,
                         String source, String imageBase, List conditions, int index, int count)
  {
    ConditionElement ce = (ConditionElement)conditions.get(index);
    row.put(ID_KEY, getMeasureParameterName(index));
    row.put(KEY, ce.getMemberLabels(((BaseFormatSection)getParentThinBean()).getGridView()));
  }

  protected boolean m_editable = true;
  private static final String KEY = "members", ID_KEY = "membersID";
}
