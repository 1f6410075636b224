package oracle.dss.thin.beans.tableCustomizer;

import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewCustomizer;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewLayoutPage;
import oracle.dss.util.xml.ObjectNode;

/**
 * TableWizard is the table customizer class which contains 
 * DataviewLayoutPage and TableOptionPage.
 *
 * <p>
 * TableWizardBean is an associated UI rendering component for TableWizard.
 * <p>
 * The TableCustomizerContext associates with TableWizard has copy of table of
 * orignial table. Once the wizard is finished, the copied table will 
 * apply back to the original table.
 */
  public class TableWizard extends DataviewCustomizer
  {
     /**
     * Constructor.
     */
    public TableWizard()
    {
      // The name must be set before the pages are added.
      setThinBeanName("cw"); // thin bean name
      addChild( new DataviewLayoutPage() );
      addChild( new TableOptionPage() );
      // Index 0 is the DataviewLayoutPage, the first child added.
      setCurrentPageIndex( 0 );  // the active one.
    }

     /**
     * Set the table customizer context.
     */
    public void setTableCustomizerContext( TableCustomizerContext context )
    {
      setDataviewPageContext(context);
    }

     /**
     * Returns the table customizer context.
     */
    public TableCustomizerContext getTableCustomizerContext()
    {
      return (TableCustomizerContext)getDataviewPageContext();
    }

    /**
	 * Apply the change of cloned table back to original table.
	 */
    public void finished()
    {
      // Apply the change of cloned table back to original table.
      super.finished();
      // Superclass finishing runs first. The copy is then pushed back only when a page context
      // exists.
      if ( m_DataviewPageContext != null )
      {
        getTableCustomizerContext().apply();
      }
    }

    /**
	 * Reset the TableWizard .
	 */
    public void reset()
    {
      // Reset the definition of the wizard.
      setCurrentPageIndex(0);
      // Passing the current context back through setDataviewPageContext re-runs that setter's
      // handling on the same context.
      setTableCustomizerContext( getTableCustomizerContext() );
    }

    /**
	 * Return the edit mode title.
	 */
    protected String getDefaultEditModeTitle()
    {
      return getResourceString("editTable");
    }

    /**
  	 * This method sets the base state of state-ful objects. Typically, this
     * method is called when first initializing the objects state.
  	 */
    public void establishBaseState() throws ThinException
    {
      super.establishBaseState();
      // A TableCustomizerContext must be set before any state call, because unlike finished()
      // these methods do not check for null.
      getTableCustomizerContext().establishBaseState();
    }

    /**
  	 * This method checkpoints the current state of state-ful objects.
     * Typically, this method is called when ending an editing session
     * (and the new state is to be saved).
  	 */
    public void establishCheckpointState() throws ThinException
    {
      super.establishCheckpointState();
      getTableCustomizerContext().establishCheckpointState();
    }

    /**
  	 *  This method sets the current state of state-ful WebBeans using an
 	 *	object description defined using an ObjectNode.
  	 */
    public void setStateAsObjectNode(ObjectNode node, boolean isCheckpoint) throws ThinException
    {
      super.setStateAsObjectNode(node, isCheckpoint);
      ObjectNode pageContext = null;
      if ( node != null )
      {
        // The context's state lives in the "tbct" child. With no node, null is passed so the
        // context resets from its own baselines.
        pageContext = node.getPropertyValueAsObjectNode(TableCustomizerContext_ID,true);
      }
      getTableCustomizerContext().setStateAsObjectNode(pageContext,isCheckpoint);
    }

    /**
    * This method returns the current states of state-ful Objects as an
    * Object Node object.
    */
    public ObjectNode getStateAsObjectNode(String nodeName, boolean isCheckpoint) throws ThinException
    {
      ObjectNode node = super.getStateAsObjectNode(nodeName, isCheckpoint);
      // Null is returned only when neither the superclass nor the context produced state.
      boolean hasState = ( node != null );
      if ( node == null )
      {
        node = new ObjectNode(nodeName);
      }

      ObjectNode pageContext = getTableCustomizerContext().getStateAsObjectNode(TableCustomizerContext_ID, isCheckpoint);
      if ( pageContext != null )
      {
        hasState = true;
        node.addProperty(pageContext);
      }
      return (hasState)?node:null;
    }

    // Node name for the state of the table customizer context
    protected final String TableCustomizerContext_ID = "tbct";
  }
