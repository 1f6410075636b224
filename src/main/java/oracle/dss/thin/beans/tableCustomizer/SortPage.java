package oracle.dss.thin.beans.tableCustomizer;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.cabo.share.url.URLEncoder;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.ScriptBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataTextNode;
import oracle.cabo.ui.data.DictionaryData;
import oracle.dss.gridView.DimensionMetadata;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.BaseThinBeanUI;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.DialogEvent;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinBeanDialog;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.crosstab.ThinCrosstab;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.thin.beans.table.ThinTable;
import oracle.dss.util.ColumnSortInfo;
import oracle.dss.util.DataDirector2;
import oracle.dss.util.SortInfo;

/**
 * This class manages the sort page user interface.
 */
public class SortPage extends ThinBeanDialog
{
  protected String m_title;
  protected String m_description;

  /**
   * Construct a new, empty SortPage instance.
   */
  public SortPage()
  {
    // Child order matters: createDictionary fills each row by visiting the children in this order,
    // and a datatype chosen by one column is passed to the columns after it.
    setThinBeanName("sort");
    m_sortColumn = new SortColumn();
    addChild(m_sortColumn);
    m_sortOrder = new SortOrder();
    addChild(m_sortOrder);
    addChild(new SortType());
    addChild(new HideColumn());
  }

  /**
   * Set the thin bean which implements ThinGridView interface.
   * @param gridView view which this sort page associates with. 
   *
   * @see #getView
   */
  public void setView(ThinGridView gridView)
  {
    m_gridView = gridView;
    // Sort data is only set up for tables.
    if (!(gridView instanceof ThinTable))
      return;

    ThinTable table = (ThinTable)gridView;

    List dimensionList = getSortList(table);

    ColumnSortInfo[] sorts = getColumnSorts(table);

    // Set the sort data
    m_sortData = new SortData[MAX_ROWS];
    int index = 0;

    if (sorts != null && sorts.length > 0)
    {
      // Existing sorts fill rows in order and null entries are skipped. Any non-null sorts past
      // MAX_ROWS are dropped; with five sorts where the second is null, the first, third and
      // fourth are kept.
      for (int i = 0; i < sorts.length && index < MAX_ROWS; i++)
      {
        if (null != sorts[i])
          m_sortData[index++] = new SortData(sorts[i]);
      }
    }
    // Unused rows get an empty SortData, so each row has an object for the UI to bind to.
    for ( ; index < MAX_ROWS; index++)
    {
      m_sortData[index] = new SortData();
    }

    // Initialize the data for each child
    for (int i=0; i<getChildCount(); i++)
    {
      ChildThinBeanUI child = getChild(i);
      if (child instanceof BaseSortColumn)
      {
        ((BaseSortColumn)child).init(m_sortData, dimensionList);
      }
    }
  }

  /**
   * Returns the thin bean which implements ThinGridView interface.
   */
  public ThinGridView getView()
  {
    return m_gridView;
  }

  /**
   * Set the title of the sort page dialog.
   * @param title the title of the sort page
   *
   * @see #getTitle
   */
  public void setTitle(String title)
  {
    m_title = title;
  }

  /**
   * Get the title of the sort page dialog.
   * @return title
   */
  public String getTitle()
  {
    return (m_title == null) ? getResourceString("tb_SortTitle") : m_title;
  }


  /**
   * Set the description of the sort page dialog.
   * @param description description of the sort page
   *
   * @see #getDescription
   */
  public void setDescription(String description)
  {
    m_description = description;
  }

  /**
   * Get the description of the sort page dialog.
   * @return description
   */
  public String getDescription()
  {
    return (m_description == null) ? getResourceString("tb_SortDescription") : m_description;
  }


  /**
   * The Sort Dialog overrides handleComponentEvent to add specific 
   * support for the bi table events received by it and its children.
   */
  public int handleComponentEvent(QueryParameterProvider provider)
    throws ThinException
  {
    String event = provider.getQueryParameter("event");
    // A failed validation returns 1 without applying. By then validateInput has already written
    // the request values into m_sortData, so the rejected input stays in the rows.
    if (event.equals("bi_applyDlg"))
    {
      //validate user input first before we handle the apply event
      if (validateInput(provider))
        return handleApplyEvent(provider);
      else
        return 1;
    }
    else if (event.equals("bi_cancel"))
    {
      return handleCancelEvent(provider);
    }
    return super.handleComponentEvent(provider);
  }

  /**
   * update sort data which is going to be applied to the table.
   * @param provider The query parameter provider.
   * 
   */
  protected boolean validateInput(QueryParameterProvider provider)
  {
    //apply user input to sort data first, after that, 
    //we would check if sort column is valid or not.
    for (int i=0; i < getChildCount(); i++)
    {
      ChildThinBeanUI child = getChild(i);
      if (child instanceof BaseSortColumn)
        ((BaseSortColumn)child).apply(provider, m_sortData);
    }
    
    if (m_sortColumn != null)
      return m_sortColumn.validateInput(m_sortData);
    else
      return true;
  }

  
  /**
   * Populate component message data for this dialog.
   * @param rc The rendering context.
   * @param messageData The message data to be populated.
   */
  protected void populateComponentMessageData(RenderingContext rc,
                                              BIMessageData messageData)
  {
    super.populateComponentMessageData(rc, messageData);

    if (m_sortColumn != null)
      m_sortColumn.populateComponentMessageData(rc, messageData);
  }

  /**
   * Apply the changes made by the user.
   * @param provider The query parameter provider.
   */
  public int handleApplyEvent(QueryParameterProvider provider)
    throws ThinException
  {
    DataDirector2 director = getDataDirector2(getView());
    if (director != null)
    {
      ArrayList sortList = new ArrayList();

      for (int i = 0; i < m_sortData.length; i++)
      {
        // Rows that produce no ColumnSortInfo are left out. If every row is empty, an empty array
        // is set, which clears the sorts.
        ColumnSortInfo sortInfo = m_sortData[i].toColumnSortInfo();

        if (null != sortInfo)
          sortList.add(sortInfo);
      }

      // The zero-length array only gives toArray its element type, so the cast to ColumnSortInfo[]
      // succeeds.
      ColumnSortInfo[] sortArray = new ColumnSortInfo[0];
      sortArray = (ColumnSortInfo[])sortList.toArray(sortArray);

      try
      {
        director.setColumnSorts(sortArray);
      } 
      catch (Exception ex)
      {
        // A failure to set sorts is passed to the error handler, and the dialog still closes with
        // the apply event below.
        getErrorHandler().error(ex, getClass().getName(), "handleApplyEvent()");
      }
    }

    // Event id 0 marks apply, and handleCancelEvent uses 1.
    fireDialogEvent(new DialogEvent(this, 0, provider));

    return 0;
  }

  /**
   * Cancel the changes made by the user.
   * @param provider The query parameter provider.
   */
  public int handleCancelEvent(QueryParameterProvider provider)
    throws ThinException
  {
    // Close the dialog as if the user clicked cancel.
    fireDialogEvent(new DialogEvent(this, 1, provider));
    return 0;
  }


  /**
   * Get the UINode that represents the main content of this component. 
   * In case of a dialog, this the dialog's contents.  For a panel, this
   * will be its inner panel.
   * @param rc The rendering context.
   */
  public UINode getContentUINode(RenderingContext rc)
  {
    // The content node is built once and reused on later renders.
    if (m_UINode == null)
      m_UINode = new SortPageBean(this);
    return m_UINode;
  }


  /**
   * Create the table to be rendered within this component dialog.
   *
   * @param rc The rendering context.
   * @param parentFormName The Cabo form within which the table should go.
   *                       Passed in since the form may be generated on demand.
   */
  public TableBean createTable(RenderingContext rc, final String parentFormName)
  {
    String eventOrigin = getEventOrigin();
    URLEncoder urlEncoder = CaboUtils.getURLEncoder(rc);
    // The table structure is built once. Row headers and data below are rebuilt on every call, so
    // they reflect the current sort rows.
    if (m_tableBean == null)
    {
      m_tableBean = new TableBean();
      m_tableBean.setSummary(getResourceString("sort_Summary"));
      m_tableBean.setName(urlEncoder.encodeParameter(eventOrigin));
      // The name is already URL-encoded here, and the ID reuses it, so name and ID stay identical.
      m_tableBean.setNameTransformed(false);
      m_tableBean.setID(m_tableBean.getName());
      m_tableBean.setAlternateText(getResourceString("sort_NoView"));
      for (int col=0; col<getChildCount(); col++)
      {
        ChildThinBeanUI child = getChild(col);
        if (child instanceof BaseSortColumn)
        {
          BaseSortColumn column = (BaseSortColumn)child;
          m_tableBean.addIndexedChild(column.getContentUINode(rc));
        }
      }

      UINode h = new DataTextNode(new DataBoundValue(ROW_KEY) );
      m_tableBean.setRowHeaderStamp(h);
    }
    //Set row header
    m_tableBean.setRowHeaderData(new ArrayDataSet( createRowHeaderData(), ROW_KEY) );

    if (getView() != null)
    {
      //data
      m_tableBean.setTableData(new ArrayDataSet(createDictionary(rc,parentFormName)));
    }      
    return m_tableBean;
  }

  private DictionaryData[] createDictionary(RenderingContext rc, final String parentFormName)
  {
    // Passing true puts a numeric entry at index 0, so the index a column returns is offset by one
    // from the sort list.
    int[] dataTypes = getLayerDatatypes(getView(), true);
    String eventHandler = getFunctionName(this);
    String[] targets = getPartialTargets(rc);
    DictionaryData[] dictionary = new DictionaryData[MAX_ROWS];
    // type is not reset between rows. If no column in a row returns a valid index, that row's
    // later columns see the type left by the previous row.
    int type = -1;
    for (int rows=0; rows<MAX_ROWS;rows++)
    {

      DictionaryData rowDict = new DictionaryData();
      dictionary[rows] = rowDict;

      for (int col=0; col<getChildCount(); col++)
      {
        ChildThinBeanUI child = getChild(col);
        if (child instanceof BaseSortColumn)
        {
          BaseSortColumn column = (BaseSortColumn)child;
          int index = column.setRowData(rc,rowDict, eventHandler, rows, type, targets); 
          // Indexes outside dataTypes, such as the -1 that SortType returns, leave type unchanged.
          if (index >= 0 && index < dataTypes.length )         
          {
            type = dataTypes[index];            
          }
        }
      }
    }
    return dictionary;
  }

  private String[] createRowHeaderData()
  {
    String[] s = new String[rowHeaders.length];
    for (int x=0; x<rowHeaders.length; x++)
    {
      s[x] = getResourceString(rowHeaders[x]);
    }  
    return s;
  }

  /**
   * Only tables ask the director. Any other view, a non-Boolean property or an exception yields
   * false.
   */
  private static boolean isSortOnPageSupported(ThinGridView table)
  {
    DataDirector2 director = getDataDirector2(table);
    if (director != null)
    {
      try
      {
        Object sortOnPageSupported = null;
        if (table instanceof ThinTable)
          sortOnPageSupported = director.getProperty("pageSortsSupported");
        if (sortOnPageSupported instanceof Boolean)
        {
          return ((Boolean )sortOnPageSupported).booleanValue();
        }
      } 
      catch (Exception ignore){ }
    }
    return false;
  }

  /**
   * Get the sort ListModel.
   * 
   * @param table ThinGridView instance.
   * 
   * @return A List containing the dimension metadata
   */
  public static List getSortList(oracle.dss.thin.beans.gridView.ThinGridView table)
  {
    // Returns null when there is no table or format model. Otherwise it returns a new list that
    // holds only DimensionMetadata entries.
    if (null != table && null != table.getFormatModel())
    {
      boolean sortOnPageSupported = isSortOnPageSupported(table);
      List orginalList = table.getFormatModel().getDimensionList();      
      List newList = new ArrayList();    
      for (int inx=0; inx<orginalList.size(); inx++)
      {
        Object o = orginalList.get(inx);
        if (o instanceof DimensionMetadata )
        {
          // Page edge dimensions are only listed when sorting on the page is supported
          if (sortOnPageSupported || ((DimensionMetadata )o).getEdge() != 2)
          {
            newList.add(o);
          }          
        }
      }
      return newList;
    }
    else
     return null;
  }

  /**
   * Get the data director of the given view if it is a DataDirector2,
   * otherwise null.
   */
  public static DataDirector2 getDataDirector2( ThinGridView table )
  {
    if (null != table && null != table.getModel() &&
        table.getModel().getDataDirector() instanceof DataDirector2) 
      return (DataDirector2) table.getModel().getDataDirector();
    else 
      return null;
  }   


  /**
   * Get the column sorts from the given table (ie. the table's data
   * director).  If there are none, the method will return null (not an empty
   * array).
   */
  public static ColumnSortInfo[] getColumnSorts( ThinTable table )
  {
    // Sorts are read only when the director reports columnSortsSupported as Boolean true.
    // Exceptions are swallowed and give null.
    DataDirector2 director = getDataDirector2(table);
    if (director != null)
    {
      try
      {
        Object columnSortsSupported = 
          director.getProperty("columnSortsSupported");
        if (columnSortsSupported instanceof Boolean &&
            ((Boolean)columnSortsSupported).booleanValue())
        {
          return director.getColumnSorts();
        }
      }      
      catch (Exception ignore)
      {
      }
    }
    return null;
  }   



  /**
   * Get the sorts from the given crosstab (ie. the crosstab's data
   * director).  If there are none, the method will return null (not an empty
   * array).
   */
  public static SortInfo[] getSorts( ThinCrosstab table )
  {
    DataDirector2 director = getDataDirector2(table);
    if (director != null)
    {
      try
      {
        // Same rule as getColumnSorts, keyed on sortsSupported.
        Object sortsSupported = director.getProperty("sortsSupported");
        if (sortsSupported instanceof Boolean && 
            ((Boolean)sortsSupported).booleanValue())
        {
          return director.getSorts();
        }
      }      
      catch (Exception ignore)
      {
      }
    }
    return null;
  }  



  /**
   * Get the datatype for sort item's layers
   * 
   * @param view ThinGridView instance.
   * @param isMainLayer if a leading empty entry is added.
   * 
   * @return An array containing the sort column type of each layer
   */
   public static int[] getLayerDatatypes(ThinGridView view, boolean isMainLayer)
   {
    // With isMainLayer, slot 0 is a numeric entry. For dimensions of type String, Date and other,
    // the result is [2, 0, 1, 2].
    int numRows = (isMainLayer)? 1 : 0;
    List list = getSortList(view);
    int rowCount = list.size();
    int[] dataTypes = new int[rowCount + numRows];
    if (isMainLayer)
      dataTypes[0] = SORT_NUMERIC_COLUMN;
    for (int inx=numRows; inx < rowCount + numRows; inx++)
    {
      if (list.get(inx - numRows) instanceof DimensionMetadata )
      {
        DimensionMetadata dimensionMetadata = (DimensionMetadata )list.get(inx - numRows);
        // Only the member datatype of layer 0 decides the sort type of a dimension.
        String memberDatatype = dimensionMetadata.getMemberDatatype(0);
        if ("String".equals(memberDatatype))
          dataTypes[inx] = SORT_STRING_COLUMN;
        else if ("Date".equals(memberDatatype))
          dataTypes[inx] = SORT_DATE_COLUMN;
        else 
          dataTypes[inx] = SORT_NUMERIC_COLUMN; 
      }
    }
    return dataTypes;
  }

  /**
   * Joins the types with commas, so [2, 0, 1] becomes "2,0,1". That string fills the array literal
   * in varDeclaration.
   */
  private static String getLayerDatatypes(int[] dataTypes)
  {
    StringBuffer buffer = new StringBuffer();
    for (int inx =0; inx<dataTypes.length; inx++)
    {
      if (inx > 0)
        buffer.append(',');
      buffer.append(dataTypes[inx]);
    }
    return buffer.toString();
  }
  
  protected String getOrderColumnID(RenderingContext ctx)
  {
    return (m_sortOrder.getColumnID(ctx));
  }

  protected String getSortColumnID(RenderingContext ctx)
  {
    return (m_sortColumn.getColumnID(ctx));
  }

  /**
   * Get order list
   * @return an string array containing the order list 
   */
  public static String[][] getOrderList()
  {
    // Rows are indexed by SORT_STRING_COLUMN, SORT_DATE_COLUMN and SORT_NUMERIC_COLUMN, and the
    // generated script looks up labels the same way.
    return orderChoiceList;
  }

  /**
   * Get the JavaScript function name.
   * @param sortPage the sort dialog
   *  
   * @return the JavaScript function name.
   */
  public static String getFunctionName(BaseThinBeanUI sortPage)
  {
    return new StringBuffer(String.valueOf(sortPage.getEventOrigin())).append("_change").toString();
  }

  /**
   * Get the JavaScript function expression.
   * @param rc The rendering context.
   * @param parent the bean the scripts are added to
   * @param sortPage the sort dialog
   * @param dataTypes the sort column type of each layer
   * @return the JavaScript function name.
   */
  public static String getJavaScriptFunction(RenderingContext rc, BaseWebBean parent, 
                                      BaseThinBeanUI sortPage, int[] dataTypes)
  {
    // The core script bean is added before the function script that follows.
    ScriptBean bean = CaboUtils.getBICoreScriptBean(rc);
    if (bean != null)
      parent.addIndexedChild(bean);        

    String functionName = getFunctionName(sortPage);
    String varName = sortPage.getEventOrigin();
    String varNameOrds = varName + "_options";
    String varNameLayer =  varName + "_dts";
    String[][] orderChoiceList = getOrderList();
    // Builds a function (inx, ordObj). It clamps inx to the last entry of the _dts array and reads
    // that entry's sort type. It then relabels the first three options of the order list with the
    // labels for that type.
    StringBuffer jscript = new StringBuffer(512);
    jscript.append("function "+functionName+"(inx, ordObj) {\n");
    //Generate the order list array
    jscript.append("var "+varNameOrds+"=new Array("+  orderChoiceList.length +");");
    for (int i=0; i<orderChoiceList.length; i++)
    {      
      jscript.append(varNameOrds+"["+i+"]" + "=new Array(\"");      
      for (int j=0; j<orderChoiceList[i].length; j++)
      {
        if (j>0)
          jscript.append(",\"");
        // Resource text is escaped by createStringLiteral before it is wrapped in double quotes.
        jscript.append(CaboUtils.createStringLiteral(sortPage.getResourceString(orderChoiceList[i][j])));
        jscript.append('\"');
      }
      jscript.append(");");
    } 
    
     //Generate the data type array
    String varDeclaration = SortPage.varDeclaration;
    Object[] params = new Object[]{ varNameLayer, getLayerDatatypes(dataTypes)};
    jscript.append(MessageFormat.format(varDeclaration, params));
    jscript.append("\nvar i;");
    jscript.append("if (inx >= "+varNameLayer +".length)"); 
    jscript.append(" inx="+ varNameLayer +".length-1;");   
    jscript.append("var index = "+  varNameLayer +"[inx];");
    //Add the change function
    jscript.append("if (ordObj.length >="+orderChoiceList.length+"){");
    jscript.append("for (i=0;i<"+orderChoiceList.length+";i++){");
    jscript.append("ordObj.options[i].text="+varNameOrds+"[index][i];}}}\n");

    bean = new ScriptBean();
    bean.setText(jscript.toString());
    parent.addIndexedChild(bean);
    return functionName;
  }

  public String getResetJavaScript(RenderingContext ctx, String functionName)
  {
    String orderID = getOrderColumnID(ctx);
    String selectID = getSortColumnID(ctx);
    StringBuffer jscript = new StringBuffer(256);
    // Element IDs are the column ID plus the row index. The loop count is the order list length,
    // 3, which is also MAX_ROWS.
    jscript.append("for (i=0;i<"+orderChoiceList.length+";i++){\n");
    jscript.append("var sObj=document.getElementById('"+selectID+"'"+"+ i);");
    jscript.append("var oObj=document.getElementById('"+orderID+"'"+"+ i);");
    // Passes the sort column's current selection so each order list shows labels for the selected
    // item.
    jscript.append(functionName+"(sObj.selectedIndex, oObj);}");
    return jscript.toString();
  }



  /** 
   * Return true if partial page rendering is enabled on this page
   */
  public boolean isPartialRenderEnabled()
  {
    return m_partialRenderedEnabled;
  }

  /** 
   * Set partial page enabled, default false.
   */
  public void setPartialRenderEnabled(boolean partialRenderedEnabled)
  {
    m_partialRenderedEnabled = partialRenderedEnabled;
  }


  /**
   * Get the sub regions to partially update.
   */
  public String[] getPartialTargets(RenderingContext rc)
  {
    URLEncoder encoder = CaboUtils.getURLEncoder(rc);        
    String[] targets = null;
    // Targets stay null unless the context supports partial page rendering and this page enables
    // it.
    if (CaboUtils.supportsPartialPage(rc) && isPartialRenderEnabled())
    {
      targets = new String[] { encoder.encodeParameter(getEventOrigin()) }; 
    }
    return targets;
  }

  public UINode getProcessInputField()
  {
    // Every rendered page carries this hidden field. notRendered uses its absence in the request
    // to tell that the page was not rendered.
    return new FormValueBean( "bi_pi"+getEventOrigin(), "y");
  }
  

  public void processInput(QueryParameterProvider su)
      throws ThinException 
  {
    // Skips input processing when the page was not rendered, so a missing field does not change
    // the state.
    if (notRendered(su))
      return;
    super.processInput(su);
  }

  protected boolean notRendered(QueryParameterProvider su)
  {
    //Case when the componentRendered attribuate is evaluted to false.
    String eventOrigin = getEventOrigin();    
    String stateID = "bi_pi" + eventOrigin;
    String v2 = su.getQueryParameter(stateID);
    if (v2 == null)
    {
      return true;
    }
    return false;
  }


  /**
   * Returns an array of the actions supported by this component as page buttons.
   */
  public String[] getPageButtonEvents()
  {
    // Cancel comes before apply in the page button order.
    return new String[] { "bi_cancel", "bi_applyDlg" };  
  }

  /**
   * Returns the text string used as a label for the given action
   */
  public String getPageButtonEventLabel(String event)
  {
    if (event == null)
      return null;
    if (event.equals("bi_cancel"))
    {
      return getResourceString("cancel");
    }
    if (event.equals("bi_applyDlg"))
    {
      return getResourceString("apply");
    }    
    return null;
  }

  /**
   * Returns the text string used as a short description for the given action
   */
  public String getPageButtonEventShortDesc(String event)
  {
    if (event != null )
    {
      if (event.equals("bi_cancel"))
        return getResourceString("cancelDesc");
      if (event.equals("bi_applyDlg"))
        return getResourceString("applyDesc");
    }
    return super.getPageButtonEventShortDesc(event);
  }

  /**
   * Get the Javascript function, bi_submit plus the event origin, which will go to the server and
   * submit the form with the event given (bi_applyDlg or bi_cancel).
   */
  public String getSubmitFormFunction(RenderingContext rc, String parentFormName)
  {
    // The apply script passes true and the cancel script false as the second argument. The
    // function posts apply for any event but bi_cancel.
    return "function bi_submit" + getEventOrigin() + "(event){if(event!='bi_cancel')"
              + CaboUtils.getSubmitValidateFormScript(rc, true, parentFormName, getEventSource(), 
                                                 getEventOrigin(), null, "bi_applyDlg", null, 
                                                 getEventTarget("bi_applyDlg"))
              + CaboUtils.getSubmitValidateFormScript(rc, false, parentFormName, getEventSource(), 
                                                 getEventOrigin(), null, "bi_cancel", null, 
                                                 getEventTarget("bi_cancel")) + "}";
  }

  /**
   * Generate the title of the page.
   * @param rc the rendering context
   *  
   * @return Generate the title of the page.
   */
  public String getComponentPageTitle(RenderingContext rc)
  {
    return getTitle();
  }

  //status message
  protected String getPageStatusText()
  {
    return getDescription();
  }


  protected UINode m_UINode = null;
  protected TableBean m_tableBean = null;
  protected ThinGridView m_gridView = null;
  private SortColumn m_sortColumn = null;
  private SortOrder  m_sortOrder = null;
  private SortData[] m_sortData = null;
  protected boolean m_partialRenderedEnabled = false;
  
  /**
   * MAX sort rows
   */
  public final static int MAX_ROWS = 3;    

  private static final String ROW_KEY = "srowHd";
  /**
   * One header per row, so the length must match MAX_ROWS.
   */
  protected static final String[] rowHeaders = 
    { "first_sort",  "second_sort", "third_sort" };

  /**
   * MessageFormat pattern. A single quote added here would be treated as quoting.
   */
  private static final String varDeclaration = "var {0} = [{1}];";

  /**
   * A type of Sort Column specifying sorting by String
   */
  protected static final int SORT_STRING_COLUMN = 0;

  /**
   * A type of Sort Column specifying sorting by Date
   */
  protected static final int SORT_DATE_COLUMN = 1;
  /**
   * A type of Sort Column specifying sorting by Numeral
   */
  protected static final int SORT_NUMERIC_COLUMN  = 2;

  
  /**
   * Specify no sort order
   */
  public static final int NO_SORT_ORDER = 0;

  /**
   * Specify ascending order
   */
  public static final int ASCENDING_ORDER = 1;


  /**
   * Row order must follow the SORT_*_COLUMN values, because both Java and the generated script
   * index rows by sort type.
   */
  private static String[][] orderChoiceList = {{"noSortOrder", "AtoZ", "ZtoA"}, 
                                               {"noSortOrder", "timeAsc", "timeDesc"}, 
                                               {"noSortOrder", "ascending", "descending"}};

}
