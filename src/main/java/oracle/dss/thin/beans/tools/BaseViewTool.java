/*
 * Base class for web tools that act on one data view, such as a crosstab, table or graph. It keeps
 * the view, a listener list, display flags and partial-page settings. The DataAccess, DataDirector
 * and DataSource accessors walk from the view to its model to the object and return null if any
 * link is missing. The static helpers build the partial-render target list from the tool's own
 * settings. A hidden form field, named from the event origin, records whether the tool was on the
 * submitted page. isGridView and isGraph check the view type before subclasses render, and they
 * draw an error box when the view does not fit.
 */
package oracle.dss.thin.beans.tools;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.message.MessageBoxBean;
import oracle.dss.dataView.Model;
import oracle.dss.thin.beans.BaseThinBeanUI;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.PartialPageSupport;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.crosstab.ThinCrosstab;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataSource;

/**
 * This is the base class for the Web Tools.
 */
public abstract class BaseViewTool extends BaseThinBeanUI implements ViewTool, PartialPageSupport
{
  public BaseViewTool() {
  }

  public BaseViewTool(ThinDataviewCommon grid) {
    this();
    setView(grid);
  }

  public void setView(ThinDataviewCommon grid) {
    m_view = grid;
    // The view's error handler is adopted only while the tool has none of its own, so a handler
    // set earlier is kept when the view changes.
    if (m_view != null && m_errorHandler == null)
    {
      addErrorHandler(m_view.getErrorHandler());
    }
  }

  public ThinDataviewCommon getView() {
    return m_view;
  }

  /**
   * This method add the specified listener to the provider of view tool 
   * events.
   */
  public void addViewToolListener(ViewToolListener l) {
    // The listener list is created lazily on the first add. Until then, firing and removing do
    // nothing.
    if (m_listeners == null) {
      m_listeners = new Vector();
    }

    // A listener is added at most once, so registering it twice still gives one call per event.
    if (!m_listeners.contains(l)) {
      m_listeners.addElement(l);
    }
  }

  /**
   * This method remove a listener from the provider of view tool events.
   */
  public void removeViewToolListener(ViewToolListener l) {
    if (m_listeners != null) {
      m_listeners.removeElement(l);
    }
  }

  /**
   * This method dispatches a view tool event to the listeners including
   * the provider (source).
   */
  protected void fireViewToolEvent(ViewToolEvent e) {
    Vector listeners = null;
    if (m_listeners != null) 
    {
      // Dispatch works on a snapshot copy, so listeners added or removed during
      // handleViewToolEvent do not change the current loop.
      synchronized(this) {
        listeners = (Vector) m_listeners.clone();
      }
    }

    //fire to non-null listeners now
    if (listeners != null) {
      Enumeration enumeration = listeners.elements();
      while (enumeration.hasMoreElements()) {
        ViewToolListener l = (ViewToolListener) enumeration.nextElement();
        l.handleViewToolEvent(e);
      }
    }
  }

  public String getDisplayName() {
    return m_displayName;
  }

  public void setDisplayName(String displayName) {
    m_displayName = displayName;
  }

  /**
   * This method returns whether the tool is currently visible.
   */
  public boolean isVisible() {
    return m_bVisible;
  }

  /**
   * This method sets whether the tool is visible.
   */
  public void setVisible(boolean bVisible) {
    m_bVisible = bVisible;
  }

  public boolean isEnabled() {
    return m_bEnabled;
  }

  public void setEnabled(boolean bEnabled) {
    m_bEnabled = bEnabled;
  }

  public String getDestination() {
    return m_destination;
  }

  public void setDestination(String target) {
    m_destination = target;
  }

  public String getToolbarName() {
    return m_toolbarName;
  }

  public void setToolbarName(String toolbarName) {
    m_toolbarName = toolbarName;
  }

  /**
   * Convenience method
   */
  public DataAccess getDataAccess() {
    // Returns null when there is no view or the view has no model.
    DataAccess da = null;
    if (m_view != null) {
      Model model = m_view.getModel();
      if (model != null) {
        da = model.getDataAccess();
      }
    }

    return da;
  }

  /**
   * Convenience method
   */
  public DataDirector getDataDirector() {
    DataDirector dd = null;
    if (m_view != null) {
      Model model = m_view.getModel();
      if (model != null) {
        dd = model.getDataDirector();
      }
    }

    return dd;
  }
  /**
   * Convenience method
   */
  public DataSource getDataSource() {
    DataSource ds = null;
    if (m_view != null) {
      Model model = m_view.getModel();
      if (model != null) {
        ds = model.getDataSource();
      }
    }

    return ds;
  }


  public boolean isPartialRenderEnabled() {
    return m_partialRenderedEnabled;
  }

  public void setPartialRenderEnabled(boolean enable) {
    m_partialRenderedEnabled = enable;
  }

  public String[] getPartialTargets() {
    return m_partialTargets;
  }

  public void setPartialTargets(String[] partialTargets) {
    m_partialTargets = partialTargets;
  }

  public static String[] getPartialTargets(
    RenderingContext arc, BaseViewTool vt)
  {
    String [] partialTargets = null;

    // The result is null unless the rendering context supports partial pages and partial rendering
    // is on for this tool.
    if (CaboUtils.supportsPartialPage(arc)) 
    {
      if (vt.isPartialRenderEnabled()) 
      {
        String[] partialTargetIds = vt.getPartialTargets();
        
        if (partialTargetIds == null) 
        {
           // With no extra targets, only the tool's own ID is refreshed.
           partialTargets = new String[]{ getPartialTargetID(vt) };
        }
        else 
        {
           // The extra targets come first and the tool's ID is appended last. For example, targets
           // {"a","b"} with toolbar name "tb" give {"a","b","tb"}.
           partialTargets = new String[partialTargetIds.length + 1];
           for (int i=0; i < partialTargetIds.length; i++) {
             partialTargets[i] = partialTargetIds[i];
           }

           partialTargets[partialTargets.length - 1] = getPartialTargetID(vt); 
        }
      }
    }

    return partialTargets;
  }

  public static String getPartialTargetID(BaseViewTool tool)
  {
    // The toolbar name wins when set; otherwise the tool's event origin serves as its ID.
    String id = tool.getToolbarName();
    if (id == null) {
      id = tool.getEventOrigin();
    }

    return id;
  }

  public boolean isAdvancedLinksDisplayed() {
    return m_advancedLinksDisplayed;
  }

  public void setAdvancedLinksDisplayed(boolean displayed) {
    m_advancedLinksDisplayed = displayed;
  }

  public String getAdvancedLinkLabel() {
    return m_advancedLinkLabel;
  }

  public void setAdvancedLinkLabel(String label) {
    m_advancedLinkLabel = label;
  }

  /**
   * Returns a hidden field that marks this tool as rendered on the page.
   */
  public UINode getProcessInputField()
  {
    // The field is named "bi_pi" plus the event origin and carries the value "y". For an origin of
    // "x" it posts bi_pix=y.
    return new FormValueBean(getHiddenFieldName(), "y");
  }

  private String getHiddenFieldName() {
    return "bi_pi" + getEventOrigin();
  }

  /**
   * Returns true when the request lacks this tool's hidden field, meaning the tool was not part of
   * the submitted page.
   */
  protected boolean notRendered(QueryParameterProvider qpp) {
    return qpp.getQueryParameter(getHiddenFieldName()) == null;
  }

  /**
   * Returns true for a grid view. In an editable facet with no view, it installs a placeholder
   * crosstab and returns true. In an editable facet with some other view, it returns false
   * silently. Outside an editable facet, it renders an error box under the given id and returns
   * false, so callers should render nothing more.
   */
  public boolean isGridView(
    RenderingContext arc, UINode node, String id
    ) throws IOException 
  {
    if (getView() instanceof ThinGridView) {
      return true;
    }
    else if (CaboUtils.isEditableFacet(arc)) 
    {
      if (getView() == null) {
        //use a placeholder crosstab as the view
        setView(new ThinCrosstab());
        return true;
      }
    }
    else 
    {
      // The error text is resource 19428, with the thin bean name as its argument.
      String errorMsg = MessageFormat.format(
        getResourceString("19428"), 
        new String[]{getThinBeanName()}
        );

      MessageBoxBean box = new MessageBoxBean();
      box.setMessageType("error");
      box.setMessage(errorMsg);
      FlowLayoutBean flb = new FlowLayoutBean();
      flb.addIndexedChild(box);
      flb.setID(id);
      flb.render(arc);
    }

    return false;
  }

  /**
   * Same logic as isGridView, but it accepts a ThinGraph, uses a placeholder ThinGraph, and
   * reports resource 19429.
   */
  public boolean isGraph(
    RenderingContext arc, UINode node, String id
    ) throws IOException 
  {
    if (getView() instanceof ThinGraph) {
      return true;
    }
    else if (CaboUtils.isEditableFacet(arc)) 
    {
      if (getView() == null) {
        //use a placeholder graph as the view
        setView(new ThinGraph());
        return true;
      }
    }
    else
    {
      String errorMsg = MessageFormat.format(
        getResourceString("19429"),
        new String[]{getThinBeanName()}
        );

      MessageBoxBean box = new MessageBoxBean();
      box.setMessageType("error");
      box.setMessage(errorMsg);
      FlowLayoutBean flb = new FlowLayoutBean();
      flb.addIndexedChild(box);
      flb.setID(id);
      flb.render(arc);
    }

    return false;
  }

  /**
   * Returns false only when view, model, data source and data access all exist and the data access
   * class is neither of the two named classes. Any missing link counts as local.
   */
  public boolean isLocalDataSource() 
  {
    ThinDataviewCommon view = getView();
    if (view != null) 
    {
      Model model = view.getModel();
      if (model != null)
      {
        DataSource ds = model.getDataSource();
        if (ds != null)
        {
          DataAccess da = model.getDataAccess();
          if (da != null)
          {
            // The class name must match exactly, so a subclass of either class is treated as
            // non-local.
            String clsname = da.getClass().getName();
            if (!clsname.equals("oracle.dss.dataView.LocalDataSource") &&
                !clsname.equals("oracle.dss.graph.SampleDataSource"))
            {
              return false;
            }
          }
        }
      }
    }

    return true;
  }

  public abstract UINode getContentUINode();

  protected ThinDataviewCommon m_view;
  protected Vector m_listeners;
  protected String m_displayName;
  /**
   * Tools start hidden but enabled.
   */
  protected boolean m_bVisible = false;
  protected boolean m_bEnabled = true;
  protected String m_destination;
  protected String m_toolbarName;

  protected boolean m_partialRenderedEnabled = false;
  protected String [] m_partialTargets = null;
  protected boolean m_advancedLinksDisplayed = false;
  protected String m_advancedLinkLabel = null;

}
