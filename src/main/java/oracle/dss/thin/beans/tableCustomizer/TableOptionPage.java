package oracle.dss.thin.beans.tableCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.DialogEvent;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.gridViewCustomizer.TitlesSection;

/**
 * TableOptionPage encapsulates general display option for table dataview.
 * A TitlesSection and a GeneralSection are added to this page as children.
 */
public class TableOptionPage extends BaseTablePage
{

  /**
	 * Constructor
	 */
  public TableOptionPage()
  {
    // Initialization
    setThinBeanName("co");
    // TitlesSection
    TitlesSection title = new TitlesSection();
    // Only GeneralSection is kept in a field, because populateComponentMessageData forwards only
    // to it.
    addChild(title);
    // GeneralSection
    m_general = new GeneralSection();
    addChild(m_general);
  }
  protected GeneralSection m_general = null;

  /**
   * Return the panel title
   *
   * @return String - The title of the panel
   */
  public String getTrainTitle()
  {
    // A title set on the superclass wins. Otherwise the localized default is used. getTitle and
    // getDescription follow the same rule.
    if ( super.getTrainTitle()==null )
    {
      return getResourceString("tableOptionTitle");
    }
    else
    {
      return super.getTrainTitle();
    }
  }

  /**
   * Return the page title
   *
   * @return String - The page title
   */
  public String getTitle()
  {
    if ( super.getTitle()==null )
    {
      return getResourceString("tableOptionTitle");
    }
    else
    {
      return super.getTitle();
    }
  }

  /**
   * Return the description of the page
   *
   * @return String - Description of the page
   */
  public String getDescription()
  {
    if ( super.getDescription() == null )
    {
      return getResourceString("tableOptionDescription");
    }
    else
    {
      return super.getDescription();
    }
  }

  /**
   * Return the UINode content of this page
   *
   * @param context - RenderingContext.
   */
  public UINode getContentUINode(RenderingContext context)
  {
    return new TableOptionPageBean(this);
  }

  /**
	 * Returns the events for buttons on the action bar
	 */
  public String[] getPageButtonEvents()
  {
    // These event names must match the ones tested in handleComponentEvent and
    // getPageButtonEventLabel.
    String[] evts = {"bi_cancel","bi_applyDlg"};

    return evts;
  }

  /**
	 * Provide the text label to be displayed in each button
	 */
  public String getPageButtonEventLabel(String event)
  {
    if (event != null && event.equals("bi_cancel"))
      return getResourceString("cancel");

    if (event != null && event.equals("bi_applyDlg"))
      return getResourceString("apply");

    return null;
  }

  /**
   * Return the component page title
   *
   * @param context - RenderingContext
   */
  protected String getComponentPageTitle(RenderingContext context)
  {
    return getTitle();
  }


  /**
   * Return the page status text
   *
   * @return String - Localized page status text.
   */
  protected String getPageStatusText()
  {
    return getDescription();
  }

  /**
	 * Handle all the events in the table option page and it sub sections.
	 */
  public int handleComponentEvent(QueryParameterProvider provider) throws ThinException
  {
    // The request must carry an "event" parameter, because a missing one is dereferenced here.
    String event = provider.getQueryParameter("event");
    // For apply button.
    if ( event.equals("bi_applyDlg") )
    {
      return handleApplyPanelEvent(provider);
    }
    else if ( event.equals("bi_cancel") )
    {
      return handleCancelEvent(provider);
    }
    else
    {
      return super.handleComponentEvent(provider);
    }

  }

  /**
	 * Handle the event for Apply button. Fire the DialogEvent for other listener
	 */
  protected int handleApplyPanelEvent(QueryParameterProvider provider) throws ThinException
  {
    // When validation fails, this returns 1 and fires no dialog event, so the user stays on the
    // page.
    if ( validateNext(provider) )
    {
      // The change is applied before the OK event fires, so listeners already see the updated
      // original table.
      this.getDataviewPageContext().apply();
      // 0: OK dialog event
      fireDialogEvent(new DialogEvent(this, 0, provider));
      return 0;
    }
    else
    {
      return 1;
    }
  }

  /**
	 * Handle the event for Cancel button. Fire the DialogEvent for listener
	 */
  protected int handleCancelEvent(QueryParameterProvider provider)
  {
    // 1: cancel dialog event
    fireDialogEvent(new DialogEvent(this, 1, provider));
    // Cancel fires its event without calling apply, so the working copy's changes never reach the
    // original table.
    return 0;
  }

  /**
	 * Pass the populateComponentMessageData to GeneralSection class
	 */
  protected void populateComponentMessageData(RenderingContext context, BIMessageData messageData)
  {
    if ( m_general != null )
    {
      m_general.populateComponentMessageData(context, messageData);
    }
  }

}
