package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.PageThinBeanUI;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.util.Utility;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * This class provides the Format Information page for the BI Format customizer.
 * 
 */

public class InformationPage extends BaseFormatSection
{
  public InformationPage()
  {
    setThinBeanName("info");
  }

  /**
   * This method handles component events.  
   * This method should only be used by child Customizer components.
   * @param queryProvider
   * @return the event handled.
   */
  public int handleComponentEvent(QueryParameterProvider queryProvider) 
                                  throws ThinException
  {
    // The event parameter must be present. A null event makes equals throw.
    String  event = queryProvider.getQueryParameter("event");
    int     nResult = 0;

    // Only bi_applyFormat is handled here. Every other event goes to the base class.
    if (event.equals("bi_applyFormat"))
    {
      nResult = handleApplyEvent(queryProvider);
    }
    else
    {
      nResult = super.handleComponentEvent(queryProvider);
    }
    return nResult;
    
  } 

  /**
   * This method handles the apply event.
   * @return The event handled.
   */
  public int handleApplyEvent(QueryParameterProvider p) 
                              throws ThinException
  {  
    // Order matters: first close the child dialog on the parent page, then drop the breadcrumbs
    // for this page and its parent, then notify an enclosing FormatCustomizer. The parent must not
    // be null, because its own parent is read below.
    ChildThinBeanUI parent = getParentThinBean();
    // If the parent is not a PageThinBeanUI, the dialog is not cleared but the breadcrumbs are
    // still removed.
    if (parent instanceof PageThinBeanUI)
    {
      ((PageThinBeanUI)parent).setChildDialog(null);
    }
    // The customizer context must be set before apply.
    FormatCustomizerContext context = getFormatCustomizerContext();
    context.removeBreadCrumb(this);
    context.removeBreadCrumb(parent);

    // notify the enclosing FormatCustomizer, if there is one
    if (parent.getParentThinBean() instanceof FormatCustomizer)
      ((FormatCustomizer)parent.getParentThinBean()).fireDialogEvent(p, 0);
    // Always returns 0, whether or not a FormatCustomizer was notified.
    return 0;
  }

  
  /**
   * This method gets the WebBean representation of this object's content. 
   * @param context RenderingContext object
   * @return UINode object
   */
  public UINode getContentUINode(RenderingContext context)
  {
    if (m_UINode == null)
      m_UINode = new InformationPageBean(this);
    return m_UINode;
  }

  /**
   * This method gets the event types represented by the page's buttons.
   * If the button is named by something else, then the user might have to 
   * override. 
   * @return A String[] representing the events
   * @see #handleApplyEvent(oracle.dss.thin.beans.QueryParameterProvider)
   */
  public String[] getPageButtonEvents()
  {
    // The page has a single button. getPageButtonEventLabel returns null for any other event, so
    // no other button shows.
    return new String[] {"bi_applyFormat"};
  }


  /**
   * This method gets the button label associated with the event.
   * @param event String
   * @return the String that will label the button. If null,
   * the button will not show
   */
  public String getPageButtonEventLabel(String event)
  {
    // A null event gives no label, so no button.
    if (event == null)  return null;
    if (event.equals("bi_applyFormat"))
      return getResourceString("thinOK");

    return null;
  }

  /**
   * This method gets the button shortDescription associated with the event.
   * @param event String
   * @return the String that will be used as button's short description, 
   * if null, then use the label value
   */
  public String getPageButtonEventShortDesc(String event)
  {
    if ((event != null)&&(event.equals("bi_applyFormat")))
      return getResourceString("thinOKDesc");

    // Events other than bi_applyFormat fall back to the base description.
    return super.getPageButtonEventShortDesc(event);
  }

  /**
   * This method gets the function, bi_submit plus the event origin, that submits the form for the button event
   * @param context RenderingContext object
   * @param formName name of the form
   * @return the submit script function
   */
  public String getSubmitFormFunction(RenderingContext context, 
                                      String formName)
  {
    String eventSource = getEventSource();
    String eventOrigin = getEventOrigin();

    // The submit always sends bi_applyFormat to this bean's event target, and handleComponentEvent
    // routes that to handleApplyEvent.
    String submitScript = CaboUtils.getViewToolSubmitFormScript(context,                  
                                                                formName,
                                                                eventSource,
                                                                eventOrigin,
                                                                null,  //value of the text field
                                                                "bi_applyFormat",
                                                                null,  //source
                                                                getEventTarget("bi_applyFormat"));
    return "function bi_submit" + eventOrigin + "(){" + submitScript + "}";
  }         
  
  /*
  * Called to supply representative object content to build a persistence
  * representation of this object's state.
  * @param node ObjectNode object
  * @param defer boolean where true -> the node has a wrapper that acts 
  * like a reference or other deferred processing wrapper
  */
  public void setStateAsObjectNode(ObjectNode node, 
                                   boolean defer) throws ThinException
  {     
    // The base state is restored first, then this page's own property.
    super.setStateAsObjectNode(node, defer);

    // class-specific properties:
    PropertyNode prop = null;

    // Only the presence of the property matters. Its value is not read.
    prop = (node  == null) 
           ? null
           : node.getProperty(S_CHILD_DIALOG); 
    // A non-null parent must be a PageThinBeanUI, or the cast throws.
    if (prop != null)
    {
      // we are the active child
      if ((getParentThinBean() != null))
        ((PageThinBeanUI) getParentThinBean()).setChildDialog(this);
    }

  }

  /*
  * Called to extract representative object content to build a persistence
  * representation of this object's state.
  * @param objName String
  * @param defer boolean where true -> the node has a wrapper that acts 
  * like a reference or other deferred processing wrapper
  * @return ObjectNode object
  */
  public ObjectNode getStateAsObjectNode(String objName, 
                                         boolean defer) throws ThinException
  {

    // A null node from the base means it had nothing to save. A new node is created only so this
    // page can add its own property.
    ObjectNode node = super.getStateAsObjectNode(objName, defer);

    boolean modified = false;

    if (node != null)
      modified = true;
    else
      node = new ObjectNode(objName);

    // The parent must be a non-null PageThinBeanUI here. Unlike setStateAsObjectNode, there is no
    // null check.
    if ((((PageThinBeanUI)getParentThinBean()).getActiveChildDialog() == this))
    {
      modified = true;
      // class-specific properties:
      node.addProperty(S_CHILD_DIALOG, Utility.getBooleanAsChar(true));
    }

    // When neither the base nor this page has state, null is returned and nothing is persisted.
    if (modified == false)
      return null;
    
    return node;
  }


  /**
   * This property key is written only while this page is the active child dialog, and it is read
   * back by setStateAsObjectNode.
   */
  protected static final String S_CHILD_DIALOG = "cd";

  protected  UINode           m_UINode = null;
}
