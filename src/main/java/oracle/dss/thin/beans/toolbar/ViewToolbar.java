package oracle.dss.thin.beans.toolbar;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import oracle.dss.thin.beans.BaseStatefulThinBean;
import oracle.dss.thin.beans.BaseThinBeanUI;
import oracle.dss.thin.beans.PartialPageSupport;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.thin.beans.tools.BaseViewTool;
import oracle.dss.thin.beans.tools.FormatTool;
import oracle.dss.thin.beans.tools.GraphTool;
import oracle.dss.thin.beans.tools.RotateTool;
import oracle.dss.thin.beans.tools.StoplightTool;
import oracle.dss.thin.beans.tools.ViewSortTool;
import oracle.dss.thin.beans.tools.ViewTool;
import oracle.dss.thin.beans.tools.ViewToolListener;
import oracle.dss.thin.beans.tools.ViewTypeTool;
import oracle.dss.util.Utility;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * ViewToolbar is the holder class for all ViewTool classes. Use the 
 * <code>setVisibleTool()</code> method to set the current active
 * ViewTool.
 */
public class ViewToolbar extends BaseThinBeanUI implements PartialPageSupport
{
  /**
   * Store the last visible tool -- used when the ViewTool becomes enabled again
   * to set the new visible view tool to be the last visible view tool.
   */
  protected String m_lastVisibleTool;

  /**
   * Constructor.
   */
  public ViewToolbar()
  {
	  // Field initializers have already run, so m_defaultName is "vt" here. m_viewTools is still
	  // null, so nothing propagates yet, and each addViewTool below copies this name into its
	  // tool.
	  setThinBeanName(m_defaultName);
	  addViewTool(new ViewTypeTool());
	  addViewTool(new RotateTool());
	  addViewTool(new FormatTool());
	  addViewTool(new StoplightTool());
	  addViewTool(new ViewSortTool());
	  // The order of addition is the search order for getVisibleTool, where the first visible tool
	  // wins, and for event routing.
	  addViewTool(new GraphTool());

	  //Save Selection to View
    // Use reflection here so that a missing SavedSelectionTool class is
    // reported through the error handler instead of failing the constructor.
	  try
    {
      Class savedSelectionToolClass = Class.forName("oracle.dss.thin.beans.tools.query.SavedSelectionTool");
      if (savedSelectionToolClass != null)
        addViewTool((ViewTool)savedSelectionToolClass.newInstance());
    }
    catch (ClassNotFoundException e)
    {
      // A failed lookup or instantiation is reported, and the toolbar continues without that tool.
      getErrorHandler().error(e, this.getClass().getName(), "ViewToolbar()");
    }
    catch (java.lang.IllegalAccessException e)
    {
      getErrorHandler().error(e, this.getClass().getName(), "ViewToolbar()");
    }
    catch (java.lang.InstantiationException e)
    {
      getErrorHandler().error(e, this.getClass().getName(), "ViewToolbar()");
    }
  }

  /**
  	 * This method sets the base state of state-ful objects. Typically, this
     * method is called when first initializing the objects state.
  	 */
  public void establishBaseState() throws ThinException
  {
    // Only the visible tool's name is recorded as baseline state.
    _setBaseState(m_baseState);
  }

  /**
  	 * This method checkpoints the current state of state-ful objects.
     * Typically, this method is called when ending an editing session
     * (and the new state is to be saved).
  	 */
  public void establishCheckpointState() throws ThinException
  {
    _setBaseState(m_checkpointState);
  }

  /**
    Store the current state in the passed in BaseState object.
  */
  private void _setBaseState(BaseState baseState)
  {
    // Save the visible tool
    baseState.visibleTool = getVisibleTool();
  }

  /**
  	 *  This method sets the current state of state-ful WebBeans using an
 	 *	object description defined using an ObjectNode.
  	 */
	public void setStateAsObjectNode(ObjectNode node, boolean isCheckpoint) throws ThinException
	{
		super.setStateAsObjectNode(node, isCheckpoint);
		String visibleTool = null;
		PropertyNode pNode =
			BaseStatefulThinBean.getPropertyNode(node, VISIBLETOOL_ID);
		// When the property is absent, the visible tool was unchanged at save time, so the stored
		// baseline is restored instead.
		if (pNode != null)
		{
			visibleTool = pNode.getValueAsString();
		}
		else
		{
			visibleTool = isCheckpoint ? m_checkpointState.visibleTool : m_baseState.visibleTool;
		}
		setVisibleTool(visibleTool);
	}

  /**
  	 * This method returns the current states of state-ful Objects as an
     * Object Node object.
  	 */
  public ObjectNode getStateAsObjectNode(String nodeName, boolean isCheckpoint) throws ThinException
  {
    ObjectNode node = super.getStateAsObjectNode(nodeName, isCheckpoint);
    boolean hasState = (node != null );
    if ( node == null )
    {
      node = new ObjectNode(nodeName);
    }
    String visibleTool = getVisibleTool();
    String baseVisibleTool = (isCheckpoint) ? m_checkpointState.visibleTool : m_baseState.visibleTool;
    // The visible tool is written only when it differs from the baseline. compareObj is used so
    // that null can be compared. For example, baseline "ab" with current "ab" writes nothing.
    if (!Utility.compareObj(visibleTool, baseVisibleTool))
    {
      hasState = true;
      node.addProperty(VISIBLETOOL_ID, visibleTool);
	  }
    return  (hasState) ? node : null;
  }

  /**
    Assigns the ThinDataviewCommon view that this ViewToolbar will perform
    actions on.
  */
  public void setView(ThinDataviewCommon view)
  {
    m_view = view;

		// The view's error handler is adopted only if this toolbar has none yet.
		if (view != null && m_errorHandler == null)
			addErrorHandler(view.getErrorHandler());

		if (m_viewTools != null)
    {
      Enumeration e = m_viewTools.elements();
      while (e.hasMoreElements())
      {
        ViewTool viewTool = (ViewTool)e.nextElement();
        // ViewTools may have to know about their view
        viewTool.setView(view);
      }
    }
  }

  /**
    Returns the ThinDataviewCommon view that this ViewToolbar is working with.
  */
  public ThinDataviewCommon getView()
  {
    return(m_view);
  }

  /**
    Adds a ViewToolListener to be notified when a event occurs in
    one of this ViewToolbar's ViewTools.
  */
  public void addViewToolListener(ViewToolListener l)
  {
    // Add the view tool listener to the list
    if (m_listeners == null)
      m_listeners = new Vector();
    // Duplicates are kept out of this list. Each tool's addViewToolListener is still called for
    // every request.
    if (!m_listeners.contains(l))
      m_listeners.addElement(l);

    // Also propagate to the ViewTools in the ViewToolbar

    if (m_viewTools != null)
    {
      Enumeration e = m_viewTools.elements();
      while (e.hasMoreElements())
      {
        ViewTool viewTool = (ViewTool)e.nextElement();
        viewTool.addViewToolListener(l);
      }
    }
  }

  /**
    Removes a ViewToolListener.
  */
  public void removeViewToolListener(ViewToolListener l)
  {
    // Remove the view tool listener from the list
    if (m_listeners != null)
      m_listeners.removeElement(l);

    // Also remove from the ViewTools in the ViewToolbar

    if (m_viewTools != null)
    {
      Enumeration e = m_viewTools.elements();
      while (e.hasMoreElements())
      {
        ViewTool viewTool = (ViewTool)e.nextElement();
        viewTool.removeViewToolListener(l);
      }
    }
  }

  /**
    Assigns the name of the ThinBean representing this this ViewToolbar.
    This name is propagated down to all the ViewTools added to this
    ViewToolbar.
    @param thinBeanName the name of the ThinBean that displays this ViewToolbar.
  */
  public void setThinBeanName(String thinBeanName)
  {
    super.setThinBeanName(thinBeanName);
    if (m_viewTools != null)
    {
      Enumeration e = m_viewTools.elements();
      while (e.hasMoreElements())
      {
        ViewTool viewTool = (ViewTool)e.nextElement();
        // Each tool receives this toolbar's name, not a new name of its own.
        viewTool.setToolbarName(thinBeanName);
      }
    }
  }

  /**
    Called when an event is raised on this View Toolbar by a ViewTool or otherwise.  It returns
    the return code that the servlet should return to the framework.
    @param provider A QueryParameterProvider that can be used to retrieve various
    query parameters associated with the event.
    @returns the return code that the servlet should return to the framework.
  */
  public int handleComponentEvent(QueryParameterProvider provider) throws ThinException
  {
    String event = provider.getQueryParameter("event");
    // The request must carry an "event" parameter. Any event other than show or hide is treated as
    // a tool event.
    if (event.equals("bi_showTool"))
      return(handleShowToolEvent(provider));
    else if (event.equals("bi_hideTools"))
      return(handleHideToolsEvent());
    else //view event. Route it to the appropriate tool.
      return(handleViewToolEvent(provider));
  }

  /** Handles the event to hide all ViewTools
    */
  protected int handleHideToolsEvent()
  {
    if (m_viewTools != null)
    {
      Enumeration e = m_viewTools.elements();
      while (e.hasMoreElements())
      {
        ViewTool viewTool = (ViewTool)e.nextElement();
		// Unlike setVisibleTool(null), hiding every tool here leaves m_lastVisibleTool unchanged.
		viewTool.setVisible(false);
      }  
    }
    return(0);
  }

  /** Handles the event to show a given ViewTool. The query parameter
      bi_tool is the name of the view tool.
    */
  protected int handleShowToolEvent(QueryParameterProvider provider)
  {
  	String toolName = provider.getQueryParameter("bi_tool");
  	setVisibleTool(toolName);
    return(0);
  }

   /** Route events to the ViewTool whose name corresponds to the
       value of the bi_origin query parameter.
    */
  protected int handleViewToolEvent(QueryParameterProvider provider) throws ThinException
  {
    String origin = provider.getQueryParameter("bi_origin");
    if (m_viewTools != null && origin != null)
    {
      // First try tools implementing BaseViewTool
      Enumeration e = m_viewTools.elements();
      while (e.hasMoreElements())
      {
        ViewTool viewTool = (ViewTool)e.nextElement();
        // First pass: BaseViewTool origins are prefixed with the toolbar name. For example,
        // toolbar "vt" and tool "ab" give the origin "vtab".
        if (viewTool instanceof BaseViewTool &&
        origin.equals(getThinBeanName()+viewTool.getThinBeanName()))
          return(viewTool.handleEvent(provider));
      }

      // Next try tools directly mapping to the origin name
      e = m_viewTools.elements();
      while (e.hasMoreElements())
      {
        ViewTool viewTool = (ViewTool)e.nextElement();
        // Second pass: any tool whose own name equals the origin. Returns 1 when no origin is
        // given or no tool matches.
        if (origin.equals(viewTool.getThinBeanName()))
          return(viewTool.handleEvent(provider));
      }
    }
    return(1);
  }

  /**
    Sets the visibility of this ViewToolbar. A ViewToolbar also
    sets the visibility of its view tools.
    @param toolName the unique identifier string for a ViewTool.
    Only the ViewTool with this identifier in a dataview's set of tools
    will be made visible.  Identifiers associated with tools that have
    already been added to the toolbar are retrieved from getViewTools().
  */
  public void setVisibleTool(String toolName)
  {
    if (m_viewTools != null)
    {
      Enumeration e = m_viewTools.elements();
      while (e.hasMoreElements())
      {
        ViewTool viewTool = (ViewTool)e.nextElement();
    	  String name = viewTool.getThinBeanName();
        // Null hides every tool. Otherwise every tool must have a non-null name, and only exact
        // matches become visible.
        if (toolName == null)
          viewTool.setVisible(false);
        else
          viewTool.setVisible(name.equals(toolName));
      }
    }

		// Set last visible tool.  This is the last visible view tool set by
		// something other than hiding all view tools.  It doesn't include other freeform
		// reasons where tools have been made hidden/disabled.  Mostly used to remove/restore
    // the visible view tool when tools are disabled.  A null tool name means "hide all tools".
		m_lastVisibleTool = toolName;
	}


  /** Return the visibility of this ViewToolbar.
      This method is used externally to guarantee that state known only
      by the ViewToolbar is saved with the persistence object node.
    */
  public String getVisibleTool()
  {
    if (m_viewTools != null)
    {
      Enumeration e = m_viewTools.elements();
      while (e.hasMoreElements())
      {
        ViewTool viewTool = (ViewTool)e.nextElement();
        // Returns the first visible tool in insertion order, or null when none is visible.
        if (viewTool.isVisible())
          return(viewTool.getThinBeanName());
      }
    }
    return null;
  }

  /**
    Returns the value of member variable m_lastVisibleTool
  */
  public String getLastVisibleTool() { return(m_lastVisibleTool); }

  /**
     Adds a ViewTool and passes it this toolbar's view, locale, name
     and listeners.
    */
  public void addViewTool(ViewTool viewTool)
  {
    if (m_viewTools == null)
      m_viewTools = new Vector();
    if (viewTool != null)
    {
      // A BaseViewTool becomes a child and takes the toolbar's current partial-render settings
      // when it is added.
      if (viewTool instanceof BaseViewTool)
      {
              BaseViewTool bvt = (BaseViewTool)viewTool;
              addChild(bvt);
              bvt.setPartialTargets(getPartialTargets());
              bvt.setPartialRenderEnabled(isPartialRenderEnabled());
      }

    // For a tool already present, the vector is unchanged, but the calls around this one still run
    // again.
    if (!m_viewTools.contains(viewTool))
      m_viewTools.addElement(viewTool);

      viewTool.setView(m_view);
      viewTool.setLocale(m_locale);
      viewTool.setToolbarName(getThinBeanName());

      // Must add all listeners when tool is added..
      if (m_listeners != null)
      {
        Enumeration e = m_listeners.elements();
        while (e.hasMoreElements())
        {
          // Existing listeners are given to each new tool, so listeners and tools can be added in
          // either order.
          viewTool.addViewToolListener((ViewToolListener) e.nextElement());
        }
      }
    }
  }

  /**
    Removes a ViewTool.
   */
  public void removeViewTool(ViewTool viewTool)
  {
    if (m_viewTools != null)
    {
      if (viewTool instanceof BaseViewTool)
        removeChild((BaseViewTool)viewTool);

      m_viewTools.removeElement(viewTool);

      // Only the toolbar name is cleared. The removed tool keeps its view and listeners.
      viewTool.setToolbarName(null);
    }
  }

  /**
    Returns the vector of ViewTools currently contained in this ViewToolbar
    */
  public Vector getViewTools()
  {
    // This returns the internal Vector itself. Tools added through it skip the setup done in
    // addViewTool.
    return(m_viewTools);
  }

  public void setLocale(Locale loc)
  {
    // Tools added later receive the locale through addViewTool.
    super.setLocale(loc);
    // Propagate down to the tools
    if (m_viewTools != null)
    {
      Enumeration e = m_viewTools.elements();
      while (e.hasMoreElements())
      {
        ViewTool viewTool = (ViewTool)e.nextElement();
        viewTool.setLocale(loc);
      }
    }

  }

  /**
   * The name of the default ThinBean for this component.
   */
  protected String m_defaultName = "vt";

  protected Vector m_listeners;
  protected Vector m_viewTools; //array of tools in this View toolbar
  protected ThinDataviewCommon m_view; // the view being operated on.

  public boolean isPartialRenderEnabled()
  {
  	return m_partialRenderedEnabled;
  }

  public void setPartialRenderEnabled(boolean enabled)
  {
  	// This reaches only BaseViewTool tools. Tools added later pick the value up in addViewTool.
  	m_partialRenderedEnabled = enabled;

    // Propagate down to children
    if (m_viewTools != null)
    {
      Enumeration e = m_viewTools.elements();
      while (e.hasMoreElements())
      {
        ViewTool viewTool = (ViewTool)e.nextElement();
        if (viewTool instanceof BaseViewTool)
        	((BaseViewTool) viewTool).setPartialRenderEnabled(enabled);
      }
    }
  }

  public String[] getPartialTargets()
  {
  	return m_partialTargets;
  }

  public void setPartialTargets(String[] partialTargets)
  {
  	// This reaches only BaseViewTool tools. Tools added later pick the targets up in addViewTool.
  	m_partialTargets = partialTargets;

    // Propagate down to children
    if (m_viewTools != null)
    {
      Enumeration e = m_viewTools.elements();
      while (e.hasMoreElements())
      {
        ViewTool viewTool = (ViewTool)e.nextElement();
        if (viewTool instanceof BaseViewTool)
           ((BaseViewTool) viewTool).setPartialTargets(partialTargets);
      }
    }
  }

  protected boolean m_partialRenderedEnabled = false;
  protected String[] m_partialTargets = null;

  /**
    Container used to remembering the state of this ThinBean.
  */
  class BaseState
  {
    public String visibleTool;
  }

  // Various objects for tracking the state of this ThinBean.
  protected BaseState m_checkpointState = new BaseState();
  /**
   * Both baselines start with a null visible tool until establishBaseState or
   * establishCheckpointState runs.
   */
  protected BaseState m_baseState = new BaseState();

  // Save the visible tool associated with this ViewToolbar.
  protected static final String VISIBLETOOL_ID = "t";
}
