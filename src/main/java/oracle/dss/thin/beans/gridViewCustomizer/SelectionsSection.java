/*
 * A format-customizer section that lists the current format's selections as a table, with one row
 * per entry of the customizer context's condition list. The constructor adds three child
 * components plus a member-selection page marked as a dialog. Table rows are built by asking each
 * child that implements ColumnAccess to write its cells for a given row into a shared
 * DictionaryData. An "bi_editSelect" event opens the dialog on the requested row. The UIFormat's
 * selection-editable flag sets the children's editable state, decides whether the table gets any
 * rows, and decides whether the members child takes part in apply.
 */
package oracle.dss.thin.beans.gridViewCustomizer;

import java.util.List;

import oracle.cabo.share.url.URLEncoder;
import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DictionaryData;
import oracle.dss.gridView.UIFormat;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.FileUtils;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;

public class SelectionsSection extends BaseFormatSection
{
  public SelectionsSection()
  {
    setThinBeanName("sels");
    m_dimension = new DimensionName();
    addChild(m_dimension);
    m_members = new SelectMembers();
    addChild(m_members);
    m_edit = new EditSelections();
    addChild(m_edit);

    m_selectMembers = new SelectMembersPage();
    // The page is flagged as a dialog because handleEditEvent shows it through setChildDialog
    // instead of rendering it inline.
    m_selectMembers.setDialogFlag(true);
    addChild(m_selectMembers); 
  }
    
  public String getTitle()
  {
    // The resource text is a fallback, used only when no title was set on the base class.
    return ((super.getTitle() == null) ?
        getResourceString("fm_SelectionsTitle") : super.getTitle());
  }

  public String getDescription()
  {
    return ((super.getDescription() == null) ?
            getResourceString("fm_SelectionsDescription") : 
            super.getDescription());
  }

  protected String getMeasureParameterName(int index)
  {
    // The index is passed straight to the members child, so its meaning is whatever that child
    // assigns to it.
    return m_members.getMeasureParameterName(index);
  }

  public String getTip()
  {
    return getResourceString("fm_SelectionsTip");
  }

  public void setUIFormat(UIFormat format)
  {
    // The base class gets the format first; then the format's selection-editable flag is pushed to
    // each of the three children.
    super.setUIFormat(format);
    boolean editable = format.isSelectionEditable();
    if (m_dimension != null)
      m_dimension.setEditable(editable);
    if (m_members != null)
      m_members.setEditable(editable);
    if (m_edit != null)
      m_edit.setEditable(editable);
  }

  public int  handleComponentEvent(QueryParameterProvider qpProvider)
                                                              throws ThinException
  {
    String event = qpProvider.getQueryParameter("event");

    // Only the edit event is handled here; every other event goes to the base class unchanged.
    if (event.equals("bi_editSelect"))
    {
      return handleEditEvent(qpProvider);
    }
    
    return super.handleComponentEvent(qpProvider);
  }

  protected int handleEditEvent(QueryParameterProvider qpProvider)
                                                              throws ThinException
  {
    // The row to edit comes from "bi_index". For example, "2" opens the dialog on the third
    // condition. A missing parameter does nothing, and a non-numeric one is only logged. The
    // method returns 0 in every case.
    String selectedIndex =  qpProvider.getQueryParameter("bi_index");
    if (selectedIndex != null)
    {
      try
      {
        int index = Integer.parseInt(selectedIndex);
        // No list is passed here, only the parsed row index.
        m_selectMembers.initEdit(null, index);
        setChildDialog(m_selectMembers);
      }
      catch (NumberFormatException nfe)
      {
        getErrorHandler().log(nfe.getMessage(), this.getClass().getName() , "handleEditEvent");  
      }
    }
    return 0;
  }

  public int  handleApplyEvent(QueryParameterProvider qpProvider)
                                                              throws ThinException
  {
    // make sure the edit part gets processed.
    if (isSelectionEditable())
    {
      // The members child reads its submitted fields before the base apply runs. It is skipped
      // when selections are not editable.
      m_members.handleApplyEvent(qpProvider);
    }
    return super.handleApplyEvent(qpProvider);    
  }

  public UINode getContentUINode(RenderingContext rc)
  {
    // The bean is created on the first call and reused afterwards; it holds this section as its
    // attribute.
    if (m_UINode == null)
      m_UINode = new SelectionsSectionBean(this);
    return m_UINode;
  }

  public void resetComponent()
  {
    super.resetComponent();
  }

  public UINode getConditionNode(RenderingContext context)
  {
    return null;
  }

  public DictionaryData[] createDictionary(RenderingContext rc, String sFormName)
  {
    // The condition list decides the row count. For example, 3 conditions and 2 ColumnAccess
    // children give 3 rows and 6 setRowData calls. An empty list gives an empty array.
    List conditions = getFormatCustomizerContext().getConditionList();
    int iSize = conditions.size();
    String eventOrigin = getEventOrigin();   
    String eventSource = getEventSource();  
    String sImageBase = FileUtils.getImageBaseURI(rc);
    
    DictionaryData[] retValue =  new DictionaryData[iSize];
    
    for (int i = 0; i < iSize; i++) 
    {
      DictionaryData data = new DictionaryData();
      for (int j = 0; j < getChildCount(); j++) 
      {
        ChildThinBeanUI bean = getChild(j);
        // Each ColumnAccess child fills its own keys in the row, given the row index and the total
        // count.
        if (bean instanceof ColumnAccess) 
        {
           ((ColumnAccess)bean).setRowData( rc, data, sFormName, eventOrigin, 
                                            eventSource, sImageBase, conditions, i, iSize) ;
        }
      }
      retValue[i] = data;
    }

    return retValue;
  }

  public boolean isSelectionEditable()
  {
    // With no UIFormat in the context, selections count as not editable.
    UIFormat uiFmt =  getFormatCustomizerContext().getUIFormat();
    
    if (uiFmt != null)
    {
      return (uiFmt.isSelectionEditable());
    }
    return false;
  }

  public TableBean getTableBean(RenderingContext rc, String sFormName)
  {

    
    // The table and its columns are built only on the first call, so the column set is fixed by
    // the children present then. Later calls only refresh the data.
    if (m_table == null) 
    {

      URLEncoder encoder = CaboUtils.getURLEncoder(rc);
      m_table = new TableBean();
      m_table.setSummary(getResourceString("fm_SelectionsSectionSummary"));
      m_table.setWidth("50%");
      // The table name is the URL-encoded event origin, and it is marked as not transformed so it
      // is kept as given.
      m_table.setName(encoder.encodeParameter(getEventOrigin()));
      m_table.setNameTransformed( false );
      m_table.setTableFormat(TableStyle.getRowBandingFormat());
      m_table.setAlternateText(getResourceString("fm_NoEditSelections"));

      for (int i=0; i < getChildCount(); i++)
      {
        ChildThinBeanUI bean = getChild(i);
        if (bean instanceof ColumnAccess) 
        {
          ColumnAccess formatCol = (ColumnAccess)bean;
          ColumnBean colBean = formatCol.getColumnBean(rc);
          // Each column gets its own style that vertically centres its cells.
          CSSStyle  style = new CSSStyle();
  
          style.setProperty("vertical-align", "middle");
          colBean.setInlineStyle( style);
  
          m_table.addIndexedChild(colBean);
        }
      }
    }
    // The rows are rebuilt on every call so they follow the current condition list. A non-editable
    // format gets no data at all.
    if (isSelectionEditable())
    {
      m_table.setTableData(new ArrayDataSet( createDictionary(  rc,  sFormName)));
    }
    else

    {
      m_table.setTableData(null);
    }
    return m_table;
  }

  protected UINode m_UINode = null;
  protected TableBean m_table = null;
  protected DimensionName m_dimension = null;
  protected SelectMembers m_members = null;
  protected EditSelections m_edit = null;  
  protected SelectMembersPage m_selectMembers = null;
  

}
