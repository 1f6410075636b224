package oracle.dss.thin.beans.graph;

import java.awt.Font;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.event.EventListenerList;

import oracle.bali.share.collection.ImmutableArray;
import oracle.cabo.style.Style;
import oracle.cabo.style.StyleContext;
import oracle.cabo.style.StyleMap;
import oracle.cabo.style.util.GraphicsUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.graph.BILabelLayout;
import oracle.dss.graph.Graph;
import oracle.dss.graph.GraphFont;
import oracle.dss.graph.GraphModel;
import oracle.dss.graph.GraphPagingControl;
import oracle.dss.graph.GraphTypeConverter;
import oracle.dss.graph.PFJ;
import oracle.dss.graph.gui.GraphTypeConverterAdapter;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.EventTarget;
import oracle.dss.thin.beans.PageThinBeanUI;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.ThinRuntimeException;
import oracle.dss.thin.beans.dataView.Controller;
import oracle.dss.thin.beans.dataView.ControllerAdapter;
import oracle.dss.thin.beans.dataView.ExportEvent;
import oracle.dss.thin.beans.dataView.PageItemLOV;
import oracle.dss.thin.beans.dataView.SaveEvent;
import oracle.dss.thin.beans.dataView.ThinDataview;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.thin.beans.dataView.ThinViewListener;
import oracle.dss.thin.beans.lov.LOVFactory;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataSource;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.SliceOutOfRangeException;

/**
 * This class represents a BI Beans Graph in the thin technology.
 */

public class ThinGraph  extends Graph implements ThinDataviewCommon, LOVFactory, ChildThinBeanUI
{
  /**
   * Used as a wildcard in imagemap action keys. It must not collide with a real series or group
   * index.
   */
  public static final int SERIES_UNDEFINED = -3;
  public static final int GROUP_UNDEFINED = -3;

  public static final int DEFAULT_GROUP = 0;
  public static final int STOCK_GROUP = 1;
  public static final int BUBBLE_GROUP = 2;
  public static final int SCATTER_GROUP = 3;
  public static final int POLAR_GROUP = 4;

  protected static final String ELEMENT_SEPARATOR = "@";
  protected static final int TYPE_INDEX = 0;
  protected static final int SUBTYPE_INDEX = 1;
  protected static final int MEASURE_INDEX = 2;
  
  private static class _ComponentInfo
  {
    _ComponentInfo(
      int id,
      int series,
      int group)
    {
      m_componentID = id;
      m_series = series;
      m_group = group;
    }

    public boolean equals(Object x)
    {
      // The instanceof test comes first, so null and foreign types return false before any cast.
      if (!(x instanceof _ComponentInfo)) return false;
      if (x == this) return true;

      _ComponentInfo info = (_ComponentInfo)x;

      if (m_componentID != info.m_componentID) return false;
      if (m_series != info.m_series) return false;
      if (m_group != info.m_group) return false;

      return true;
    }

    public int hashCode()
    {
      // The sum means different triples can share a bucket: (1, 2, 3) and (3, 2, 1) both hash to
      // 6. equals still tells them apart, and equal triples always give equal hashes, which is all
      // Hashtable needs.
      return m_componentID + m_series + m_group;
    }

    private int m_componentID;
    private int m_series;
    private int m_group;
  }

  public ThinGraph()
  {
    super();
    
    thinInit();
  }


  public ThinGraph(DataSource source)
  {
    super(source);
    
    thinInit();
  }


  public ThinGraph(
    DataSource source,
    int type)
  {
    super(source, type);
    
    thinInit();
  }

  protected PFJ createPFJ()
  {
    // The overridden UI hooks do nothing, so the graph engine's repaint and resize calls have no
    // effect here.
    PFJ new_pfj = new PFJ() {
      public void updateUI() {}
      public void setSize(int width, int height) {}
      public void invalidate() {}
    };
    
    m_biLabelLayout = new BILabelLayout(this);
    new_pfj.setAutoLabelLayout(m_biLabelLayout);
    
    new_pfj.setErrorHandler(getErrorHandler());
    return new_pfj;
  }

  protected void createPagingControl()
  {
    this.pagingControl = 
     new GraphPagingControl(this, 
                            (GraphModel)getGraphModel()) {
      public void updateUI() {}                            
    };
  }

  public void updateUI()
  {
    // nothing
  }

  public void invalidate()
  {
    // nothing
  }

  public void resetToDefault(
    int type)
  {
    super.resetToDefault(type);

    m_imagemapActions = null;

    // Every reset drops all imagemap actions. Types 4 and 2 also discard all registered
    // ThinViewListeners and event targets.
    if (type == 4)
    {
      // event handler stuff
      thinlistenerList = new EventListenerList();
      m_eventTargets = new Hashtable();
    }
    else if (type == 2)
    {
      thinlistenerList = new EventListenerList();
      m_eventTargets = new Hashtable();
    }
  }

  protected void refreshData()
  {
    super.refreshData();
    // Reloading data clears any inline message left from the previous load.
    setInlineMessage(null);
  }

  // UI Bean methods -----------
  /**
   * Sets controller for the state of the current DataView. The controller keeps
   * and manager the states of all its managed thin DataView beans.
   *
   * @param c
   */
  public void setThinController(Controller c)
  {
    m_Controller = c;
  }

  /**
   * Gets controller that manages this thin dataview bean
   * @return Controller
   */
  public Controller getThinController()
  {
    return m_Controller;
  }

  /**
   * Assigns thin dataview bean name.
   * @param thinBeanName DataView bean prefix.
   */
  public void setThinBeanName(String thinBeanName)
  {
    m_ThinName = thinBeanName;
  }

  /**
   * Returns the thin dataview bean name
   * @return DataView bean prefix which identifies different thin dataview beans
   * instance.
   */
  public String getThinBeanName()
  {
    return m_ThinName;
  }

  /**
   * Checkpoints the states of the view. Saves current thin graph bean states.
   * @throws ThinRuntimeException
   */
  public void checkpointState()
  {
    try
    {
      establishCheckpointState();
    }
    catch(ThinException e)
    {
      // Wraps the checked ThinException with message 19556. The bean name fills the first two
      // placeholders of the resource string, and the cause is kept. The other state accessors
      // follow the same pattern with their own keys.
      throw new ThinRuntimeException(
        "19556", //$NON-NLS-1$
        MessageFormat.format(getResourceString("19556"), new String[] {getThinBeanName(),getThinBeanName()}), //$NON-NLS-1$
        e);
    }
  }

  /**
   * Checkpoint the view states for this thin graph bean.
   * @throws ThinException
   */
  public void establishCheckpointState() throws ThinException
  {
    m_state.checkpointState();
  }

  /**
   * Rollback the states of the current thin graph bean. It takes states from
   * underline view.
   * @throws ThinRuntimeException
   */
  public void setBaseState()
  {
    try
    {

      establishBaseState();

    }
    catch(ThinException e)
    {
      throw new ThinRuntimeException(
       "19553", //$NON-NLS-1$
       MessageFormat.format(getResourceString("19553"), new String[] {getThinBeanName(),getThinBeanName()}), //$NON-NLS-1$
       e);
    }
  }

  public void establishBaseState() throws ThinException
  {
    m_state.setBaseState();
  }

  /**
   * Returns the state string of the current thin graph bean.
   * @return String of states
   * @throws ThinRuntimeException
   */
  public String getState()
  {
    try
    {
      String state = getStateString();
      return state;
    }
    catch(ThinException e)
    {
      throw new ThinRuntimeException(
       "19552", //$NON-NLS-1$
       MessageFormat.format(getResourceString("19552"), new String[] {getThinBeanName(),getThinBeanName()}), //$NON-NLS-1$
       e);
    }
  }

  public String getStateString() throws ThinException
  {
    return m_state.getState();
  }

  /**
   * Sets the graph state by the saved state string.
   * @param state State String
   * @throws ThinRuntimeException
   */
  public void setState(String state)
  {
    try
    {
      setStateString(state);
    }
    catch(ThinException e)
    {
      throw new ThinRuntimeException(
       "19551", //$NON-NLS-1$
       MessageFormat.format(getResourceString("19551"), new String[] {getThinBeanName(),getThinBeanName()}), //$NON-NLS-1$
       e);
    }
  }

  public void setStateString(String state) throws ThinException
  {
    m_state.setState(state);
  }

  /**
   * Gets the saved checkpoint state as a string of the view.
   * @return String
   * @throws ThinRuntimeException
   */
  public String getCheckpointState()
  {
    try
    {
      return getCheckpointStateString();
    }
    catch(ThinException e)
    {
      throw new ThinRuntimeException(
        "19555", //$NON-NLS-1$
        MessageFormat.format(getResourceString("19555"), new String[] {getThinBeanName(),getThinBeanName()}), //$NON-NLS-1$
        e);
    }
  }

  public String getCheckpointStateString() throws ThinException
  {
    return m_state.getCheckpointState();
  }

  /**
   * Sets the view with the input checkpoint state. Callers call this method to
   * save the thin graph bean states into checkpoint states of the view in order
   * to undo them at later time.
   *
   * @param state String
   * @throws ThinException
   */
  public void setCheckpointState(String state) throws ThinException
  {
    setCheckpointStateString(state);
  }

  public void setCheckpointStateString(String state) throws ThinException
  {
    m_state.setCheckpointState(state);
  }


  public void setEventTarget(String eventName, EventTarget eventTarget)
  {
    // Hashtable rejects null, so a null event name or target throws NullPointerException. A
    // repeated name replaces the previous target.
    m_eventTargets.put(eventName, eventTarget);
  }


  /**
   * Get an event target for a singleton
   * @param eventName The singleton action
   * @return The singleton action's target
   */
  public EventTarget getEventTarget(String eventName)
  {
    // An unknown event name yields null.
    if (m_eventTargets.containsKey(eventName))
    {
      return (EventTarget)m_eventTargets.get(eventName);
    }
    return null;
  }


  public void setExportCharacterEncoding(String encoding)
  {
    m_exportEncoding = encoding;
  }

  /**
   * Gets character encoding for exporting the view in exporting textual format
   * such as HTML or XML.
   * @return the export character encoding
   */
  public String getExportCharacterEncoding()
  {
    return m_exportEncoding;
  }

   /**
   * Sets the visibility of the headline in external form.
   *
   * @param visible True if the headline is drawn in external form.
   */
  public void setExternalTitleVisible(
    boolean visible)
  {
    m_externalTitleVisible = visible;
  }

  /**
   * Returns whether the headline is drawn in external form.
   *
   * @return True the headline is drawn in external form.
   */
  public boolean isExternalTitleVisible()
  {
    return m_externalTitleVisible;
  }

  /**
   * Sets the visibility of the subheading in external form.
   *
   * @param visible True if the subheading is drawn in external form.
   */
  public void setExternalSubtitleVisible(
    boolean visible)
  {
    m_externalSubtitleVisible = visible;
  }

  /**
   * Returns whether the subheading is drawn in external form.
   *
   * @return True the subheading is drawn in external form.
   */
  public boolean isExternalSubtitleVisible()
  {
    return m_externalSubtitleVisible;
  }

  /**
   * Sets the visibility of the footnote in external form.
   *
   * @param visible True if the footnote is drawn in external form.
   */
  public void setExternalFootnoteVisible(
    boolean visible)
  {
    m_externalFootnoteVisible = visible;
  }

  /**
   * Returns whether the footnote is drawn in external form.
   *
   * @return True the footnote is drawn in external form.
   */
  public boolean isExternalFootnoteVisible()
  {
    return m_externalFootnoteVisible;
  }

  /**
   * Sets the inline bean message type.
   */
  public void setInlineMessageType(int type)
  {
    m_inlineMessageType = type;
  }

  /**
   * Returns the inline bean message type.
   */
  public int getInlineMessageType()
  {
    return m_inlineMessageType;
  }

  /**
   * Sets the inline bean message.
   */
  public void setInlineMessage(String msg)
  {
    m_inlineMessage = msg;
  }

  /**
   * Returns the inline message of the current bean
   * @return String
   */
  public String getInlineMessage()
  {
    return m_inlineMessage;
  }

  /**
   * Gets the thin beans action context populated according to the query parameter and pass it
   * to the thin controller for event handling.
   * @param provider QueryParameterProvider
   * @return success or failure
   * @throws ThinException
   */
  public int handleEvent(QueryParameterProvider provider)
    throws ThinException
  {
    String source = provider.getQueryParameter("source"); //$NON-NLS-1$
    // Only requests whose "source" parameter equals this bean's name go to the controller. Every
    // other request, including one with no source, returns 1 without handling.
    if((source != null) && (getThinBeanName().equals(source)))
    {
      return(getThinController().handleEvent(provider));
    }
    return 1;
  }

  public void
  fireSaveConfirmationRequestedEvent(
    SaveEvent e)
  {
    try {
      Object[] listeners = thinlistenerList.getListenerList();
      // EventListenerList stores (class, listener) pairs in one flat array, so the loop steps by 2
      // from the last pair. Listeners are called in reverse order of registration, and only pairs
      // registered under ThinViewListener are called.
      for (int i = listeners.length-2; i>=0; i-=2)
      {
        if (listeners[i]==Class.forName("oracle.dss.thin.beans.dataView.ThinViewListener")) //$NON-NLS-1$
        {
          ((ThinViewListener)listeners[i + 1]).saveConfirmationRequested(e);
        }
      }
    } catch (Throwable t) {
      // Any exception from a listener, or from the class lookup, stops the remaining listeners and
      // reaches the caller unchanged, with no wrapping.
      throw rethrowUnchecked(t);
    }
  }


  public void
  fireSavedEvent(
    SaveEvent e)
  {
    try {
      Object[] listeners = thinlistenerList.getListenerList();
      for (int i = listeners.length-2; i>=0; i-=2)
      {
        if (listeners[i]==Class.forName("oracle.dss.thin.beans.dataView.ThinViewListener")) //$NON-NLS-1$
        {
          ((ThinViewListener)listeners[i + 1]).saved(e);
        }
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public void
  fireSavingEvent(
    SaveEvent e)
  {
    try {
      Object[] listeners = thinlistenerList.getListenerList();
      for (int i = listeners.length-2; i>=0; i-=2)
      {
        if (listeners[i]==Class.forName("oracle.dss.thin.beans.dataView.ThinViewListener")) //$NON-NLS-1$
        {
          ((ThinViewListener)listeners[i + 1]).saving(e);
        }
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public void
  fireExportingEvent(
    ExportEvent e)
  {
    try {
      Object[] listeners = thinlistenerList.getListenerList();
      for (int i = listeners.length-2; i>=0; i-=2)
      {
        if (listeners[i]==Class.forName("oracle.dss.thin.beans.dataView.ThinViewListener")) //$NON-NLS-1$
        {
          ((ThinViewListener)listeners[i + 1]).viewExporting(e);
        }
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public void
  fireExportedEvent(
    ExportEvent e)
  {
    try {
      Object[] listeners = thinlistenerList.getListenerList();
      for (int i = listeners.length-2; i>=0; i-=2)
      {
        if (listeners[i]==Class.forName("oracle.dss.thin.beans.dataView.ThinViewListener")) //$NON-NLS-1$
        {
          ((ThinViewListener)listeners[i + 1]).viewExported(e);
        }
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Adds a listerner.
   */
  public void addThinViewListener(ThinViewListener listener)
  {
    try {
      thinlistenerList.add((Class) Class.forName("oracle.dss.thin.beans.dataView.ThinViewListener"), listener);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  /**
   * Removes a listener.
   */
  public void removeThinViewListener(ThinViewListener listener)
  {
    try {
      thinlistenerList.remove((Class) Class.forName("oracle.dss.thin.beans.dataView.ThinViewListener"), listener);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  // Rethrows any throwable, checked or not, without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
  {
    // Because of erasure the cast to T is never checked, and callers infer T as RuntimeException,
    // so checked exceptions pass through without a throws clause or wrapping. The method never
    // returns normally. Its return type lets callers write "throw rethrowUnchecked(t)", which
    // tells the compiler the call ends the block.
    throw (T)thrown;
  }


/////////////////////////////////////////////////////////////////////////////////////
  //
  // Implementation of ChildThinBeanUI
  //
  //////////////////////////////////////////////////////////////////////////////////

  public void setParentThinBean(ChildThinBeanUI parent)
  {
    // nothing for now
  }


  public ChildThinBeanUI getParentThinBean()
  {
    return null;
  }


  public int handleComponentEvent(QueryParameterProvider provider) throws ThinException {
    return 1;
  }

  public void processInput(QueryParameterProvider provider) throws ThinException {
    String event = provider.getQueryParameter("event"); //$NON-NLS-1$
    if ((event != null) && (event.equals("lovUpdate"))) //$NON-NLS-1$
    {
      String lovUpdateField = provider.getQueryParameter("bi_LovUpdate_F"); //$NON-NLS-1$
      // Handles only "lovUpdate" events whose field name starts with "bi_" plus this bean's name.
      // The cast requires the current controller to be a ControllerAdapter, or it throws
      // ClassCastException.
      if ((lovUpdateField != null) &&
          (lovUpdateField.startsWith("bi_" + getThinBeanName()))) //$NON-NLS-1$
      {
        ((ControllerAdapter)getThinController()).handlePageChangeEvent(provider);
      }
    }
  }


  public ChildThinBeanUI createLOV(QueryParameterProvider provider) throws ThinException
  {
    return null;
  }


  public ChildThinBeanUI getChild(String childPath)
  {
    return null;
  }


  public UINode getContentUINode(RenderingContext arg) {
    return null;
  }


  public void setChildDialog(PageThinBeanUI childDialog)
  {

    // nothing for now
  }


  public PageThinBeanUI getChildDialog()
  {
    return null;
  }


  public PageThinBeanUI getActiveChildDialog()
  {
    return null;
  }

  public void closeChildDialog(QueryParameterProvider arg) throws ThinException {
  }

  public void populateMessageData(RenderingContext arg, BIMessageData arg2) {
  }


  ////////////////////////////////////////////////////////////////////////////////////
  //
  // protected helpers
  //
  ////////////////////////////////////////////////////////////////////////////////////
  protected void thinInit()
  {
    // m_state must exist before setBaseState, which reads it. The font array is filled last, from
    // title and label objects that the superclass constructor has already set up.
    m_state = new GraphState(this);
    getPFJ().setManualRedraw(true);

    // Turn off scrollbars in legend
    setLegendScrollbarPresence(0);

    setThinController(new GraphControllerAdapter(this));

    setBaseState();

    // Store all GraphFont objects in an array
    initgraphFontObjects();

  }

    protected void initgraphFontObjects()
    {

        // Eighteen slots. Slot i must hold the font for GRAPH_TEXT_STYLES[i], because applyXSS
        // matches them by position.
        graphFontObjects = new GraphFont[GRAPH_TEXT_STYLES.length];

        graphFontObjects[0] = m_Title.getGraphFont();
        graphFontObjects[1] = m_Subtitle.getGraphFont();
        graphFontObjects[2] = m_Footnote.getGraphFont();
        graphFontObjects[3] = m_O1Title.getGraphFont();
        graphFontObjects[4] = m_X1Title.getGraphFont();
        graphFontObjects[5] = m_Y1Title.getGraphFont();
        graphFontObjects[6] = m_Y2Title.getGraphFont();
        graphFontObjects[7] = m_ZTitle.getGraphFont();
        graphFontObjects[8] = m_LegendText.getGraphFont();
        graphFontObjects[9] = m_MarkerText.getGraphFont();
        graphFontObjects[10] = m_O1TickLabel.getGraphFont();
        graphFontObjects[11] = m_X1TickLabel.getGraphFont();
        graphFontObjects[12] = m_Y1TickLabel.getGraphFont();
        graphFontObjects[13] = m_Y2TickLabel.getGraphFont();
        graphFontObjects[14] = m_ZTickLabel.getGraphFont();
        graphFontObjects[15] = m_PieLabel.getGraphFont();
        graphFontObjects[16] = m_RingTotalLabel.getGraphFont();
        graphFontObjects[17] = m_SliceLabel.getGraphFont();

    }

  public void setImagemapAction(
    int componentID,
    int series,
    int group,
    String href)
  {
    ImagemapAction action = new ImagemapAction();
    action.setHREF(href);

    setImagemapAction(componentID, series, group, action);
  }

  /**
   * Sets the ImagemapAction for a component, series and group,
   * or removes it if the action is null.
   */
  public void setImagemapAction(
    int componentID,
    int series,
    int group,
    ImagemapAction action)
  {
    // The table is created lazily, and resetToDefault sets it back to null. Keys compare by value,
    // so setting the same triple again replaces the earlier action.
    if (m_imagemapActions == null)
      m_imagemapActions = new Hashtable();
    
    
    _ComponentInfo info = new _ComponentInfo(componentID, series, group);

    if (action != null)
    {
      m_imagemapActions.put(info, action);
    }
    else
    {
      m_imagemapActions.remove(info);
    }
  }


  /**
   * Looks up the action from most to least specific and returns the first hit: the exact
   * (component, series, group) triple, then component 67 with the same series and group, then
   * component 67 with the series only, then component 67 with the group only, then the component
   * with neither series nor group. Returns null when nothing matches or no action was ever set.
   */
  public ImagemapAction getImagemapAction(
    int componentID,
    int series,
    int group)
  {
    ImagemapAction action = null;

    //
    // If nobody has set any imagemap actions, we can
    // be guaranteed that getImagemapAction will return null, so
    // we can skip all of the searching.
    //

    if (m_imagemapActions != null)
    {
      //
      // Look first for the most specific kind of action,
      // specific on series and group and component
      //

      _ComponentInfo info = new _ComponentInfo(componentID, series, group);
      action = (ImagemapAction)m_imagemapActions.get(info);

      if (action != null)
        return action;

      //
      // Now look for a component-independent
      // action specific to the series and group
      //
      if (series != SERIES_UNDEFINED && group != GROUP_UNDEFINED)
      {
        // Entries stored under component 67 act as a fallback for every component. This step is
        // skipped when either index is the undefined sentinel, because the exact lookup above
        // already covered that key.
        info = new _ComponentInfo(67, series, group);
        action = (ImagemapAction)m_imagemapActions.get(info);

        if (action != null)
          return action;
      }

      //
      // Look for an action specific to the series,
      // independent of the group and component
      //
      if (series != SERIES_UNDEFINED)
      {
        // The group is replaced by GROUP_UNDEFINED, so an action registered with (67, series,
        // GROUP_UNDEFINED) covers every group of that series.
        info = new _ComponentInfo(67, series, GROUP_UNDEFINED);
        action = (ImagemapAction)m_imagemapActions.get(info);

        if (action != null)
          return action;
      }

      //
      // Look for an action specific to the group,
      // independent of the series and component
      //
      if (group != GROUP_UNDEFINED)
      {
        // Series-wide matches win over group-wide ones. With (67, 2, GROUP_UNDEFINED) and (67,
        // SERIES_UNDEFINED, 5) both stored, a lookup for series 2, group 5 returns the series
        // entry.
        info = new _ComponentInfo(67, SERIES_UNDEFINED, group);
        action = (ImagemapAction)m_imagemapActions.get(info);

        if (action != null)
          return action;
      }

      //
      // Now look for a component-specific action,
      // not specific to the series or group
      //

      if (componentID != 67)
      {
        // When the component is 67 this key equals the group-only key already tried, so the step
        // is skipped.
        info = new _ComponentInfo(componentID, SERIES_UNDEFINED, GROUP_UNDEFINED);
        action = (ImagemapAction)m_imagemapActions.get(info);

        if (action != null)
          return action;
      }
    }

    return action;
  }

  public boolean hasImagemapActions()
  {
    // False both when no action was ever stored and when every stored action has since been
    // removed.
    return m_imagemapActions != null && !m_imagemapActions.isEmpty() ? true : false;
  }

  /**
   * Gets a new type converter
   * @return GraphTypeConverter
   */
    public GraphTypeConverter getGraphTypeConverter()
    {
       GraphTypeConverter ret = super.getGraphTypeConverter();

       // A converter is built only when the superclass has none. It is marked thin, given the
       // current locale and registered through setGraphTypeConverter.
       if (ret == null)
       {
          ret = new GraphTypeConverterAdapter();
          
          ((GraphTypeConverterAdapter)ret).setThin(true);
          ret.setLocale(getLocale());
          setGraphTypeConverter(ret);
       }

       return ret;
    }

      /**
   * Applies XSS fonts, colors, override flags right before the view renders
   * @param context ourStyleContext,
   * @param map ourStyleMap
   */

    public void applyXSS(
        StyleContext context,
        StyleMap     map)
    {


       StyleContext style_context = context;
       boolean saveUser  = isUserOverrideMode();
       boolean saveStyle = isStyleOverrideMode();
       // Both override modes are turned off while the style values below are applied. The saved
       // values are put back at the end of the method.
       setUserOverrideMode(false);
       setStyleOverrideMode(false);


       // Apply text antialiasing
       Style ant_style = map.getStyleByName(style_context,ANTIALIAS_STYLE);

       if (ant_style != null)
       {

        Boolean is_ant = (Boolean) ant_style.getParsedProperty(Style.TEXT_ANTIALIAS_KEY);
        // Antialiasing is taken from the style only when the style property is present and graph
        // style override flag 19 is not set.
        if ((is_ant != null) &&  (!isStyleOverrideFlag(19)))
           setTextAntialiasing(is_ant.booleanValue());

       }

      // Apply fonts plus override flags
      for (int comp = 0; comp < graphFontObjects.length; comp++)
      {
         // GRAPH_TEXT_STYLES and graphFontObjects are paired by index, so both arrays must keep
         // the same order and length.
         String style_name = GRAPH_TEXT_STYLES[comp];
         Style  font_style = map.getStyleByName(style_context,style_name);

         if (font_style != null)
         {

           ImmutableArray typefaces = (ImmutableArray)
           font_style.getParsedProperty(Style.FONT_FAMILIES_KEY);
           // On each font, flag 0 guards the typeface, flag 1 the size, flag 4 italic and flag 3
           // bold. A set flag leaves that attribute alone even when the style supplies it.
           if ((typefaces != null) && (typefaces.size() > 0) &&
                (!graphFontObjects[comp].isStyleOverrideFlag(0)))
           {

              String name = null;
              // Picks the first family that GraphicsUtils.isFontName accepts, and otherwise the
              // last one listed without checking it. For ["A", "B", "C"], if only B is accepted
              // the result is B; if none are, it is C.
              for (int i=0; i<typefaces.size(); i++) {

                name = (String)typefaces.get(i);
                if (i==typefaces.size()-1)
                {
                    break;
                }

                if (GraphicsUtils.isFontName(null, name))
                {
                     break;
                }
              }

              graphFontObjects[comp].setGraphFontTypeface(name);
           }


           Integer size = (Integer) font_style.getParsedProperty(Style.FONT_SIZE_KEY);
           if ((size != null) && (!graphFontObjects[comp].isStyleOverrideFlag(1)))
           {
              graphFontObjects[comp].setGraphFontSize(size.intValue());
           }

           Object weight =  font_style.getParsedProperty(Style.FONT_WEIGHT_KEY);
           Object style  =  font_style.getParsedProperty(Style.FONT_STYLE_KEY);

           if ((style != null) && (!graphFontObjects[comp].isStyleOverrideFlag(4)))
           {
              // This is an identity comparison, so only the Style constant object counts as
              // italic. Any other non-null value turns italic off. Weight is handled the same way
              // against BOLD_FONT_WEIGHT.
              graphFontObjects[comp].setFontItalic(style == Style.ITALIC_FONT_STYLE);
           }

           if ((weight != null) && (!graphFontObjects[comp].isStyleOverrideFlag(3)))
           {
              graphFontObjects[comp].setFontBold(weight == Style.BOLD_FONT_WEIGHT);
           }
        }
      }

      // The data error font is restyled only while it still equals the freshly built default, so a
      // font set any other way is kept.
      Font def_font = this._createDefaultDataErrorFont();

      // Set font for the case if this font has't been changed
      if (def_font.equals(getDataErrorFont()))
      {
          Style font_style = map.getStyleByName(style_context,GRAPH_DEFAULT_TEXT_STYLE);

          if (font_style != null)
          {
               String font_name = def_font.getName();
               int font_size  = def_font.getSize();
               int f_style = def_font.getStyle();


               ImmutableArray typefaces = (ImmutableArray)
                font_style.getParsedProperty(Style.FONT_FAMILIES_KEY);
              // Same selection rule as the graph text fonts: the first accepted family, otherwise
              // the last listed. With no families, the default font's name is kept.
              if ((typefaces != null) && (typefaces.size() > 0))
              {
                 for (int i=0; i<typefaces.size(); i++) {

                  font_name = (String)typefaces.get(i);
                  if (i==typefaces.size()-1)
                  {
                      break;
                  }

                  if (GraphicsUtils.isFontName(null, font_name))
                  {
                       break;
                  }
                 }

              }


              Integer size = (Integer) font_style.getParsedProperty(Style.FONT_SIZE_KEY);
              if (size != null)
              {
                font_size = size.intValue();
              }


              Object weight =  font_style.getParsedProperty(Style.FONT_WEIGHT_KEY);
              Object style  =  font_style.getParsedProperty(Style.FONT_STYLE_KEY);

              if (style != null)
              {
                  // A present style property replaces the default font's style bits. A present
                  // weight can only add bold. Italic plus bold gives Font.ITALIC | Font.BOLD = 3.
                  // With a non-italic style and no bold weight the result is plain, even if the
                  // default was bold. The default's style survives only when the style property is
                  // absent.
                  if (style == Style.ITALIC_FONT_STYLE)
                    f_style = Font.ITALIC;
                  else
                     f_style = 0;

              }

             if ((weight != null) && (weight == Style.BOLD_FONT_WEIGHT))
             {
                f_style |= Font.BOLD;
              }


              setDataErrorFont(new Font(font_name, f_style, font_size));

          }
      }

        //restore override flags
      setUserOverrideMode(saveUser);
      setStyleOverrideMode(saveStyle);
   }


    // Overriden method of the Graph

    protected boolean isJavaComponent()
    {
       return false;
    }

    public void setSuppressFontName(int suppres)
    {
        m_suppresFontName = suppres;
    }

    public int getSuppressFontName()
    {
        return m_suppresFontName;
    }


   public String getResourceString(String key) {
       Locale locale = this.getLocale();
       String resourceString = key;
       ResourceBundle rBundle = null;

       if (locale != null)
       {
         // A null locale uses the default-locale bundle. A missing bundle is not caught here and
         // propagates as MissingResourceException.
         rBundle = ResourceBundle.getBundle ("oracle.dss.thin.resource.ThinBeansBundle",locale); //$NON-NLS-1$
       }
       else
       {
         rBundle = ResourceBundle.getBundle ("oracle.dss.thin.resource.ThinBeansBundle"); //$NON-NLS-1$
       }
       if (rBundle != null)
          try {
               // A missing key is ignored, and the key itself is returned as the text.
               resourceString = rBundle.getString(key);
          } catch (MissingResourceException mre) {}

       return resourceString;
   }

  public static int getGraphTypeGroup(int type)
  {
    // Type codes not listed below, including negative ones, fall into DEFAULT_GROUP.
    int group = DEFAULT_GROUP;
    // determine graph type
    switch (type)
    {
      case 70:
      case 71:
      case 72:
      case 73:
      case 74:
      case 75:
      case 76:
      case 77:
      case 78:
      case 79:
      case 80:
      case 81:
      case 82:
      case 83:
      case 84:
      case 88:
        group = STOCK_GROUP;
        break;
      case 89:
      case 90:
      case 91:
      case 92:
        group = BUBBLE_GROUP;
        break;
      case 61:
      case 62:
      case 63:
      case 64:
        group = SCATTER_GROUP;
        break;
      case 65:
      case 66:
        group = POLAR_GROUP;
        break;
      default:
        // Add more graph types here
        break;
    }
    return group;
  }

   /**
     * Gets member label given its position in the data access
     *
     * @param da Data Access, contains all the values
     * @param edge Edge containing the member on which the label is needed
     * @param layer layer containing the member on which the label is needed
     * @param slice slice containing the member on which the label is needed
     *
     * @return String
     * @exception SliceOutOfRangeException,LayerOutOfRangeException, EdgeOutOfRangeException
     */
    public String getMemberLabel(DataAccess da, int edge, int layer, int slice) throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException{
     return ThinDataview._getMemberLabel(this,da,edge,layer,slice);
    }

   /**
     * Gets member label given its position in the data access
     *
     * @param da Data Access, contains all the values
     * @param edge Edge containing the member on which the label is needed
     * @param hPos Hierarchical position array, contains all positions as if there were no unique members
     * @param memberLayer layer containing the member on which the label is needed
     * @param hIndex Position of the member on which the label is needed in the hPos array
     *
     * @return String
     * @exception SliceOutOfRangeException,LayerOutOfRangeException, EdgeOutOfRangeException
     */
    public String getMemberLabel(DataAccess da, int edge, int[] hPos,
                                 int memberLayer, int hIndex) throws SliceOutOfRangeException,
            LayerOutOfRangeException, EdgeOutOfRangeException{
     return ThinDataview._getMemberLabel(this,da,edge,hPos,memberLayer,hIndex);
    }

 /**
     * Gets layer label
     *
     * @param da Data Access, contains all the labels
     * @param edge Edge containing the label
     * @param layer Layer containing the label
     *
     * @return String
     * @exception LayerOutOfRangeException, EdgeOutOfRangeException
     */
    public String getLayerLabel(DataAccess da, int edge, int layer) throws LayerOutOfRangeException,
            EdgeOutOfRangeException{
     return ThinDataview._getLayerLabel(this,da,edge,layer);
    }

 /**
  * Field initializers run after the superclass constructor returns and before thinInit.
  */
 protected EventListenerList thinlistenerList = new EventListenerList();

 /////////////////////////////////////
 //Partial page render related setting
 ////////////////////////////////////

    /**
     * Sets partial rendering mode
     * @param enabled true if partial rendering is enabled, default is false.
     */
    public void setPartialRenderEnabled(boolean enabled)
    {
      this.m_partialRenderedEnabled = enabled;
    }

    /**
     * Gets if this bean is marked for partial rendering.
     * @return true if the bean is enabled for partial rendering.
     */
    public boolean isPartialRenderEnabled()
    {
      return this.m_partialRenderedEnabled;
    }

    /**
     * Sets target ids for this bean that will be rendered partially.
     * @param partialTargets array of String target ids for partial render of this
     * bean.
     */
    public void setPartialTargets(String[] partialTargets)
    {
      this.m_partialTargets = partialTargets;
    }

    /**
     * Gets the target ids for partial render for this bean.
     * @return string array of target ids
     */
    public String[] getPartialTargets()
    {
      return this.m_partialTargets;
    }

    public ChildThinBeanUI createLOV(QueryParameterProvider provider, String submitType)
    {
      String lovID = provider.getQueryParameter("bi_lovID"); //$NON-NLS-1$
      if(lovID != null)
      {
        // bi_lovID must be "pageItemLOV" followed by an integer layer, for example "pageItemLOV3"
        // gives layer 3. A shorter id throws StringIndexOutOfBoundsException, and a non-numeric
        // suffix throws NumberFormatException. The LOV is always built on edge 2.
        String strLayer = lovID.substring("pageItemLOV".length());
        int layer = Integer.valueOf(strLayer).intValue();
        PageItemLOV pageItemLOV = new PageItemLOV();
        pageItemLOV.setEdge(2);
        pageItemLOV.setLayer(layer);
        pageItemLOV.setSearchString(null);
        pageItemLOV.setView(this);
        return pageItemLOV;
      }
      return null;
    }

 protected Hashtable m_eventTargets = new Hashtable();
 private GraphState m_state;

 private String m_ThinName = "ThinGraph"; //$NON-NLS-1$
 protected String m_exportEncoding = null;
 protected boolean m_externalTitleVisible = false;
 protected boolean m_externalSubtitleVisible = false;
 protected boolean m_externalFootnoteVisible = false;
 protected String m_inlineMessage = null;
 protected int m_inlineMessageType = 2;
 protected boolean m_partialRenderedEnabled = false;
 protected String[] m_partialTargets = null;

 /**
   * Stores ImagemapAction objects keyed by component, series and group.
   */
  protected Dictionary m_imagemapActions;
  protected Controller m_Controller;

    // Suppress font name flag
    protected int m_suppresFontName = 1;
    private GraphFont[] graphFontObjects;

    /**
     * Array of String that contains the constants used in XSS
     */
    private static final String[] GRAPH_TEXT_STYLES =
    {      "BIGraphTitleFont",     "BIGraphSubtitleFont", //$NON-NLS-1$ //$NON-NLS-2$
           "BIGraphFootnoteFont",  "BIGraphO1TitleFont", //$NON-NLS-1$ //$NON-NLS-2$
           "BIGraphX1TitleFont",   "BIGraphY1TitleFont", //$NON-NLS-1$ //$NON-NLS-2$
           "BIGraphY2TitleFont",   "BIGraphZTitleFont", //$NON-NLS-1$ //$NON-NLS-2$
           "BIGraphLegendTextFont", "BIGraphMarkerTextFont", //$NON-NLS-1$ //$NON-NLS-2$
           "BIGraphO1TickLabelFont","BIGraphX1TickLabelFont", //$NON-NLS-1$ //$NON-NLS-2$
           "BIGraphY1TickLabelFont","BIGraphY2TickLabelFont", //$NON-NLS-1$ //$NON-NLS-2$
           "BIGraphZTickLabelFont", "BIGraphPieLabelFont", //$NON-NLS-1$ //$NON-NLS-2$
           "BIGraphRingTotalLabelFont", "BIGraphSliceLabelFont" //$NON-NLS-1$ //$NON-NLS-2$
    };

    private static final String GRAPH_DEFAULT_TEXT_STYLE = "DefaultBIGraphFont"; //$NON-NLS-1$

    private static final String  FONT_SIZE_PROP   = "font-size"; //$NON-NLS-1$
    private static final String  FONT_WEIGHT_PROP = "font-weight"; //$NON-NLS-1$
    private static final String  FONT_FAMILY_PROP = "font-family"; //$NON-NLS-1$

    private static final String  ANTIALIAS_STYLE = "BIGraphAntialiasing"; //$NON-NLS-1$
    private static final String TEXT_ANTIALIAS_PROP = "text-antialias";//$NON-NLS-1$

}
