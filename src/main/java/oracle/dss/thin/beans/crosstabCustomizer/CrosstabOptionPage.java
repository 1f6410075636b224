package oracle.dss.thin.beans.crosstabCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.DialogEvent;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewPageContext;
import oracle.dss.thin.beans.gridViewCustomizer.TitlesSection;

/**
 * class CrosstabOptionPage is the second step of the crosstab wizard, which defines
 * options like title, title text.
 *
 */
public class CrosstabOptionPage extends BaseCrosstabPage
{
  /**
   * The titles section comes first, then the general section. The general section is kept because
   * it supplies the page's message data.
   */
  public CrosstabOptionPage()
  {
    setThinBeanName("co");
    addChild(new TitlesSection());
    m_general = new GeneralSection();
    addChild(m_general);
  }

  public String getTrainTitle()
  {
    // The title, train title and description fall back to resource strings only when none was set
    // explicitly.
    if (super.getTrainTitle() == null)
      return getResourceString("crosstabOptionTitle");
    else
      return super.getTrainTitle();
  }

  public String getTitle()
  {
    if (super.getTitle() == null)
      return getResourceString("crosstabOptionTitle");
    else
      return super.getTitle();
  }

  public String getDescription()
  {
    if (super.getDescription() == null)
      return getResourceString("crosstabOptionDescription");
    else
      return super.getDescription();
  }

  public UINode getContentUINode(RenderingContext rc)
  {
    UINode node = new CrosstabOptionPageBean(this);
    return node;
  }

  /**
   * returns an array of event strings that the updated panel emits if
   * users click on the corresponding buttons. This usually contains
   * at least 'Cancel' and 'Apply.' By default the array only contains
   * 'Cancel' and 'ApplyDlg.' Subclasses can override if they need
   * more buttons with more events.
   */
  public String[] getPageButtonEvents()
  {
    // These are the two events that handleComponentEvent routes itself.
    String[] events = {
      "bi_cancel",
      "bi_applyDlg"
    };
    return events;
  }

  /**
   * returns the label to be used on the button associated with the passed
   * in event string. By default it only translates the cancel and
   * apply-dialog events. Subclasses can override if they need more
   * event translation.
   *
   * @param event string name of the event that is returned by one of the
   *              button being clicked.
   */
  public String getPageButtonEventLabel(String event)
  {
    // Null or unknown events get no label.
    if (event != null && event.equals("bi_cancel"))
      return getResourceString("cancel");
    else if (event != null && event.equals("bi_applyDlg"))
      return getResourceString("apply");
    else
      return null;
  }

  protected String getComponentPageTitle(RenderingContext rc)
  {
    return getTitle();
  }
  
  protected String getPageStatusText()
  {
    // return page description as the status text
    return getDescription();
  }
  
  public int handleComponentEvent(QueryParameterProvider provider) throws ThinException
  {
    String eventString = provider.getQueryParameter("event");
    
    // The request must carry an event parameter. Events other than apply and cancel go to the
    // superclass.
    if(eventString.equals("bi_applyDlg"))
    {
      return handleApplyPanelEvent(provider);
    }
    else if(eventString.equals("bi_cancel"))
    {
      return handleCancelEvent(provider);
    }
    else
      return super.handleComponentEvent(provider);
  }
	
	/**
	 * Returns 0 after applying the context and firing the dialog event. Returns 1 when validation
	 * fails, and then nothing is applied and no event is fired.
	 */
	protected int handleApplyPanelEvent(QueryParameterProvider provider) throws ThinException
  {
    // validate data view page context values 
    if (validateNext(provider)) 
    {
      // then apply changes and notify the dialog listeners
      DataviewPageContext context = getDataviewPageContext();
      context.apply(); 
      
      DialogEvent de = new DialogEvent(this, 0, provider);
      fireDialogEvent(de);
      return 0;
    }
    else
      return 1;  // return the state of invalidation
  }
  	
	/**
	 * Cancel fires its dialog event without applying, so edits held in the context are not copied
	 * back.
	 */
	protected int handleCancelEvent(QueryParameterProvider provider)
	{
	  DialogEvent de = new DialogEvent(this, 1, provider);
      fireDialogEvent(de);
      return 0;
	}
	  
  // string messages
  protected void populateComponentMessageData(RenderingContext rc,
                                              BIMessageData messageData)
  {
    // Only the general section contributes message data.
    if(m_general != null)
      m_general.populateComponentMessageData(rc, messageData);
  }

  // general options section of the page
  protected GeneralSection m_general = null;

}
