package oracle.dss.thin.beans.dataView;

import java.util.Vector;

import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataSet;
import oracle.cabo.ui.data.DictionaryData;
import oracle.dss.dataView.Model;
import oracle.dss.thin.beans.BaseThinBeanUI;
import oracle.dss.thin.beans.EventTargetImpl;
import oracle.dss.thin.beans.InitEvent;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinBeanDialog;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;

/**
 * FindMember is the thin bean for the find member control in a view.
 */
public class FindMember extends ThinBeanDialog
{


    /**
     * Constructor
     */
    public FindMember()
    {
      super();
      setThinBeanName(m_defaultName);
    }


    /**
     * Constructor with name for find member.
     */
    public FindMember(String name, ThinDataviewCommon view)
    {
       super();
       // The view is bound first so its error handler is adopted before the name is applied.
       setView(view);
       setThinBeanName(name);

       if(view != null) 
       {
        // Routing is set up only when both beans have names, since the event targets address them
        // by name.
        if(getThinBeanName() != null && view.getThinBeanName() != null)
        {
          // route the view's init event to the find member
          // and the find member's page event to the view
          view.setEventTarget("bi_initFM", new EventTargetImpl(getThinBeanName(), null));
          setEventTarget("bi_page", new EventTargetImpl(view.getThinBeanName(), null));
        }

       }
    }


    /**
     * sets the view for find member
     */
    public void setView(ThinDataviewCommon view)
    {
      // bind the view
      m_view = view;
      if(m_view != null && m_errorHandler == null) {
        addErrorHandler(m_view.getErrorHandler());
      }
    }


    /**
     * Gets the view for find member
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
      // The event parameter must be present. Any type other than the three handled here returns 1
      // and leaves state untouched.
      if(eventType.equals("bi_initFM"))
      {
        return handleInitEvent(queryParms);
      }
      else if(eventType.equals("bi_search"))
      {
        return handleSearchEvent(queryParms);
      }
      else if(eventType.equals("goto"))
      {
        return handleNavigateEvent(queryParms);
      }

      return 1;
    }


    protected int handleInitEvent(QueryParameterProvider queryParms) throws ThinException
    {
      // get the vars to directly change
      String edge = queryParms.getQueryParameter("bi_edge");
      String layer = queryParms.getQueryParameter("bi_layer");
      // Edge and layer must be set before createModel below, which reads them. A non-numeric edge
      // aborts with 19450 before the layer is set or the model is touched.
      try
      {
        // now set the vars
        if(edge != null && edge.length() > 0)
          setEdge(Integer.parseInt(edge));
        if(layer != null && layer.length() > 0)
          setLayer(Integer.parseInt(layer));

        // render the whole lov
        setSearchString(null);
      }
      catch(NumberFormatException e)
      {
        getErrorHandler().log(e.toString(), getClass().getName(), "handleInitEvent");
        throw new ThinException("19450",getResourceString("19450"), e);
      }

      // A model failure is reported with the same code 19450 as bad parameters.
      try
      {
        // get the metadata needed for processing
        m_model = createModel();
      }
      catch(DataException e)
      {
        getErrorHandler().log(e.toString(), getClass().getName(), "handleInitEvent");
        throw new ThinException("19450",getResourceString("19450"), e);
      }




      // Listeners are notified only after the model has been rebuilt for the new edge and layer.
      fireInitEvent(new InitEvent(this, queryParms));

      return 0;
    }


    /**
     *  Searches for the members matching the search string
     */
    protected int handleSearchEvent(QueryParameterProvider queryParms) throws ThinException
    {
      // get the component to work with
      String eventOrigin = BaseThinBeanUI.getEventOrigin(queryParms);
      // The search field name is suffixed with the originating component, falling back to this
      // bean's name. With the default name that gives "bi_strdmft".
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
     *  Gets the model for the find member component.
     */
    public DataSet getModel() throws DataException
    {
      // The model is built lazily and cached. A null result, from no data access or no matches, is
      // rebuilt on every call.
      if(m_model == null)
      {
        // model doesn't exist, so create a new one
        m_model = createModel();
      }
      return m_model;
    }


    /**
     * Whether find member control displays as a popup
     */
    public void setPagingControlPopup(boolean b)
    {
      m_bPopup = b;
    }


    /**
     * Whether find member control displays as a popup
     */
    public boolean isPagingControlPopup()
    {
      return m_bPopup;
    }


    /**
     * Creates the data model for the find member control
     */
    protected DataSet createModel() throws DataException
    {
      // this is a row based model, so determine row info
      m_startRow=1;
      // Every rebuild resets the start row to 1. It moves only when the current member is among
      // the listed rows.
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
          // Captured before the search overwrites this slot with 0, so the current member can
          // still be marked as selected.
          int currentIndex = dataViewHPos[m_layer];
          int selectedRow = -1;

          if(m_searchString != null && m_searchString.length() != 0)
          {
            int iResult=0;
            Vector vResultMembers= new Vector();

            // start searching at the first member
            dataViewHPos[m_layer] = 0;

            int resultIndex=0;
            // After each match the layer slot is moved just past the found index, so the next
            // findMember call resumes after it. The loop ends when findMember returns -1.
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

                // HPOS_INDEX keeps the member's index on the layer. When searching, this differs
                // from the row's position in the result list.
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

            // With no matches resultMembers stays null, so the method returns null rather than an
            // empty set.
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
            
            // Rows map one-to-one to sibling indexes. A sibling count of 0 gives an empty data set
            // rather than null.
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
          
          // selectedRow is 0-based and start rows are 1-based. With block size 25, row 57 gives 57
          // - 7 + 1 = 51, the first row of its block. Rows in the first block start at 1. The
          // m_blockSize > 0 test also keeps % from dividing by zero.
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
     * The name for the find member component
     */
    protected String m_defaultName = "dmft";
    /** 
     * Find member model data
     */
    protected DataSet m_model = null;
    /**
     * layer in the view that is searched.
     */
    protected int m_layer = 0;
    /**
     * edge in the view that is searched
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
     * Whether find member displays as a popup
     */
    protected boolean m_bPopup = true;
  

    /**
     * The view this find member acts upon
     */
    protected ThinDataviewCommon m_view = null;

    

    /**
     * The HPOS index for the member.
     */
    public static final String HPOS_INDEX = "hPos";
}
