package oracle.dss.thin.beans.dataView;

import java.text.MessageFormat;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataSet;
import oracle.cabo.ui.data.DictionaryData;
import oracle.dss.dataView.Model;
import oracle.dss.thin.beans.BaseThinBeanUI;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinBeanDialog;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;

/**
 * PageItemLOV is the thin bean for the current members lov for a page item in a view.
 */
public class PageItemLOV extends ThinBeanDialog
{

    /**
     * Constructor
     */
    public PageItemLOV()
    {
      super();
      // A name of its own: FindMember's default name "dmft" on the same page would take its events.
      setThinBeanName(m_defaultName);
    }


    /**
     * sets the view for the page item lov
     */
    public void setView(ThinDataviewCommon view)
    {
      // bind the view
      m_view = view;
      // The view's error handler is adopted only when this dialog has none yet. Replacing the view
      // keeps the handler already adopted.
      if(m_view != null && m_errorHandler == null) {
        addErrorHandler(m_view.getErrorHandler());
      }
    }


    /**
     * Gets the view for the page item lov
     */
    public ThinDataviewCommon getView()
    {
      return m_view;
    }


    /**
     * Sets the name for bean
     */
    public void setThinBeanName(String name)
    {
      super.setThinBeanName(name);
    }

    /**
     * Handles a component specific event
     */
    public int handleComponentEvent(QueryParameterProvider queryParms) throws ThinException
    {
      String eventType= queryParms.getQueryParameter("event");
      // The event parameter must be present. Only search and navigate are handled; there is no
      // init event, so edge and layer come from the setters. Other types return 1.
      if(eventType.equals("bi_search"))
      {
        return handleSearchEvent(queryParms);
      }
      else if(eventType.equals("goto"))
      {
        return handleNavigateEvent(queryParms);
      }

      return 1;
    }


    /**
     *  Searches for the members matching the search string
     */
    protected int handleSearchEvent(QueryParameterProvider queryParms) throws ThinException
    {
      // get the component to work with
      String eventOrigin = BaseThinBeanUI.getEventOrigin(queryParms);
      // The search field name is suffixed with the originating component, falling back to this
      // bean's name. With the default name that gives "bi_strplov".
      if(eventOrigin == null || eventOrigin.length() == 0)
        eventOrigin = getThinBeanName();

      // get the search string
      String str = queryParms.getQueryParameter("bi_str" + eventOrigin);

      // A missing parameter sets the search string to null, which lists all members.
      setSearchString(str);

      // now setup the model
      try
      {
        m_model = createModel();
      }
      catch(DataException e)
      {
        // indicate failure
        getErrorHandler().log(e.toString(), getClass().getName(), "handleSearchEvent");
        throw new ThinException("19451",getResourceString("19451"), e);
      }


      return 0;
    }


    /**
     *  Navigates to a different page
     */
    protected int handleNavigateEvent(QueryParameterProvider queryParms)
    {
      // get the new start row
      String newStartRow = queryParms.getQueryParameter("value");

      // The start row is taken as sent and is not checked against the row count. A missing value
      // keeps the current start row.
      if(newStartRow != null)
      {
        // set the new start row
        setStartRow(Integer.valueOf(newStartRow));
      }

      return 0;
    }

    
    /**
     * Gets the layer in the view we are finding
     */
    public int getLayer()
    {
      return m_layer;
    }


    /**
     * Sets the layer in the view we are finding
     */
    public void setLayer(int layer)
    {
      m_layer = layer;
    }


    /**
     * Gets the edge in the view we are acting on
     */
    public int getEdge()
    {
      return m_edge;
    }


    /**
     * Sets the edge in the view we are acting on
     */
    public void setEdge(int edge)
    {
      m_edge = edge;
    }


    /**
     * Gets the start row
     */
    public int getStartRow()
    {
      return m_startRow;
    }


    /**
     * Sets the start row
     */
    public void setStartRow(int startRow)
    {
      m_startRow= startRow;
    }


    /**
     * Gets the size of row blocks to display
     */
    public int getRowBlockSize()
    {
      return m_blockSize;
    }


    /**
     * Sets the size of row blocks to display
     */
    public void setRowBlockSize(int blockSize)
    {
      m_blockSize = blockSize;
    }


    /**
     * Sets the search string
     */
    public void setSearchString(String searchString)
    {
      m_searchString = searchString;
    }

    /**
     * Gets the search string
     */
    public String getSearchString()
    {
      return m_searchString;
    }



    /**
     *  Gets the model for the page item lov component.
     */
    public DataSet getModel() throws DataException
    {
      // The model is built lazily and cached. A null result is rebuilt on every call.
      if(m_model == null)
      {
        // model doesn't exist, so create a new one
        m_model = createModel();
      }
      return m_model;
    }


    public String getComponentPageTitle(RenderingContext rc) 
    {
      // Requires a bound view with a model. Only the DataAccess may be null, and then the title is
      // null.
      DataAccess da = getView().getModel().getDataAccess();
      int edge = getEdge();
      int layer = getLayer();
      try
      {
        if(da != null)
        {
          // get the display name for the layer
          String layerDisplayName = getView().getLayerLabel(da, edge, layer);

          // format the display name
          MessageFormat format = new MessageFormat(getResourceString("findFormat"));
          // The layer label fills argument {0} of the findFormat pattern.
          return format.format(new String[] {layerDisplayName});
        }
      }
      catch(DataException e)
      {
        // A failed label lookup goes to the error handler and the title falls back to null.
        getErrorHandler().error(e, getClass().getName(), "getComponentPageTitle");
      }
      

      return null;
    }


    /**
     * Creates the data model for the page item lov
     */
    protected DataSet createModel() throws DataException
    {
      // this is a row based model, so determine row info
      m_startRow=1;
      // Every rebuild resets the start row to 1. It moves only when the current member is listed.
      int[] dataViewHPos=null;
      int numRows=-1;
      int dataAccessOptions= 130;

      // try to actually create the model
      DataAccess da= getDataAccess();
      DictionaryData[] resultMembers=null;

      if(da != null)
      {

        // get the hpos to work with
        dataViewHPos=null;
        // Edge 2 starts from the edge's current position; other edges start from their first
        // position.
        if (m_edge == 2)
          dataViewHPos=da.getEdgeCurrentHPos(m_edge);
        else
          dataViewHPos=da.getFirstHPos(m_edge);

        // The hpos must reach the requested layer; otherwise nothing is listed and null is
        // returned.
        if(dataViewHPos != null && dataViewHPos.length > m_layer)
        {
          // Read before the search overwrites this slot with 0, so the current member can still be
          // marked as selected.
          int currentIndex = dataViewHPos[m_layer];
          int selectedRow = -1;

          if(m_searchString != null && m_searchString.length() != 0)
          {
            int iResult=0;
            Vector vResultMembers= new Vector();

            // start searching at the first member
            dataViewHPos[m_layer] = 0;

            int resultIndex=0;
            // Each match moves the layer slot just past the found index, so the next findMember
            // call resumes after it. A result of -1 ends the loop.
            while(iResult != -1)
            {
              String labelType = m_view.getMemberMetadataLabelType(m_edge);
              iResult=da.findMember(m_edge, dataViewHPos, m_layer, m_searchString, labelType, dataAccessOptions);
              if(iResult != -1)
              {
                DictionaryData rowPropertyMap= new DictionaryData();
  
                // get the display name
                Object value = m_view.getMemberLabel(da, m_edge, dataViewHPos, m_layer, iResult);
                rowPropertyMap.put("longName", value == null ? null : value.toString());          

                // get the value property
                value = da.getMemberMetadata(m_edge, dataViewHPos, m_layer, iResult, "value");
                rowPropertyMap.put("value", value == null ? null : value.toString());          

                // HPOS_INDEX keeps the member's index on the layer, not its position in the result
                // list.
                rowPropertyMap.put(HPOS_INDEX, Integer.toString(iResult));
                vResultMembers.addElement(rowPropertyMap);

                // set up hpos for the next iteration
                dataViewHPos[m_layer] = iResult + 1;

                // indicate whether row is current row
                if(iResult == currentIndex)
                {
                  // In search mode the selected row is the position in the result list, not the
                  // member index.
                  selectedRow = resultIndex;
                }

                resultIndex++;
              }             
            }

            // With no matches resultMembers stays null, so null is returned rather than an empty
            // set.
            if(vResultMembers.size() > 0)
            {
              resultMembers= new DictionaryData[vResultMembers.size()];

              // put the set of members in the array
              vResultMembers.copyInto(resultMembers);
            }
          } // end if searchstring is set
          else
          {
            // get the number of siblings
            numRows= da.getMemberSiblingCount(m_edge, dataViewHPos, m_layer);

            // create the array holding the members
            resultMembers=new DictionaryData[numRows];
            
            // Rows map one-to-one to sibling indexes. A sibling count of 0 gives an empty data
            // set, not null.
            for(int rowIndex=0; rowIndex < numRows; rowIndex++)
            {
              // now get the display name for the members
              resultMembers[rowIndex]=new DictionaryData();

              Object value = getView().getMemberLabel(da, m_edge, dataViewHPos, m_layer, rowIndex);
              resultMembers[rowIndex].put("longName", value == null ? null : value.toString());

              // get the value property
              value = da.getMemberMetadata(m_edge, dataViewHPos, m_layer, rowIndex, "value");
              resultMembers[rowIndex].put("value", value == null ? null : value.toString());

              resultMembers[rowIndex].put(HPOS_INDEX, Integer.toString(rowIndex));

              // indicate whether row is current row
              if(currentIndex == rowIndex)
              {
                selectedRow = rowIndex;
              }
            }
          }
          
          // selectedRow is 0-based and start rows are 1-based. With block size 25, row 30 gives 30
          // - 5 + 1 = 26. Rows in the first block start at 1. The m_blockSize > 0 test keeps %
          // from dividing by zero.
          if(selectedRow != -1)
          {
            // set the start row to display to the row block of the selected row
            if(selectedRow >= m_blockSize && m_blockSize > 0)
              setStartRow(selectedRow - (selectedRow % m_blockSize) + 1);
            else
              setStartRow(1);
          }

        }
      }


      // now create the actual model
      // if there are no members, just return null
      if(resultMembers != null)
      {
        return new ArrayDataSet(resultMembers);
      }

      return null;
    }

    
    /**
     * Gets a data access pointer from the view.  Returns null if there is
     * no model.
     */
    public DataAccess getDataAccess()
    {
      if(m_view != null)
      {
        Model model = m_view.getModel();
        if(model != null)
          return model.getDataAccess();
      }

      return null;
    }


    /**
     * Return a script which calls the associated client side function
     * for the page button
     */
    public String getPageButtonEventOnClick(String event)
    {
      // event must be non-null. Both scripts end with return false to stop the default action, and
      // do nothing while _bi_blockInput is undefined or true.
      if(event.equals("bi_cancel"))
      {
        return "if((_bi_blockInput==undefined)||(_bi_blockInput==true))return false;_LovInputCBF();return false;";
      }
      else if(event.equals("bi_aLOV"))
      {
        // _LovInputSBF runs only when _bi_applyLOV() returns true.
        return "if((_bi_blockInput==undefined)||(_bi_blockInput==true))return false;if(_bi_applyLOV()){_LovInputSBF();}return false;";
      }
     // Other events get no client script.
     return null; 
    }



    /**
     * Override to provide default page buttons
     */
    public String[] getPageButtonEvents()
    {
      // These names must match the ones tested in getPageButtonEventOnClick,
      // getPageButtonEventLabel and getPageButtonEventShortDesc.
      return new String[] {"bi_cancel", "bi_aLOV"};
    }


    /**
     * Override to provide labels for default page buttons
     */
    public String getPageButtonEventLabel(String event)
    {
      if(event == null)
        return null;

      if(event.equals("bi_cancel"))
        return getResourceString("cancel");
      if(event.equals("bi_aLOV"))
        return getResourceString("select");

      return null;
    }
    


    /**
     * Override to provide short descriptions for default page buttons
     */
    public String getPageButtonEventShortDesc(String event)
    {
      if(event == null)
        return null;

      if(event.equals("bi_cancel"))
        return getResourceString("findMemberCancelDesc");
      if(event.equals("bi_aLOV"))
        return getResourceString("findMemberSelectDesc");

      return null;
    }


    /**
     * Override to use Bean version
     */
    public UINode getContentUINode(RenderingContext ds)
    {
      // Content is rendered through a PageItemLOVBean that wraps this bean.
      UINode node = new PageItemLOVBean(this);
      return node;
    }


  /**
   * overriden to determine the type of the alternate source
   */
  protected BaseThinBeanUI getComponentAlternateSource(String altID)
  {
    // the alternate source is this component itself
    if(altID.equals(ALTERNATE_ID))
    {
      // Matches only the bare ALTERNATE_ID, not the prefixed ID that getAlternateSources
      // publishes.
      return this;
    }
    return null;  
  }


  /**
   * get the array of alternate source for this component.
   * This method specifies the HTML children of this component
   */
  public String[] getAlternateSources()
  {
    String idList[] = new String[1];
    // The single child ID is the event source followed by ALTERNATE_ID.
    idList[0] = getEventSource() + ALTERNATE_ID;
    return idList;
  }


  /**
   * alternate ID to use.
   * Used to identify which sub component is being referred to
   */
  public static final String ALTERNATE_ID="0";


    /**
     * The name for the page item lov component
     */
    protected String m_defaultName = "plov";
    /** 
     * Page item lov model data
     */
    protected DataSet m_model = null;
    /**
     * layer in the view that is listed.
     */
    protected int m_layer = 0;
    /**
     * edge in the view that is listed
     */
    protected int m_edge = 2;

    /**
     * starting row of the row block
     */
    protected int m_startRow = 1;
    /**
     * Size of row blocks to display.
     */
    protected int m_blockSize = 25;


    /**
     * String to search members for.  If null or empty, all members
     * are listed.
     */
    protected String m_searchString = null;
  

    /**
     * The view this page item lov acts upon
     */
    protected ThinDataviewCommon m_view = null;

    

    /**
     * The HPOS index for the member.
     */
    public static final String HPOS_INDEX = "hPos";
}
