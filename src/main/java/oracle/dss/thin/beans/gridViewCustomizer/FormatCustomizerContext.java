package oracle.dss.thin.beans.gridViewCustomizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.gridView.ConditionElement;
import oracle.dss.gridView.DimensionMetadata;
import oracle.dss.gridView.UIFormat;
import oracle.dss.thin.beans.BaseThinBeanUI;
import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.util.DataAvailableEvent;
import oracle.dss.util.DataChangedEvent;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataDirectorListener;
import oracle.dss.util.MemberContext;
import oracle.dss.util.WaitDataAvailableEvent;
import oracle.dss.util.xml.BIIOException;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;
import oracle.dss.util.xml.XMLObjectWriter;

/**
 * <code>FormatCustomizerContext</code> holds the context information for the
 * <code>FormatCustomizer</code>.  In addition to providing access to the
 * context information from all pages, the <code>FormatCustomizerContext</code>
 * also provides support for save/restore, dirty state management, and data-driven
 * event support.
 */

public class FormatCustomizerContext implements DataDirectorListener
{
    /**
     * A null locale loads the bundle for the default locale. If the bundle is missing, the strings
     * become null, and that null is passed to the UIFormat save and restore calls.
     */
    public void setLocale( Locale loc ) {
    	try {
            if(loc!=null)
	        {
		        localStrings=ResourceBundle.getBundle("oracle.dss.gridView.resource.GridViewBundle",loc);
	        }
            else
            {
                 localStrings=ResourceBundle.getBundle("oracle.dss.gridView.resource.GridViewBundle");
            }
        	
        } catch (MissingResourceException mre) {
           	mre.printStackTrace();
            	localStrings=null;
        }
        
    }

    /**
     * returns the current ThinGridView object.
     */

    protected ThinGridView getGridView()
    {
        return m_gridView;
    }

    /**
     * sets the ThinGridView object.
     */

    public void setGridView( ThinGridView gridView )
    {
        // Detach from the old grid view's director first, so its data changes stop clearing this
        // context after the switch.
        if ( m_gridView != null )
        {
            DataDirector dataDirector = m_gridView.getDataDirector();

            if ( dataDirector != null )
            {
                dataDirector.removeDataDirectorListener( this );
            }
        }

        m_gridView = gridView;

        if ( gridView != null )
        {
            DataDirector dataDirector = gridView.getDataDirector();

            // Removing before adding keeps a single registration when the same grid view is set
            // again, as FormatCustomizer.reset does. The grid view's locale then replaces any
            // locale set earlier.
            if ( dataDirector != null )
            {
                // Try to remove the listener just in case.

                dataDirector.removeDataDirectorListener( this );

                // Now register for data-driven events.

                dataDirector.addDataDirectorListener( this );
            }

            // Set the locale.

            setLocale( gridView.getLocale() );
        }
    }

    /**
     * returns true if partial rendering is enabled.
     */

    public boolean isPartialRenderEnabled()
    {
        return m_partialRenderedEnabled;
    }

    /**
     * enables/disables partial rendering.
     */

    public void setPartialRenderEnabled( boolean enabled )
    {
        m_partialRenderedEnabled = enabled;
    }

    /**
     * listener for data changed events.
     */

    public void viewDataChanged( DataChangedEvent evt )
    {
        // Assume a worst case and clear the format and condition elements.

        m_uiFormat = null;
        // Only the format and the condition are dropped; the crumb trail is kept.
        m_condition = null;
    }

    /**
     * listener for data available events.
     */

    public void viewDataAvailable( DataAvailableEvent evt )
    {
        // do nothing.
    }

    /**
     * listener for wait data changed events.
     */

    public void waitDataAvailable( WaitDataAvailableEvent evt )
    {
        // Do nothing.
    }

    /**
     * returns the UIFormat object.
     */

    protected UIFormat getUIFormat()
    {
        return m_uiFormat;
    }

    /**
     * sets the UIFormat object.
     */

    protected void setUIFormat( UIFormat format )
    {
        m_uiFormat = format;
    }

    /**
     * returns the dimension conditions.
     */

    protected List getConditionList()
    {
        // Null when no format is loaded. The grid view must be set whenever a format is, because
        // its format model supplies the member context.
        if ( m_uiFormat != null )
        {
            // Return the dimension list from the format - it is the same as
            // the Condition list

            return m_uiFormat.
                getDimensionList(getGridView().getFormatModel().getDimensionList());
        }
        else
        {
            return null;
        }
    }

    /**
     * returns the ConditionElement for the active condition.
     */

    protected ConditionElement getConditionElement()
    {
        return m_condition;
    }

    /**
     * sets the ConditionElement for the active condition.
     */

    protected void setConditionElement( ConditionElement condition )
    {
        m_condition = condition;
    }

    /**
     * gets the bread crumbs.
     */

    protected List getBreadCrumbs()
    {
        return m_breadCrumbs;
    }

    /**
     * sets the bread crumbs.
     */

    protected void setBreadCrumbs( List breadCrumbs )
    {
        // The list must be a non-null ArrayList because of the clone below. The copy is shallow,
        // so later adds to the live trail leave it unchanged, and restores start again from this
        // point.
        m_breadCrumbs = breadCrumbs;

        // Save off a copy of the BreadCrumb list since this can
        // restored to this state when checkpointing restores.

        m_baseBreadCrumbs = (List) ((ArrayList)m_breadCrumbs).clone();
    }

    /**
     * removes a page or object from the BreadCrumb list.
     */

    protected void removeBreadCrumb( Object obj )
    {
        // Only the last occurrence is removed, by index, so earlier entries for the same object
        // remain.
        if ( m_breadCrumbs != null )
        {
            //
            // Remove the last occurrence of the given
            // object from the BreadCrumbs
            //

            int index = m_breadCrumbs.lastIndexOf( obj );

            if ( index != -1 )
            {
                m_breadCrumbs.remove( index );
            }
        }
    }

    /**
     * adds a page or object to the BreadCrumb list.
     */

    protected void addBreadCrumb( Object obj )
    {
        if ( m_breadCrumbs != null )
        {
            //
            // Add the bread crumb but be careful not to add
            // it twice as the last page.
            //

            int index = m_breadCrumbs.lastIndexOf( obj );

            // lastIndexOf searches the whole list, so an object already anywhere on the trail is
            // never added a second time.
            if ( index == -1 )
            {
                // Don't add the bread crumb twice.

                m_breadCrumbs.add( obj );
            }
        }
    }

    /**
     * save the base state of the component.
     */

    public void establishBaseState() throws ThinException
    {
        // do nothing.
    }

    /**
     * save the checkpoint state of the component.
     */

    public void establishCheckpointState() throws ThinException
    {
        // do nothing
    }

    /**
     * restores the state for this controller using the same
     * grid view as the previous customizer.
     */

    public void setStateAsObjectNode( FormatCustomizer dialog,
                                      ObjectNode stateNode, boolean checkpoint )
        throws ThinException
    {
        // Nothing can be restored without a grid view.

        if ( m_gridView == null )
        {
            return;
        }

        PropertyNode pNode = null;

        List memberContext = null;

        // The nested object node holds the saved UIFormat state; when it is absent, any current
        // format is discarded.
        ObjectNode pObjNode = (stateNode == null) ?
            null : stateNode.getPropertyValueAsObjectNode();

        if (pObjNode != null)
        {
            // An existing format is reused; a new one is created only when none is held.
            if ( m_uiFormat == null )
            {
                m_uiFormat  = new UIFormat();

                // make sure the view format and view style are set up

                m_uiFormat.setViewFormat( new ViewFormat() );
                m_uiFormat.setViewStyle( new ViewStyle() );
            }

            if ( memberContext == null )
            {
                    // The member context is fetched once and reused by the condition restore
                    // below.
                    memberContext = m_gridView.getFormatModel().getDimensionList();

            }
            m_uiFormat.setStateAsObjectNode( localStrings,memberContext, pObjNode, null );
            }
        else
            {
            // no state for the format so don't keep an existing instance

            m_uiFormat = null;
        }

        //
        // Restore the last selected condition element
        //

        pNode = (stateNode == null) ? null
                    : stateNode.getProperty( S_CONDITION );

        if ( pNode != null )
        {
            // String value of the PropertyNode contains "<index><separator><state>", where
            // <index> is the Dimension Index of the Condition element
            // <state> is the string representation from the DimensionNode

            String dimMemsState = pNode.getValueAsString();

            if ( memberContext == null )
            {
                 memberContext = m_gridView.getFormatModel().getDimensionList();
            }

            // Split off the dimension index.

            int index = dimMemsState.indexOf( MemberContext.DIMENSION_SEPARATOR_S );
            if ( index != -1 )
            {
                // The prefix before the separator is the dimension index, for example 3. It
                // selects both the condition from the format's dimension list and the metadata
                // from the member context. A non-numeric prefix throws NumberFormatException out
                // of this method.
                int dimIndex = Integer.valueOf( dimMemsState.substring(0, index));
                // restore it to this ConditionElement
                m_condition = null;
                if (m_uiFormat != null)
                {
                    // The condition is always looked up again from the restored format.
                    m_condition = (ConditionElement)m_uiFormat.getDimensionList( memberContext).get( dimIndex );
                }


                // restore the metadata and state only when the dimension
                // is found in the member context
                    if ( m_condition != null && memberContext.get( dimIndex ) instanceof DimensionMetadata  )
                    {
                        m_condition.setMetadata( (DimensionMetadata)memberContext.get(dimIndex));
                        m_condition.setDimensionState( dimMemsState.substring(index+1) );
                    }
                }
            }
            else
            {
            // clear existing instance of ConditionElement

            m_condition = null;
        }

        //
        // Restore the BreadCrumb path
        //

        if ( m_baseBreadCrumbs == null )
        {
            // There shouldn't by any bread crumbs when the
            // customizer is being restored.

            m_breadCrumbs = new ArrayList();
        }
        else
        {
            // Make a copy since we will be adding new elements to the list
            // and we don't want to change the base copy.

            m_breadCrumbs = new ArrayList( m_baseBreadCrumbs );
        }

        pNode = (stateNode == null) ? null
                    : stateNode.getProperty( S_BREADCRUMBS );

        if ( pNode != null )
        {
            // The value holds one path per crumb, separated by PAGE_SEPARATOR. Each path is a
            // chain of child indices separated by CHILD_SEPARATOR. For example, "0+0*1" restores
            // child 0 of the dialog, then child 1 of that child.
            String crumbs = pNode.getValueAsString();

            // Walk the pages from the root up to the current crumb trail.

            ChildThinBeanUI child = null;
            // Every path resolves from the dialog, because getChildPage walks its own copy of the
            // parent.
            BaseThinBeanUI parent = dialog;

            StringTokenizer tokenizer = new StringTokenizer( crumbs, PAGE_SEPARATOR );

            while ( tokenizer.hasMoreTokens() )
            {
                String pagePath = tokenizer.nextToken();

                // Restore the page and any children that were active.

                child = getChildPage( parent, pagePath );

                    // Paths that fail to resolve come back null and are dropped, as are results
                    // that are not a FormatPage. Pages are appended directly, so a page already in
                    // the base trail can appear twice.
                    if (child instanceof FormatPage)
                    {
                        m_breadCrumbs.add( child );
                }

            }
        }
    }

    private ChildThinBeanUI getChildPage( BaseThinBeanUI parent,
                                   String pagePath )
    {
        // Returns null for a null parent or path, an empty path, or any token that fails to parse
        // or resolve. A child that is not a BaseThinBeanUI does not become the parent, so the next
        // index is read against the same parent again.
        ChildThinBeanUI child = null;

        if ( parent != null && pagePath != null )
        {
            try
            {
                StringTokenizer tokenizer = new StringTokenizer( pagePath, CHILD_SEPARATOR );

                while ( tokenizer.hasMoreTokens() )
                {
                    int childIndex = Integer.valueOf( tokenizer.nextToken() );

                    child = parent.getChild( childIndex );

                    if ( child instanceof BaseThinBeanUI )
                    {
                        parent = (BaseThinBeanUI)child;
                    }
                }
            }
            catch (Exception ex)
            {
                child = null;
            }
        }

        return child;
    }

    /**
     * store the state for this controller using the same grid view as the previous cutomizer
     */

    public ObjectNode getStateAsObjectNode( String nodeName, boolean checkpoint )
        throws ThinException
    {
        if ( m_gridView == null )
        {
            return null;
        }

        ObjectNode node = new ObjectNode( nodeName );

        // only add the node if need do

        boolean hasState = false;

        // Add UIFormat to the ObjectNode

        if ( m_uiFormat != null)
        {
            // Get the dimension list from the assoc FormatModel because the
            // dimension list in the UIFormat may be stale.

            List memberContext = m_gridView.getFormatModel().getDimensionList();
            ObjectNode formatNode = m_uiFormat.getStateAsObjectNode(localStrings, memberContext,null,2,false );

            if ( formatNode != null )
            {
                hasState = true;
                // Stored as a nested node, which setStateAsObjectNode reads back through
                // getPropertyValueAsObjectNode without a name.
                node.addProperty( formatNode );
            }
        }

        // Add the current condition

        if (m_condition != null)
        {
            // The condition must have metadata here. An empty state is not written, so a later
            // restore clears the condition.
            String state = m_condition.getDimensionState(m_condition.getMetadata().getDimIndex());
            if ( state != null && state.length() > 0 )
            {
                hasState= true;
                node.addProperty( S_CONDITION, state );
            }
        }

        //
        // Add the set of BreadCrumbs that are visible
        //

        if ( m_breadCrumbs != null )
        {
            // Only crumbs past the base trail are written, on the assumption that the first
            // entries still match it. Restore appends the paths to a copy of the base.
            int count = 0;

            if ( m_baseBreadCrumbs != null )
            {
                // Skip the base crumbs since the stored crumbs are
                // relative to the base path.

                count = m_baseBreadCrumbs.size();
            }

            // Walk the crumbs and create the path

            StringBuffer buffer = new StringBuffer();

            for ( int i = count; i < m_breadCrumbs.size(); i++)
            {
                Object obj = m_breadCrumbs.get( i );

                // LinkBeans and other non-page crumbs are not written.
                if ( obj instanceof ChildThinBeanUI )
                {
                    ChildThinBeanUI fp = (ChildThinBeanUI) obj;

                    ChildThinBeanUI parent = null;
                    StringBuffer pagePath = new StringBuffer();

                    // The path is built from the page upward, inserting each child index at the
                    // front, and stops once the parent is the FormatCustomizer. For example, child
                    // 1 of the dialog's child 0 gives "0*1", and two crumbs join as "0+0*1".
                    while ( fp.getParentThinBean() != null )
                    {
                        parent = fp.getParentThinBean();

                        if ( pagePath.length() > 0 )
                        {
                            pagePath.insert( 0, CHILD_SEPARATOR );
                        }

                        // Add the child index of the given page.

                        int childIndex = findChildIndex( (BaseThinBeanUI) parent, fp );

                        // A page not found among its parent's children writes -1 into the path.
                        pagePath.insert( 0, childIndex );

                        // Stop at the root.

                        if ( parent instanceof FormatCustomizer )
                        {
                            break;
                        }
                        else
                        {
                            // Move to the parent.

                            fp = parent;
                        }
                    }

                    if ( buffer.length() > 0 )
                    {
                        buffer.append( PAGE_SEPARATOR );
                    }

                    buffer.append( pagePath.toString() );
                }
            }

            // When no crumbs exist beyond the base trail, nothing is written.
            if ( buffer.length() > 0 )
            {
                node.addProperty( S_BREADCRUMBS, buffer.toString() );
                hasState = true;
            }
        }

        return hasState ? node : null;
    }

    private int findChildIndex( BaseThinBeanUI parent, ChildThinBeanUI child )
    {
        if ( parent != null )
        {
            for ( int i = 0; i < parent.getChildCount(); i++ )
            {
                // Matches by identity; returns -1 when the child is not under this parent.
                if ( parent.getChild( i ) == child )
                {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * clears the contents
     */

    protected void clearCache()
    {
        // Clear all the state.

        if (m_uiFormat != null)
        {
            // The format's cache is cleared before the reference is dropped.
            m_uiFormat.clearCache();
        }

        m_uiFormat = null;
        m_condition = null;
    }

    /**
     * prints the given state for debugging.
     */

    private void dumpState(ObjectNode stateNode, String text)
    {
        if (stateNode != null)
        {
            String state;
            XMLObjectWriter _xmlWriter = new XMLObjectWriter();

            // Writer errors are ignored, and whatever was written is printed.
            try {
                _xmlWriter.writeObjectNode(stateNode);
            } catch(BIIOException e) {}

            state = _xmlWriter.toString();
            System.out.println(text + state);
        }
    }
    private ResourceBundle localStrings=null;

    /*
     * stores the base breadcrumbs path so that it can be restored
     */

    protected List m_baseBreadCrumbs = null;

    protected static final String S_CONTEXT = "ct";                 //NOTRANS
    protected static final String S_FORMAT = "uf";                 //NOTRANS
    /**
     * These keys appear in saved state; changing them makes earlier saved state unreadable.
     */
    protected static final String S_CONDITION = "ce";               //NOTRANS
    protected static final String S_BREADCRUMBS = "bc";             //NOTRANS

    /**
     * StringTokenizer splits on each character, so neither separator may be a digit. Changing them
     * breaks saved crumb paths.
     */
    public static final String CHILD_SEPARATOR = "*";               //NOTRANS
    public static final String PAGE_SEPARATOR = "+";                //NOTRANS

    /**
     * the grid view to customize format data
     */

    protected ThinGridView m_gridView;

    /**
     * format object to store data format in it
     */

    protected UIFormat m_uiFormat;

    /**
     * Condition element to store conditional formats in it
     */

    protected ConditionElement m_condition;

    /**
     * bread crumb path
     */

    protected List m_breadCrumbs = new ArrayList();

    /**
     * partial render mode
     */

    protected boolean m_partialRenderedEnabled = true;

    /**
     * boolean flag to turn on/off debugging.
     */

    private static final boolean DEBUG = false;
}
