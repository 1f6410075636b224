/*
 * Handles sorting for a BaseSortTool container, which supplies the view, resource strings and
 * error handler. It keeps two choices: the layer to sort by ("bi_sd") and the sort order
 * ("bi_so"). The order list is rebuilt from the datatype of the selected layer. On a "bi_sort"
 * event, it puts the chosen layer first as the primary sort, keeps up to two earlier sorts, and
 * pushes the list through DataDirector2. Tables use column sorts and crosstabs use sorts.
 * setContainer must run before processInput and the event handlers, because it creates both
 * choices.
 */
package oracle.dss.thin.beans.tools;

import java.util.ArrayList;
import java.util.List;

import oracle.cabo.ui.UINode;
import oracle.dss.gridView.DimensionMetadata;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.crosstab.ThinCrosstab;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.thin.beans.table.ThinTable;
import oracle.dss.thin.beans.tableCustomizer.SortPage;
import oracle.dss.thin.beans.wrapper.ThinChoice;
import oracle.dss.util.ColumnSortInfo;
import oracle.dss.util.DataDirector2;
import oracle.dss.util.ErrorHandler;
import oracle.dss.util.SortInfo;

/*
 * Purpose: This is a supporting class for the BaseSortTool.
 * It provides the implementation of the sort choices and the
 * handling of the sort event.
 */
public class DiscoSortTool implements SortToolAccess
{
  public void setContainer(BaseSortTool container) {
    m_container = container;
    // The order choice gets this instance because its updateOptions reads getLayerDatatypes and
    // m_itemObj. The item choice needs no back-reference. Any earlier choices and their selections
    // are replaced.
    m_itemObj = new ItemChoice(null, m_container); 
    m_orderObj = new OrderChoice(this, m_container); 
  }

  //delegate to container
  public ThinDataviewCommon getView() 
  {
    if (m_container != null) {
      return m_container.getView();
    }

    return null;
  }

  public void setView(ThinDataviewCommon grid) {
    // The grid argument is not stored, since the view always comes from the container. The call
    // only clears the cached datatypes so they are recomputed on the next use.
    m_layerDatatypes = null; //force to recompute
  }

  public int handleComponentEvent(
    QueryParameterProvider qpp
    ) throws ThinException
  {
    // Any event other than "bi_sort" returns 1. A sort event returns handleSortEvent's status,
    // which is 0.
    int status = 1;
    String componentId = qpp.getQueryParameter("event");

    if ("bi_sort".equals(componentId))
    {
      status = handleSortEvent(qpp);
    }

    return status;
  }

  public void processInput(QueryParameterProvider qpp) throws ThinException
  {
    // Item input is read first. The order options are then rebuilt for the newly selected layer's
    // datatype, and the posted order index is kept only if it fits the new list.
    m_itemObj.processInput(qpp);
    m_orderObj.processInput(qpp);
    m_orderObj.updateOptions();
  }

  //delegates to container so that it can include the resource bundle
  //for this package.
  public String getResourceString(String resid)
  {
    if (m_container != null) {
      return m_container.getResourceString(resid);
    }

    // With no container, the resource ID itself is returned as the text.
    return resid;
  }

  //delegates to container
  public ErrorHandler getErrorHandler() 
  {
    if (m_container != null) {
      return m_container.getErrorHandler();
    }

    return null;
  }

  protected int handleSortEvent(QueryParameterProvider qpp) throws ThinException 
  {
    int status = 0;

    //process the service request
    int order = m_orderObj.getSortOrder();
    String layerID = m_itemObj.getSortColumn();
    // A null or empty layer ID leaves the sorts unchanged.
    if ((layerID != null) && (layerID.length() != 0))
    {
      try 
      {
        if (getView() instanceof ThinTable)
        {
          ThinTable table =  (ThinTable) getView();
          ColumnSortInfo [] columnSorts = SortPage.getColumnSorts(table);
          ArrayList al = new ArrayList();
          boolean doit = false;
          // A nonzero order makes the chosen layer the first, primary entry.
          if (order != 0) { //0 is the natural order
            al.add(new ColumnSortInfo(layerID, order, 1, false, null)); //primary column sort
            doit = true;
          }

          if ((columnSorts != null) && (columnSorts.length > 0))
          {
            //tailor the sort info array 
            for (int i=0; i < columnSorts.length && al.size() < 3; i++)
            {
              ColumnSortInfo sortInfo = columnSorts[i];
              if (sortInfo != null) 
              {
                if (sortInfo.getLayerName().equals(layerID))
                {
                  doit = true; //refresh the model. Don't bother to preserve order.
                }
                else {
                  al.add(sortInfo);
                }
              }
            }
          }

          if (doit) {
            // The model is updated only when a new primary sort exists or an old sort on that
            // layer was removed.
            columnSorts = (ColumnSortInfo[]) al.toArray(new ColumnSortInfo[al.size()]);
            DataDirector2 dd = SortPage.getDataDirector2(table);
            dd.setColumnSorts(columnSorts);
          }
        }
        else if (getView() instanceof ThinCrosstab)
        {
          ThinCrosstab crosstab = (ThinCrosstab) getView();
          SortInfo [] sorts = SortPage.getSorts(crosstab);
          ArrayList al = new ArrayList();
          boolean doit = false;
          if (order != 0) { //0 is the natural order
            al.add(new SortInfo(layerID, new int[]{ order }, null)); //primary column sort
            doit = true;
          }

          if ((sorts != null) && (sorts.length > 0))
          {
            //tailor the sort info array 
            for (int i=0; i < sorts.length && al.size() < 3; i++)
            {
              SortInfo sortInfo = sorts[i];
              if (sortInfo != null) 
              {
                if (sortInfo.getLayerName().equals(layerID))
                {
                  doit = true; //refresh the model. Don't bother to preserve order.
                }
                else {
                  al.add(sortInfo);
                }
              }
            }
          }

          if (doit) {
            sorts = (SortInfo[]) al.toArray(new SortInfo[al.size()]);
            DataDirector2 dd = SortPage.getDataDirector2(crosstab);
            dd.setSorts(sorts);
          }
        }
      }
      catch(Exception e) 
      {
        // The failure is reported to the container's error handler and then rethrown as
        // ThinException 19402, wrapping the cause.
        getErrorHandler().error(e, getClass().getName(), "handleSortEvent()");
        throw new ThinException("19402", getResourceString("19402"), e);
      }
    }

    return status;
  }

  public static boolean isColumnSortSupported(ThinGridView grid) 
  {
    // Tables are checked with "columnSortsSupported" and other grid views with "sortsSupported". A
    // missing director, a non-Boolean value or an exception all give false.
    boolean supported = false;

    //delegates to SortPage
    DataDirector2 dd = SortPage.getDataDirector2(grid);
    if (dd != null)
    {
      try {
        Object obj = null;
        if (grid instanceof ThinTable) {
          obj = dd.getProperty("columnSortsSupported");
        }
        else {
          obj = dd.getProperty("sortsSupported");
        }
        
        if ((obj != null) && (obj instanceof Boolean)) {
          supported = ((Boolean) obj).booleanValue();
        }
      }
      catch(Exception e) {
        //ignore
      }
    }

    return supported;
  }

  public boolean isEnabled() {
    boolean enabled = false;
    
    ThinDataviewCommon view = getView();
    // Only grid views can enable sorting; graphs and a null view give false.
    if (view instanceof ThinGridView) {
      ThinGridView grid = (ThinGridView) view;
      enabled = isColumnSortSupported(grid);
    }

    return enabled;
  }

  public UINode getContentUINode() {
    return null;
  }

  protected SortInfo getColumnSort()
  {
    //delegates to SortPage
    SortInfo[] columnSorts = null;
    // Any view that is not a ThinTable is cast to ThinCrosstab. Only the first existing sort is
    // used to seed the choices.
    if (getView() instanceof ThinTable) {
      columnSorts = SortPage.getColumnSorts((ThinTable) getView());
    }
    else {
      columnSorts = SortPage.getSorts((ThinCrosstab) getView());
    }
    
    if ((columnSorts != null) && (columnSorts.length > 0)) 
    {
      return columnSorts[0]; //so, only one column sort is supported.
    }
    
    return null;
  }

  public int[] getLayerDatatypes() {
    // The cached datatypes are kept until setView clears them.
    if (m_layerDatatypes == null) {
      //delegates to SortPage
      m_layerDatatypes = SortPage.getLayerDatatypes(
        (ThinGridView) getView(), false);
    }

    return m_layerDatatypes;
  }

  public ThinChoice getItemObj() 
  {
    // The choices are rebuilt only when missing or when the item list holds just the placeholder.
    // This keeps the user's selections across later calls.
    if ((m_itemObj == null) || m_itemObj.isEmptyList())
    {
      if (m_itemObj == null) {
        m_itemObj = new ItemChoice(null, m_container); 
      }
  
      if (m_orderObj == null) {
        m_orderObj = new OrderChoice(this, m_container); 
      }

      String layerID = null;
      int order = 0; //natural order
      // The first existing sort sets the initial layer and direction. With no sort, no layer is
      // selected and the order is 0.
      SortInfo sortInfo = getColumnSort();
      if (sortInfo != null)
      {
        layerID = sortInfo.getLayerName();
        int [] orders = sortInfo.getDirection();
        if ((orders != null) && (orders.length > 0)) {
          order = orders[0];
        }
      }

      // The steps must run in this order. OrderChoice.updateOptions reads the item's selected
      // index, so the layer must be selected before the order options are rebuilt and the order
      // index is set.
      m_itemObj.updateOptions(SortPage.getSortList((ThinGridView)getView()));
      m_itemObj.setSortColumn(layerID);
      m_orderObj.updateOptions();
      m_orderObj.setSortOrder(order);
    }

    return m_itemObj;
  }

  private static class ItemChoice extends ThinChoice
  {
    final DiscoSortTool outer;

    ItemChoice(DiscoSortTool outer, BaseSortTool container) {
      super("bi_sd", container);
      this.outer = outer;
      // A single-space placeholder keeps the choice from being empty before real options arrive.
      addRawOption(DummyText, "");
    }

    /**
     * A list is empty when it has no options or only the placeholder.
     */
    boolean isEmptyList() 
    {
      boolean empty = false;

      int count = getOptionCount();
      if (count == 0) {
        empty = true;
      }
      else if ((count == 1) &&
               (getOption(0).getText().equals(DummyText))) 
      {
        empty = true;
      }

      return empty;
    }

    /**
     * Null metadata keeps the current options. Otherwise the list is replaced with the label and
     * ID of each DimensionMetadata entry, and other entries are skipped. If nothing is added, the
     * placeholder comes back.
     */
    void updateOptions(List metadata) 
    {
      if (metadata != null)
      {
        // Options are removed from the end so the remaining indices stay valid.
        for (int i = (getOptionCount() - 1); i >= 0; i--) {
          removeOption(i);
        }

        for (int i=0; i < metadata.size(); i++)
        {
          Object obj = metadata.get(i);
          if (obj instanceof DimensionMetadata)
          {
            DimensionMetadata meta = (DimensionMetadata) metadata.get(i);
            addRawOption(meta.getDimLabel(), meta.getDimID());
          }
        }
      }
      
      if (getOptionCount() == 0) {
        addRawOption(DummyText, "");
      }
    }

    void setSortColumn(String layerID) 
    { 
      // The choice is reset through init with the modified flag cleared, and a layer is selected
      // only when its ID is non-empty.
      super.init();
      setModified(false);

      if ((layerID != null) && (layerID.length() > 0)) {
        setSelectedValue(layerID); 
      }
    }

    /**
     * This method gets the selected sort column ID.
     */         
    String getSortColumn() 
    { 
      return getSelectedValue();
    }
  }

  public ThinChoice getOrderObj() {
    return m_orderObj;
  }

  private static class OrderChoice extends ThinChoice
  {
    final DiscoSortTool outer;

    OrderChoice(DiscoSortTool outer, BaseSortTool container) {
      super("bi_so", container);
      this.outer = outer;
      addRawOption(DummyText, "");
    }

    void updateOptions() 
    {
      // The current order index is saved so it can survive the rebuild.
      int saveSelected = getSelectedIndex();

      for (int i = (getOptionCount() - 1); i >= 0; i--) 
      { 
        removeOption(i); 
      }

      int [] layerDatatypes = outer.getLayerDatatypes();
      // The item's selected index is also used as an index into the datatype array, so the item
      // options and the datatypes must stay in the same order. For example, selected item 2 with
      // layerDatatypes[2] = 1 loads the order list in row 1.
      int index = outer.m_itemObj.getSelectedIndex();
      if ((index >= 0) &&
          (layerDatatypes != null) &&
          (index < layerDatatypes.length))
      {
        int layerDatatype = layerDatatypes[index];

        String [][] values = SortPage.getOrderList();
        for (int i=0; i < values[layerDatatype].length; i++)
        {
          addOption(values[layerDatatype][i]);
        }

        // The saved selection is restored only if it still fits. Otherwise the new list keeps its
        // default selection.
        if ((saveSelected >= 0) && 
            saveSelected < getOptionCount()) 
        {
          setSelectedIndex(saveSelected);
        }
      }
      else {
        // With no valid layer selected, only the placeholder is shown.
        addRawOption(DummyText, "");
      }
    }

    void setSortOrder(int index) 
    { 
      super.init();
      setModified(false);
      setSelectedIndex(index);
    }

    /**
     * The order is the raw option index, so the first entry in each order list is the natural
     * order that handleSortEvent treats as 0.
     */
    int getSortOrder() { return getSelectedIndex(); }
  }

  /**
   * isEmptyList compares option text with this placeholder to spot a list with nothing real in it.
   */
  private static String DummyText = " ";
  protected int [] m_layerDatatypes = null;
  protected BaseSortTool m_container = null;
  protected ItemChoice m_itemObj = null;
  protected OrderChoice m_orderObj = null;
}
