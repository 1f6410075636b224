package oracle.dss.thin.beans.gridViewCustomizer;

import java.io.IOException;
import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DictionaryData;
import oracle.dss.gridView.FormatModel;
import oracle.dss.gridView.UIFormat;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.FileUtils;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;

/**
 * A list of the formats of one kind, as a table with the ColumnAccess children (the name and the
 * attributes) and links to edit (bi_edit... events), delete, move up or down the format of the
 * row (bi_index), and to delete all. Edit and new open the kind's MoreFormatPage as a child
 * dialog; delete and delete all ask first.
 */
public abstract class BaseFormats extends BaseFormatSection
{
  public BaseFormats()
  {
    addChild(new FormatNames());
    addChild(new FormatAttribute());
    m_delete = new DeleteConfirmation();
    addChild(m_delete);
    m_deleteAll = new DeleteAllConfirmation();
    addChild(m_deleteAll);
  }

  /** Adds the page that edits this list's formats. */
  public void addFormatDialog(MoreFormatPage page)
  {
    page.setDialogFlag(true);
    addChild(page);
  }

  public FormatModel getFormatModel()
  {
    return getGridView().getFormatModel();
  }

  /** The formats of the list: header (filter 2), cell (8) or stoplight (16) formats. */
  public List getFormatList()
  {
    int filter = getFormatFilter();
    return getFormatModel().getFormatListByGroup(filter == 2 ? 3 : filter == 8 ? 4 : 5);
  }

  /** Makes the format the one edited, in the context and in the open page. */
  public void updateCurrentUIFormat(UIFormat format)
  {
    getFormatCustomizerContext().setUIFormat(format);
    if (getChildDialog() instanceof BaseFormatPage)
      ((BaseFormatPage)getChildDialog()).setUIFormat(format);
  }

  public boolean isHeaderHidden()
  {
    return m_headerHidden;
  }

  public void setHeaderHidden(boolean hidden)
  {
    m_headerHidden = hidden;
  }

  public int handleComponentEvent(QueryParameterProvider provider) throws ThinException
  {
    String event = provider.getQueryParameter("event");
    if ("bi_deleteAllFm".equals(event))
    {
      setChildDialog(m_deleteAll);
      return 0;
    }
    String index = provider.getQueryParameter("bi_index");
    if (event == null || index == null)
      return 0;
    List list = getFormatList();
    int i = Integer.parseInt(index);
    if (event.startsWith("bi_edit"))
    {
      getFormatCustomizerContext().setUIFormat((UIFormat)list.get(i));
      editFormatDialog(list, i, (UIFormat)list.get(i));
    }
    else if (event.equals("bi_deleteFm"))
    {
      m_delete.setFormat(((UIFormat)list.get(i)).getName(), i);
      setChildDialog(m_delete);
    }
    // the list is shown in model order: Up moves a format towards its start (the model's moveDown)
    else if (event.equals("bi_upFm") && i > 0)
      getFormatModel().moveDown(list, i, true);
    else if (event.equals("bi_downFm") && i + 1 < list.size())
      getFormatModel().moveUp(list, i, true);
    return 0;
  }

  /** Removes the format at the index, or all the list's formats at -1. */
  void deleteFormat(int index)
  {
    List list = getFormatList();
    for (int i = list.size() - 1; i >= 0; i--)
      if (index < 0 || i == index)
        getFormatModel().removeFormat(list, i);
  }

  /** Opens the page that edits the format at index of the list. */
  protected abstract void editFormatDialog(List list, int index, UIFormat format);

  protected abstract int getFormatFilter();

  /** The text shown when the list is empty. */
  public abstract String getAlternateText();

  /** The resource key of the table's summary. */
  protected abstract String getSummary();

  public TableBean getTableBean(RenderingContext context, String formName)
  {
    if (m_table == null)
    {
      m_table = new TableBean();
      m_table.setName(getEventOrigin());
      m_table.setSummary(getResourceString(getSummary()));
      m_table.setWidth("100%");
      m_table.setTableFormat(TableStyle.getRowBandingFormat());
      for (int i = 0; i < getChildCount(); i++)
        if (getChild(i) instanceof ColumnAccess)
          m_table.addIndexedChild(((ColumnAccess)getChild(i)).getColumnBean(context));
      ColumnBean actions = new ColumnBean();
      actions.addIndexedChild(new Actions());
      m_table.addIndexedChild(actions);
    }
    m_table.setAlternateText(getAlternateText());
    List list = getFormatList();
    DictionaryData[] rows = new DictionaryData[list.size()];
    for (int i = 0; i < rows.length; i++)
    {
      rows[i] = new DictionaryData();
      rows[i].put(INDEX_KEY, Integer.toString(i));
      for (int j = 0; j < getChildCount(); j++)
      {
        ChildThinBeanUI child = getChild(j);
        if (child instanceof ColumnAccess)
          ((ColumnAccess)child).setRowData(context, rows[i], formName, getEventOrigin(), getEventSource(),
                                           FileUtils.getImageBaseURI(context), list, i, rows.length);
      }
    }
    m_table.setTableData(new ArrayDataSet(rows));
    return m_table;
  }

  /** The links of a row, and under the last row the link that deletes all. */
  private class Actions extends BaseWebBean
  {
    public void render(RenderingContext context) throws IOException
    {
      String index = (String)context.getCurrentDataObject().selectValue(context, INDEX_KEY);
      String formName = CaboUtils.getParentFormName(context, this);
      String edit = BaseFormats.this instanceof HeaderFormats ? "bi_editHeaderFm" : "bi_editFm";
      String[] events = {edit, "bi_deleteFm", "bi_upFm", "bi_downFm"};
      String[] keys = {"fm_Edit", "fm_Delete", "fm_MoveUp", "fm_MoveDown"};
      boolean last = Integer.parseInt(index) == getFormatList().size() - 1;
      for (int i = 0; i < events.length + (last ? 1 : 0); i++)
      {
        String event = i < events.length ? events[i] : "bi_deleteAllFm";
        ResponseWriter out = context.getResponseWriter();
        out.startElement("a");
        out.writeAttribute("href", CaboUtils.getHRefSubmitFormScript(context, formName, null, null,
          new String[][] {{"source", getEventSource()}, {"bi_cPath", getEventOrigin()}, {"event", event},
                          {"bi_index", index}}));
        out.writeText(getResourceString(i < keys.length ? keys[i] : "fm_DeleteAll"));
        out.endElement("a");
        out.writeText(" ");
      }
    }
  }

  private static final String INDEX_KEY = "bi_index";

  protected TableBean m_table;
  protected boolean m_headerHidden;
  protected DeleteConfirmation m_delete;
  protected DeleteAllConfirmation m_deleteAll;
}
