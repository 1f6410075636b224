package oracle.dss.thin.beans.tableCustomizer;

import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataView.BaseTitle;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewPageContext;
import oracle.dss.thin.beans.table.ThinTable;
import oracle.dss.util.LayoutAccess;
import oracle.dss.util.LayoutContext;
import oracle.dss.util.xml.ObjectNode;

/**
 * TableCustomizerContext is the dataview page context for table
 * customization functionality. The dataview page context hole the
 * copy of orignial table which manipulate by TableOptionPage and
 * TableLayoutPage in onther to provide preview and cancel functionality.
 *
 * <p>
 * Calling apply on TableCustomizerContext will apply the changes made to the copied table back to the original table.
 */
  public class TableCustomizerContext extends DataviewPageContext
  {
    /**
     * Constructor.
     */
    public TableCustomizerContext()
    {
    }

     /**
     * The constructor initializes the
     *  TableCustomizerContext with the given table.
     */
    public TableCustomizerContext( ThinTable table )
    {
      super( table );
    }

    /**
     * Creates a new table and copies the customizable properties of the
     * given table into it.
     */
    public ThinDataviewCommon cloneDataView( ThinDataviewCommon dataView )
    {
      // The argument must be a ThinTable, since any other dataview fails this cast. The new table
      // carries only what copyTable copies, so the preview starts from those properties alone.
      ThinTable table = new ThinTable();
      copyTable( (ThinTable)dataView, table );
      return table;
    }

    /**
    * Set the content of the original table to be equal to copied table.
    * @param dataView the table which will have the same content as cloned table.
    */
    public void apply(ThinDataviewCommon dataView)
    {
      // The copy direction is from the working table (getView()) into the given table. A non-table
      // argument skips the copy, but super.apply() still runs.
      if ( dataView instanceof ThinTable )
      {
        ThinTable originalTable = (ThinTable) dataView;
        copyTable( (ThinTable) (getView()), originalTable );
      }
      super.apply();
    }

    /**
   	 * Set the content of the original ThinTable to be equal to the copied
   	 * ThinTable.
   	 */
    public void apply(){
      // Applies the working copy back to the table held in m_originalDataView.
      apply(m_originalDataView);
    }

    /**
     * Copy the content from one table to another table.
     * @param source the source table
     * @param destination the destination table
     */
    private void copyTable(ThinTable source, ThinTable destination)
    {
      // text
      // Set the text
      destination.getDataviewTitle().setText(((BaseTitle)source.getDataviewTitle()).getUnParseText());
      // Text is read through BaseTitle.getUnParseText(), so each title object must be a BaseTitle.
      destination.getDataviewSubtitle().setText(((BaseTitle)source.getDataviewSubtitle()).getUnParseText());
      destination.getDataviewFootnote().setText(((BaseTitle)source.getDataviewFootnote()).getUnParseText());
      // visibility
      destination.getDataviewTitle().setVisible(source.getDataviewTitle().isVisible());
      destination.getDataviewSubtitle().setVisible(source.getDataviewSubtitle().isVisible());
      destination.getDataviewFootnote().setVisible(source.getDataviewFootnote().isVisible());
      // dimension, format
      // setting properties
      destination.setHTMLRowBlockSize(source.getHTMLRowBlockSize());
      // Only the title texts and visibility and the settings below travel between the original and
      // the copy. A new customizable table property must be added here, or it is lost on both
      // preview and apply.
      destination.setHTMLColumnBlockSize(source.getHTMLColumnBlockSize());
      destination.setBanding(source.getBanding());
      destination.setHGridVisible(source.isHGridVisible());
      destination.setVGridVisible(source.isVGridVisible());
      destination.setPagingControlVisible(source.isPagingControlVisible());
    }

    /**
     * Create the layout access for preview
     */
    protected LayoutAccess createLayoutAccess(ThinDataviewCommon dataView, LayoutContext layoutContext)
    {
      // Returns null when there is no layout context or the dataview is not a table.
      LayoutAccess la = null;
      if ( layoutContext != null && dataView instanceof ThinTable )
      {
        // Relational layout access is required for tables
        la = layoutContext.createRelationalLayoutAccess();
        la.setCursorEvaluation(false);  // don't change the current cursor.
      }
      return la;
    }

    /**
  	 * This method sets the base state of state-ful objects. Typically, this
     * method is called when first initializing the objects state.
  	 */
    public void establishBaseState() throws ThinException
    {
      // With no view set, this does nothing and does not call super either. The same holds for
      // establishCheckpointState.
      if ( getView() != null )
      {
        super.establishBaseState( );
        ((ThinTable)getView()).establishBaseState();
      }
    }

    /**
  	 * This method checkpoints the current state of state-ful objects.
     * Typically, this method is called when ending an editing session
     * (and the new state is to be saved).
  	 */
    public void establishCheckpointState() throws ThinException
    {
      if ( getView() != null )
      {
        super.establishCheckpointState();
        ((ThinTable)getView()).establishCheckpointState();
      }
    }

    /**
  	 *  This method sets the current state of state-ful WebBeans using an
 	 *	object description defined using an ObjectNode.
  	 */
    public void setStateAsObjectNode(ObjectNode node, boolean isCheckpoint) throws ThinException
    {
      // The context's own state is always restored. The table's state is then read from the
      // S_TABLE child, and a null node passes null down to the table.
      super.setStateAsObjectNode(node, isCheckpoint);
      if ( getView() != null )
      {
        ObjectNode viewNode = (node==null) ? null : node.getPropertyValueAsObjectNode(S_TABLE,true);
        ( (ThinTable)getView() ).setStateAsObjectNodeNoFormat(viewNode, isCheckpoint);
      }
    }

    /**
  	 * This method returns the current states of state-ful Objects as an
     * Object Node object.
  	 */
    public ObjectNode getStateAsObjectNode(String nodeName, boolean isCheckpoint) throws ThinException
    {
      // Note that the page context is only useful when the view is set
      if ( getView() == null )
      {
        return null;
      }
      ObjectNode node = super.getStateAsObjectNode(nodeName, isCheckpoint);
      ObjectNode viewNode = ( (ThinTable)getView() ).getStateAsObjectNodeNoFormat(S_TABLE, isCheckpoint);
      boolean hasState = false;
      // If only one side has state, an empty partner node is created, so table state always sits
      // under S_TABLE inside nodeName. Null is returned only when both sides are null.
      if ( node != null && viewNode == null )
      {
        viewNode = new ObjectNode(S_TABLE);
      }
      else if ( node == null && viewNode != null )
      {
        node = new ObjectNode(nodeName);
      }
      if ( viewNode != null && node != null )
      {
        hasState = true;
        node.addProperty(viewNode);
      }
      return (hasState)?node:null;
    }

    /**
     * This key must be the same when state is written and when it is read.
     */
    public static final String S_TABLE = "sTable";

    // Turn on/off debugging
    private static final boolean DEBUG = false;
  }
