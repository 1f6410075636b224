package oracle.dss.thin.beans.dataViewCustomizer;

import java.util.Locale;

import oracle.dss.thin.beans.BaseStateChanged;
import oracle.dss.thin.beans.BaseStatefulThinBean;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.thin.beans.table.ThinTable;
import oracle.dss.thin.beans.util.LayoutAccessStateHandler;
import oracle.dss.util.AsyncDataSource;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataSource;
import oracle.dss.util.LayoutAccess;
import oracle.dss.util.LayoutContext;
import oracle.dss.util.xml.ObjectNode;

public abstract class DataviewPageContext extends BaseStatefulThinBean implements BaseStateChanged
{
  /**
   * Constructor
   *
   */
  public DataviewPageContext()
  {
  }

  /**
   * Constructor
   * @param view
   */
  public DataviewPageContext(ThinDataviewCommon view)
  {
    // Goes through setView, so the view is cloned and its data source set up exactly as for a
    // later call.
    setView(view);
  }

  /**
   * set the data view to be edited.  this method clones the data view.
   *
   * @param dataView    the data view
   */
  public void setView(ThinDataviewCommon dataView)
  {
    // The flag is raised even for a null view, so clearing the view also counts as a state change.
    setBaseStateChanged(true);

    if(dataView == null)
    {
      // Only the handler is dropped; the earlier views, layout access and cached source are kept,
      // and the state methods then do nothing.
      m_layoutAccessStateHandler = null;
      return;
    }

    // keep the orignal view
    m_originalDataView = dataView;

    // clone the data view
    m_dataView = cloneDataView(dataView);

    // create the layout access handler
    m_layoutAccessStateHandler =
      new LayoutAccessStateHandler(!(dataView instanceof ThinTable));


    // get the data source from the data view
    DataSource dataSource = dataView.getDataSource();
    // m_dataView must already hold the clone, since setLayoutContext and setLayoutAccess do
    // nothing while it is null. A layout context yields a new layout access on the clone, an
    // asynchronous source is replaced on the clone by a cached one, and any other source is left
    // as it is.
    m_cachedDiscoDS = null;
    if (dataSource instanceof LayoutContext) {
      // setup a new layout access
      setLayoutContext((LayoutContext)dataSource);
    } else if (dataSource instanceof AsyncDataSource) {
      m_cachedDiscoDS = new CachedDataSource(dataView);
      m_dataView.setDataSource(m_cachedDiscoDS);
    }
  }

  public ThinDataviewCommon getView()
  {
    return m_dataView;
  }

  /**
   * create a layout access from the given layout context and keep track of the context
   */
  private void setLayoutContext(LayoutContext lcx)
  {
    setBaseStateChanged(true);

    // m_layoutContext is assigned after setLayoutAccess because setLayoutAccess clears it.
    if(lcx != null && m_dataView != null)
    {
      // create a new layout access
      LayoutAccess lo = createLayoutAccess(m_dataView, lcx);

      // register the layout access with the handler and the data view
      setLayoutAccess(lo);


      // keep track of a layout context
      m_layoutContext = lcx;
    }
  }

  /**
   * create a new layout access object for this data view
   *
   * subclasses may override this to create a specific
   * layout access object
   */
  protected LayoutAccess createLayoutAccess(ThinDataviewCommon view, LayoutContext lcx)
  {
    //
    // by default, we create a cube layout access
    //

    LayoutAccess lo = lcx.createCubeLayoutAccess();

    // disable cursors
    lo.setCursorEvaluation(false);

    return lo;
  }

  public void setLayoutAccess(LayoutAccess lo)
  {
    setBaseStateChanged(true);

    // A layout access set directly is not tied to a context, so apply() will not push it anywhere
    // unless setLayoutContext runs afterwards.
    if(lo != null && m_dataView != null)
    {
      // a layout access set here is not tied to a layout context
      m_layoutContext = null;

      // release the previous layout access before replacing it
      if(m_layoutAccess != null && m_layoutAccess != lo)
      {
        // Passing the current access again does not release it.
        m_layoutAccess.release();
      }

      // cache the layout access
      m_layoutAccess = lo;

      // update the layout access handler
      m_layoutAccessStateHandler.setLayoutAccess(m_layoutAccess);

      // now attach the data source from the layout access back to the data view
      m_dataView.setDataSource(m_layoutAccess.getDataSource());
    }
  }

  public LayoutAccess getLayoutAccess()
  {
    return m_layoutAccess;
  }

  public DataDirector getDataDirector()
  {
    // a cached data source supplies its own relational data director
    if (m_cachedDiscoDS != null) {
      // A new director is created on every call.
      return m_cachedDiscoDS.createRelationalDataDirector();
    }
    // The handler exists only after a non-null view was set.
    return m_layoutAccessStateHandler.getDataDirector();
  }

  public DataAccess getDataAccess()
  {
    return m_layoutAccessStateHandler.getDataAccess();
  }

  public void apply()
  {
    // A layout context takes priority. The cached source is used only without one, and it is
    // dropped after scheduling, so a second apply schedules nothing.
    if (m_layoutContext != null && m_layoutAccess != null)
    {
      m_layoutContext.applyLayoutAccess(m_layoutAccess, true);
    } else if (m_cachedDiscoDS != null) {
      m_cachedDiscoDS.scheduleQueryExecution();
      m_cachedDiscoDS = null;
    }
  }

  public void reset()
  {
    cleanup();
  }
  
  private void cleanup()
  {
    // Acts only when a layout access exists; the cached source and both views are left untouched.
    if (m_layoutAccess != null)
    {
      m_layoutAccess.release();

      m_layoutAccessStateHandler.setLayoutAccess(null);
      
      m_layoutAccess = null;

      m_layoutContext = null;
    }
  }

  public void setLocale(Locale loc)
  {
    if (getView() != null)
    {
      getView().setLocale(loc);
    }
  }  
  
  public void establishBaseState() throws ThinException
  {
    if(m_layoutAccessStateHandler != null)
      m_layoutAccessStateHandler.establishState(false);
  }

  public void establishCheckpointState() throws ThinException
  {
    if(m_layoutAccessStateHandler != null)
      m_layoutAccessStateHandler.establishState(true);
  }

  public void setStateAsObjectNode(ObjectNode state, boolean checkpoint) throws ThinException
  {
    if(m_layoutAccessStateHandler != null)
    {
      // get the view specific states from the argument
      ObjectNode viewState = 
        (state == null) ? null : state.getPropertyValueAsObjectNode(LAYOUT_ID, true);

      // The layout state is read from under LAYOUT_ID, the same name getStateAsObjectNode writes
      // it under.
      m_layoutAccessStateHandler.setStateAsObjectNode(viewState, checkpoint);
    }
  }

  public ObjectNode getStateAsObjectNode(String id, boolean checkpoint) throws ThinException
  {
    ObjectNode state = null;
    // Without a handler there is no state, and null is returned.
    if(m_layoutAccessStateHandler == null)
      return state;

    state = new ObjectNode(id);
    boolean bChanged = false;

    ObjectNode viewState = m_layoutAccessStateHandler.getStateAsObjectNode(LAYOUT_ID, checkpoint);
    if(viewState != null)
    {
      bChanged = true;
      state.addProperty(viewState);
    }

    // Null rather than an empty node when the handler had nothing to save.
    return bChanged ? state : null;
  }

  /**
   * state change flags
   */
  public boolean isBaseStateChanged()
  {
    return m_baseStateChanged;
  }

  /**
   * state change flags
   */
  public void setBaseStateChanged(boolean bValue)
  {
    m_baseStateChanged = bValue;
  }

  /**
   * get a clone copy of the given view for use in this edit session
   */
  public abstract ThinDataviewCommon cloneDataView(ThinDataviewCommon view);

  /**
   * apply the changes from the edit view to the original view
   */
  public abstract void apply(ThinDataviewCommon view);


  // layout access state handler
  protected LayoutAccessStateHandler m_layoutAccessStateHandler = null;

  // state changed flag
  private boolean m_baseStateChanged = false;

  /**
   * this is a clone of the original data view
   * used to implement the handler methods that allows
   * operations on an existing data view to be edited/applied to the clone data view.
   */
  protected ThinDataviewCommon m_dataView = null;

  /**
   * the original data view
   */
  protected ThinDataviewCommon m_originalDataView = null;

  /**
   * the layout access of the cloned data view
   */
  protected LayoutAccess m_layoutAccess = null;

  /**
   * the layout context
   */
  protected LayoutContext m_layoutContext = null;

  
  // cached data source for an asynchronous data source
  protected CachedDataSource m_cachedDiscoDS = null;

  private static final String LAYOUT_ID = "la";
}
