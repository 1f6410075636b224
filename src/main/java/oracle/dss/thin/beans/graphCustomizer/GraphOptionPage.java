package oracle.dss.thin.beans.graphCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.DialogEvent;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;

/**
 * Represents a component for the main graph options page.
 * Includes the buttons, delegating all the sections to subcomponents.
 * The test mappings are:
 * <BR/>btnCancel:bi_cancel
 * <BR/>btnApply:bi_applyDlg
 * <BR/>
 * <BR/>
 *
 */
public class GraphOptionPage extends BaseGraphPage
{
  /**
   * constructor
   */
  public GraphOptionPage()
  {
    setThinBeanName("go");
    addChild(new TitlesSection());
    addChild(new GeneralSection());
    // Size and axis sections are also kept in fields because populateComponentMessageData forwards
    // to them. The other sections are only children.
    m_size = new SizeSection();
    addChild(m_size);
    addChild(new SeriesSection());
    m_XAxis = new XAxisLabelsSection();
    addChild(m_XAxis);
    m_Y1Axis = new YAxisScaleSection(false);
    addChild(m_Y1Axis);
    m_Y2Axis = new YAxisScaleSection(true);
    addChild(m_Y2Axis);
  }


  /**
   * Gets the train title for the component, used by trainstop for display.
   * The default is a resource string.
   *
   * @return the component's title or null if none set
   */
  @Override
  public String getTrainTitle()
  {
    if (super.getTrainTitle() == null)
      return getResourceString("graphOptionTitle");
    else
      return super.getTrainTitle();
  }

  /**
   * Gets the title for the component.
   * The default is a resource string.
   *
   * @return the component's title or null if none set
   */
  @Override
  public String getTitle()
  {
    if (super.getTitle() == null)
      return getResourceString("graphOptionTitle");
    else
      return super.getTitle();
  }

  @Override
  public String getDescription()
  {
    if (super.getDescription() == null)
      return getResourceString("graphOptionDescription");
    else
      return super.getDescription();
  }

  @Override
  public UINode getContentUINode(RenderingContext rc)
  {
    return new GraphOptionPageBean(this);
  }
  // extends button area - add a button
  @Override
  public String [] getPageButtonEvents()
  {
    // These names must match the ones dispatched in handleComponentEvent and labelled in
    // getPageButtonEventLabel.
    return new String [] {"bi_cancel", "bi_applyDlg"};
  }
  // extends button area - get button label
  @Override
  public String getPageButtonEventLabel(String sEvent)
  {
    if ((sEvent != null) && sEvent.equals("bi_cancel"))
      return getResourceString("cancel");
    else if ((sEvent != null) && sEvent.equals("bi_applyDlg"))
      return getResourceString("apply");
    else
      return null;
  }
  @Override
  protected String getComponentPageTitle(RenderingContext rc)
  {
    return getTitle();
  }

  @Override
  protected String getPageStatusText() {
    return getDescription();
  }
  /**
   * Event dispatch method.
   *
   */
  @Override
  public int handleComponentEvent(QueryParameterProvider qpp) throws ThinException
  {
    String event = qpp.getQueryParameter("event");
    // Apply and cancel are handled here; every other event goes to the base page.
    if (event.equals("bi_applyDlg")) {
      return handleApplyPanelEvent(qpp);
    } else if (event.equals("bi_cancel")) {
      return handleCancelEvent(qpp);
    } else
      return super.handleComponentEvent(qpp);
  }

  /**
   * Handle apply panel event
   * @param qpp
   * @return int
   */
  protected int handleApplyPanelEvent(QueryParameterProvider qpp) throws ThinException
  {
    //don't call super handler...
    // fire apply event
    if (validateNext(qpp))
    {
      // The working graph is copied onto the original before the dialog event fires, so listeners
      // see the applied graph.
      getGraphCustomizerContext().apply();
      fireDialogEvent(new DialogEvent(this, 0, qpp));
      return 0;
    }
    else
    {
      // When validation fails, nothing is applied and no dialog event fires.
      return 1;
    }

  }

  /**
   * Handle cancel event
   * @param qpp
   * @return int
   */
  protected int handleCancelEvent(QueryParameterProvider qpp)
  {
    // fire cancel event
    fireDialogEvent(new DialogEvent(this, 1, qpp));
    // Cancel fires dialog event 1 only; nothing is copied to the original graph.
    return 0;
  }

  public boolean validatePrevious(QueryParameterProvider qpp) throws ThinException
  {
    // Going back validates and transfers values the same way as going forward.
    return validateNext(qpp);
  }

  /**
   * Populate messagaData for bean
   * @param rc RenderingContext
   * @param mData BIMessageData
   */
  @Override
  protected void populateComponentMessageData(RenderingContext rc, BIMessageData mData)
  {
    // Each section is null-checked because the fields are protected and can be replaced.
    if ( m_size !=null) m_size.populateComponentMessageData( rc, mData);
    if (m_XAxis !=null) m_XAxis.populateComponentMessageData( rc, mData);
    if (m_Y1Axis !=null) m_Y1Axis.populateComponentMessageData( rc, mData);
    if (m_Y2Axis !=null) m_Y2Axis.populateComponentMessageData( rc, mData);
  }

  // //////////////////////////////////////////////////
  // Test-Related Data Members
  // //////////////////////////////////////////////////
  protected SizeSection m_size = null;
  protected XAxisLabelsSection m_XAxis = null;
  protected YAxisScaleSection m_Y1Axis = null;
  protected YAxisScaleSection m_Y2Axis = null;
}
