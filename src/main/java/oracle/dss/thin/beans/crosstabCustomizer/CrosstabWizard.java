package oracle.dss.thin.beans.crosstabCustomizer;

import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewCustomizer;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewLayoutPage;
import oracle.dss.util.xml.ObjectNode;

/**
 * class CrosstabWizard is the root node of the crosstab customization, it contains
 * all the steps for crosstab wizard.
 */
public class CrosstabWizard extends DataviewCustomizer
{

  public CrosstabWizard()
  {
    setThinBeanName("cw");
    // The layout page comes before the option page, and the wizard starts on the layout page.
    addChild(new DataviewLayoutPage());
    addChild(new CrosstabOptionPage());
    setCurrentPageIndex(0);
  }
  
  /**
   * sets the crosstab customizer context.
   */
  public void setCrosstabCustomizerContext(CrosstabCustomizerContext context)
  {
    setDataviewPageContext(context);
  }
 
  /**
   * gets the crosstab customizer context.
   */
  public CrosstabCustomizerContext getCrosstabCustomizerContext()
  {
    return (CrosstabCustomizerContext)getDataviewPageContext();
  }

  /**
   * Mark the crosstab customizer as finished, ready to be unregistered and dismissed.
   */
  public void finished()
  {
    // The context is applied after the superclass finishes. This way the last edits reach the
    // original view even without a separate apply.
    super.finished();
    
    // Just to be sure that user applies her last changes.
    if(m_DataviewPageContext != null)
    {
      getCrosstabCustomizerContext().apply();
    }
  }

  /**
   * Reset the wizard back to the first page.
   */
  public void reset()
  {
    setCurrentPageIndex(0);

    // Set the current context again so the pages reset with it.
    setCrosstabCustomizerContext(getCrosstabCustomizerContext());
  }

  protected String getDefaultEditModeTitle()
  {
    return getResourceString("editCrosstab");
  }

  public void establishBaseState() throws ThinException
  {
    super.establishBaseState();
    // The context's state is established after the wizard's own, and a context must already be
    // set.
    getCrosstabCustomizerContext().establishBaseState();
  }

  public void establishCheckpointState() throws ThinException
  {
    super.establishCheckpointState();
    getCrosstabCustomizerContext().establishCheckpointState();
  }

  public void setStateAsObjectNode(ObjectNode objectNode, boolean checkpoint) throws ThinException
  {
    super.setStateAsObjectNode(objectNode, checkpoint);

    // set the state of the context too
    ObjectNode contextNode = null;
    // The context's state is stored under the CrosstabCustomizerContext_ID sub-node. A null node
    // resets the context with null as well.
    if(objectNode != null)
      contextNode = objectNode.getPropertyValueAsObjectNode(CrosstabCustomizerContext_ID , true);
    getCrosstabCustomizerContext().setStateAsObjectNode(contextNode, checkpoint);
  }

  public ObjectNode getStateAsObjectNode(
                               String objIdName, 
                               boolean checkpoint) throws ThinException
  {
    ObjectNode objectNode = super.getStateAsObjectNode(objIdName, checkpoint);
    // A wizard node is created when needed to carry the context state. Null is returned only when
    // neither the wizard nor the context has content.
    boolean hasContent = (objectNode != null);

    if(objectNode == null)
      objectNode = new ObjectNode(objIdName);

    // save the state of the context too.
    ObjectNode contextNode = getCrosstabCustomizerContext().getStateAsObjectNode(CrosstabCustomizerContext_ID  , checkpoint);
    if(contextNode != null)
    {
      hasContent = true;
      objectNode.addProperty(contextNode);
    }
    return (hasContent? objectNode : null);
  }

  /**
   * The same key is used for writing and reading the context's state, so changing it orphans saved
   * state.
   */
  protected final String CrosstabCustomizerContext_ID = "gvpc";
}
