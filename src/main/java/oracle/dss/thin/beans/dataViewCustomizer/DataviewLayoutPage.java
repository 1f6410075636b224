/*
 * Provides the layout step of a data view customizer: a DataviewRotateTool child edits the layout,
 * and this page gives it the view, layout access and data director from a DataviewPageContext.
 * setDataviewPageContext must run before apply or any data director request, since both read that
 * context. Titles and descriptions come from resource keys chosen by view type. The two page
 * buttons route through handleComponentEvent: apply validates, applies the context and fires
 * DialogEvent code 0, while cancel fires code 1 and applies nothing.
 */
package oracle.dss.thin.beans.dataViewCustomizer;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.DialogEvent;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.crosstab.ThinCrosstab;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.thin.beans.table.ThinTable;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataSource;
import oracle.dss.util.LayoutAccess;

/**
 * The data view Layout Page
 */
public class DataviewLayoutPage extends BaseDataviewPage
{
  /**
   * Constructor
   */
  public DataviewLayoutPage()
  {
    setThinBeanName("lo");

    // The tool is created once here and registered as a child; the null checks on m_layout further
    // down only matter if a subclass reassigns this protected field.
    m_layout = new DataviewRotateTool(this);
    addChild(m_layout);
  }

  @Override
  public UINode getContentUINode(RenderingContext context)
  {
    // Built on first request and reused; the bean holds this page as its attribute.
    if (m_UINode == null)
      m_UINode = new DataviewLayoutPageBean(this);
    return m_UINode;
  }

  /**
   * This is where the object is attached to a data view, and we set the LayoutAccess
   *
   */
  @Override
  public void setDataviewPageContext(DataviewPageContext context)
  {
    super.setDataviewPageContext(context);
    // Also kept in m_context, which DataviewRotateTool.createDataDirector reads to reach the
    // context's data director.
    super.m_context = context;

    if (context != null)
    {
      LayoutAccess lo = context.getLayoutAccess();
      ThinDataviewCommon view = context.getView();
      // A table view is wired even without a layout access, so the tool then gets a null one; a
      // graph or crosstab whose context has no layout access leaves the tool as it was.
      if (lo != null || view instanceof ThinTable)
      {
        m_layout.setView(view);
        m_layout.setLayoutAccess(lo);
      }
    }
  }

  @Override
  public boolean validateNext(QueryParameterProvider provider)
  {
    // The tool's outcome is not used, so this returns true and handleApplyPanelEvent takes its
    // apply branch unless a subclass overrides this method.
    m_layout.validateNext(provider);

    return true;
  }

  public AdvancedRotate getAdvancedRotate()
  {
    return m_layout;
  }

  public void setLayoutAccess(LayoutAccess la)
  {
    m_layout.setLayoutAccess(la);
  }

  @Override
  public String getTrainTitle()
  {
    // An explicitly set train title wins; otherwise the key follows the view type, e.g. a
    // ThinGraph view gives graphLayoutTitle, and no context or any other view type falls back to
    // dataviewLayoutTitle.
    if (super.getTrainTitle() == null)
    {
      if (getDataviewPageContext() != null)
      {
        ThinDataviewCommon view = getDataviewPageContext().getView();
        if (view instanceof ThinCrosstab)
        {
          return getResourceString("crosstabLayoutTitle");
        }
        else if (view instanceof ThinGraph)
        {
          return getResourceString("graphLayoutTitle");
        }
        else if(view instanceof ThinTable)
        {
          return getResourceString("tableLayoutTitle");
        }
      }
      return getResourceString("dataviewLayoutTitle");
    }
    else
      return super.getTrainTitle();
  }
 
  @Override
  public String getTitle()
  {
    // Same choice of keys as getTrainTitle, with the explicitly set title as the override.
    if (super.getTitle() == null)
    {
      if (getDataviewPageContext() != null)
      {
        ThinDataviewCommon view = getDataviewPageContext().getView();
        if (view instanceof ThinCrosstab)
        {
          return getResourceString("crosstabLayoutTitle");
        }
        else if (view instanceof ThinGraph)
        {
          return getResourceString("graphLayoutTitle");
        }
        else if(view instanceof ThinTable)
        {
          return getResourceString("tableLayoutTitle");
        }
      }
      return getResourceString("dataviewLayoutTitle");
    }
    else
      return super.getTitle();
  }

  @Override
  public String getDescription()
  {
    // Picks the description keys in the same order, crosstab, graph, table, then the generic
    // dataviewLayoutDescription.
    if (super.getDescription() == null)
    {
      if (getDataviewPageContext() != null)
      {
        ThinDataviewCommon view = getDataviewPageContext().getView();
        if (view instanceof ThinCrosstab)
        {
          return getResourceString("crosstabLayoutDescription");
        }
        else if (view instanceof ThinGraph)
        {
          return getResourceString("graphLayoutDescription");
        }
        else if(view instanceof ThinTable)
        {
          return getResourceString("tableLayoutDescription");
        }
      }
      return getResourceString("dataviewLayoutDescription");
    }
    else
      return super.getDescription();
  }

  @Override
  public String[] getPageButtonEvents()
  {
    // Only these two events get buttons; handleComponentEvent answers both itself and passes every
    // other event to the superclass.
    return new String[] {"bi_cancel", "bi_applyDlg"};
  }

  @Override
  public String getPageButtonEventLabel(String event)
  {
    // Any other event, or null, gets no label.
    if(event != null && event.equals("bi_cancel"))
    {
      return getResourceString("cancel");
    }
    else if(event != null && event.equals("bi_applyDlg"))
    {
      return getResourceString("apply");
    }
    return null;
  }

  @Override
  protected String getComponentPageTitle(RenderingContext context)
  {
    return getTitle();
  }

  @Override
  protected String getPageStatusText()
  {
    return getDescription();
  }

  @Override
  public int handleComponentEvent(QueryParameterProvider provider) throws ThinException
  {
    String event = provider.getQueryParameter("event");
    // Expects the request to carry an event parameter.
    if(event.equals("bi_applyDlg"))
    {
      return handleApplyPanelEvent(provider);
    }
    else if(event.equals("bi_cancel"))
    {
      return handleCancelEvent(provider);
    }

    return super.handleComponentEvent(provider);
  }

  /**
   * Handle the click event for "apply" or "OK" button
   *
   * @param  provider  holds query parameters for current request
   *
   * @return           action code   0 - normal,   1 - just return
   */
  protected int handleApplyPanelEvent(QueryParameterProvider provider)
    throws ThinException
  {
    // Order matters: validation first, then the context applies its edits, then listeners get code
    // 0; a page context must already be set for the apply call.
    if(validateNext(provider))
    {
      // apply the changes
      getDataviewPageContext().apply();

      fireDialogEvent(new DialogEvent(this, 0, provider));

      // return normal
      return 0;
    }
    else
    {
      return 1;
    }
  }


  protected int handleCancelEvent(QueryParameterProvider provider)
  {
    // Code 1 tells dialog listeners the user cancelled; the context keeps its edits unapplied.
    fireDialogEvent(new DialogEvent(this, 1, provider));

    //return normal
    return 0;
  }

  /*
  * Method: setLocale
  * Purpose:  sets the locale used to render this object.
  */
  @Override
  public void setLocale(Locale loc)
  {
    super.setLocale(loc);
    if (getAdvancedRotate() != null)
    {
      // Passes the locale on so the rotate tool renders with the same locale as the page.
      getAdvancedRotate().setLocale(loc);
    }
  }  

  /**
   * dimension label type
   * dimLongName, dimName, dimShortName, dimMediumName
   */
  public String getDisplayLabelType()
  {
    if (m_layout != null)
    {
      return m_layout.getDisplayLabelType();
    }
    return null;
  }

  public void setDisplayLabelType(String strDisplayLabelType)
  {
    // Null or any name outside the four accepted ones is ignored, keeping the tool's previous
    // setting.
    if (m_layout != null && strDisplayLabelType != null)
    {
      if (strDisplayLabelType.equals("dimLongName") ||
          strDisplayLabelType.equals("dimName") ||
          strDisplayLabelType.equals("dimShortName") ||
          strDisplayLabelType.equals("dimMediumName"))
      {
        m_layout.setDisplayLabelType(strDisplayLabelType);
      }
    }
  }

  public String getDisplayMemberLabelType()
  {
    if (m_layout != null)
    {
      return m_layout.getDisplayMemberLabelType();
    }
    return null;
  }

  public void setDisplayMemberLabelType(String strDisplayMemberLabelType)
  {
    if (m_layout != null && strDisplayMemberLabelType != null)
    {
      // Accepts only longName, value, shortName or mediumName; anything else, including null,
      // leaves the tool unchanged.
      if (strDisplayMemberLabelType.equals("longName") ||
          strDisplayMemberLabelType.equals("value") ||
          strDisplayMemberLabelType.equals("shortName") ||
          strDisplayMemberLabelType.equals("mediumName"))
      {
        m_layout.setDisplayMemberLabelType(strDisplayMemberLabelType);
      }
    }
  }

  // This is a limited version of AdvancedRotate which uses the page context's DataDirector
  static class DataviewRotateTool extends AdvancedRotate
  {
    final DataviewLayoutPage page;
    DataviewRotateTool(DataviewLayoutPage page)
    {
      this.page = page;
    }
    /**
     * Both arguments are ignored: the tool always uses the page context's data director, so it
     * edits through the same context the page later applies.
     */
    protected DataDirector createDataDirector(DataSource ds, LayoutAccess lo)
    {
      return ((DataviewLayoutPage)page).m_context.getDataDirector();
    }
    @Override
    public boolean isStandalone()
    {
      // Marks the tool as hosted by this page rather than standing on its own.
      return false;
    }
  }

  protected UINode m_UINode = null; // the cabo object to render this page
  protected AdvancedRotate m_layout = null; //the rotate tool providing the contents for this panel
}
