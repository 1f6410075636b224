package oracle.dss.thin.beans.gridViewCustomizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.nav.BreadCrumbsBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.BasePageThinBeanUI;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.DialogEvent;
import oracle.dss.thin.beans.PageThinBeanUI;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinBeanDialog;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * Dialog for customizing the formats of a ThinGridView.
 */

public class FormatCustomizer extends ThinBeanDialog
{
    /**
     * default constructor.
     */

    public FormatCustomizer()
    {
        // The context is created only after the pages are added below, so the addChild override
        // hands each FormatPage a null context here. setGridView is what later gives them this
        // context.
        super();

        setThinBeanName( "fmc" );    // NOTRANS

        // Base and checkpoint pages both start at page 0, while the current index starts at
        // UNKNOWN_PAGE. A dialog saved with no page selected therefore differs from the base and
        // writes its index as "-1".
        m_basePageIndex = EXCEPTIONFORMATS_PAGE;
        m_checkpointPageIndex = EXCEPTIONFORMATS_PAGE;

        // The addChild order fixes the page indices: ExceptionFormats is 0, FormatCells is 1 and
        // DataFormatPage is 2. These match the constants at the end of the class and the child
        // indices in saved crumb paths, so reordering these calls changes what saved state points
        // to.
        m_conditionalFormats = new ExceptionFormats();
        addChild( m_conditionalFormats );
        addChild( new FormatCells() );
        addChild( new DataFormatPage() );

        m_context = new FormatCustomizerContext();
    }

    /**
     * sets the ThinGridView object.
     */

    public void setGridView( ThinGridView gridView )
    {
        // The context moves its data listener to the new grid view's director and reloads its
        // strings for that grid view's locale. Each FormatPage is then given the context again,
        // which also covers pages added before the context existed.
        m_context.setGridView( gridView );

        // Update all cell pages so they have access to the latest
        // copies of the state.

        for ( int i = 0; i < getChildCount(); i++ )
        {
            ChildThinBeanUI child = getChild( i );

            if ( child instanceof FormatPage )
            {
                FormatPage page = (FormatPage) child;
                page.setFormatCustomizerContext( m_context );
            }
        }
    }

    /**
     * returns the current ThinGridView object.
     */

    public ThinGridView getGridView()
    {
        return getFormatCustomizerContext().getGridView();
    }

    /**
     * sets the locale.
     */

    public void setLocale( Locale loc )
    {
        // Allow base class to handle it.

        super.setLocale( loc );

        // Get the translations.

        m_context.setLocale( loc );
    }

    /**
     * sets the object name.
     */

    public void setObjectName( String objectName )
    {
        m_objectName = objectName;

        m_conditionalFormats.setObjectName( objectName );
    }

    /**
     * returns the object name.
     */

    public String getObjectName()
    {
        return m_objectName;
    }

    /**
     * returns true if partial rendering is enabled.
     */

    public boolean isPartialRenderEnabled()
    {
        return getFormatCustomizerContext().isPartialRenderEnabled();
    }

    /**
     * enables/disables partial rendering.
     */

    public void setPartialRenderEnabled( boolean enabled )
    {
        getFormatCustomizerContext().setPartialRenderEnabled( enabled );
    }

    /**
     * sets the current page index.
     */

    public void setCurrentPageIndex( int index )
    {
        m_currentPageIndex = index;

        // The index is stored even when out of range, such as UNKNOWN_PAGE (-1), but only indices
        // 0 to 2 add a crumb. The crumb is whatever getCurrentPage returns, which is an open child
        // dialog rather than the indexed page when one is active.
        if ( index >= 0 && index <= CONDITIONAL_FORMAT_PAGE )
        {
            getFormatCustomizerContext().addBreadCrumb( getCurrentPage() );
        }
    }

    /**
     * gets the index of the current active page.
     */

    public int getCurrentPageIndex()
    {
        return m_currentPageIndex;
    }

    /**
     * gets the current page.
     */

    public ChildThinBeanUI getCurrentPage()
    {
        // Give first preference to an active child dialog.

        ChildThinBeanUI page = getActiveChildDialog();

        // An open child dialog takes precedence over the page index. With no dialog and an index
        // outside 0 to child count - 1, such as UNKNOWN_PAGE, the result is null and callers treat
        // that as no page.
        if ( page != null )
        {
            return page;
        }

        // Next, assume the active page.

        else if ( m_currentPageIndex >= 0 && m_currentPageIndex < getChildCount())
        {
            return getChild( m_currentPageIndex );
        }
        else
        {
            return null;
        }
    }

    /**
     * override processInput to distribute the input parameters to
     * the active page.
     */

    public void processInput( QueryParameterProvider parms ) throws ThinException
    {
        // First process component inputs itself, looking
        // for global input parameters.

        processComponentInput( parms );

        // Now let the active page process input parameters.

        ChildThinBeanUI child = getCurrentPage();

        // Dialog-wide parameters are handled before the page sees them. With no current page, only
        // those are processed.
        if ( child != null )
        {
            child.processInput( parms );
        }
    }

    /**
     * Raise a DialogEvent of the given type for this dialog.
     */

    protected void fireDialogEvent( QueryParameterProvider qpp, int dialogEventType )
    {
        // Create DialogEvent object with all this information and fire it

        DialogEvent dialogEvent = new DialogEvent( this, dialogEventType, qpp );
        fireDialogEvent( dialogEvent );
    }

    /**
     * overridden to retrieve the active child dialog of the current page.
     */

    public PageThinBeanUI getActiveChildDialog()
    {
        // When this dialog has its own child dialog, the base class answers. Otherwise the current
        // page's active child dialog is returned, so a dialog opened by a page also counts as this
        // dialog's.
        if ( m_childDialog != null )
        {
            return super.getActiveChildDialog();
        }
        else if ( m_currentPageIndex >= 0 &&
                  m_currentPageIndex < getChildCount() )
        {
            ChildThinBeanUI page = getChild( m_currentPageIndex );

            if ( page instanceof PageThinBeanUI )
            {
                return ((PageThinBeanUI) page).getActiveChildDialog();
            }
        }

        return null;
    }

    /**
     * gets the object representing the state of the controller.
     */

    protected FormatCustomizerContext getFormatCustomizerContext()
    {
        return m_context;
    }

    /**
     * override addChild to set the FormatCustomizerContext for the format page.
     */

    public void addChild( ChildThinBeanUI child )
    {
        super.addChild( child );

        if ( child instanceof FormatPage )
        {
            FormatPage fp = (FormatPage) child;
            fp.setFormatCustomizerContext( m_context );
        }
    }

    /**
     * sets the contents of the BreadCrumbsBean.
     */

    public void setBreadCrumbs( BreadCrumbsBean breadCrumbs )
    {
        // A null bean gives an empty trail. The list passed on must be an ArrayList, because the
        // context clones it through an ArrayList cast to keep it as the base trail.
        List linkList = new ArrayList();

        if ( breadCrumbs != null )
        {
            for ( int i = 0; i < breadCrumbs.getIndexedChildCount(); i++ )
            {
                linkList.add( breadCrumbs.getLink( i ) );
            }
        }

        if ( getFormatCustomizerContext() != null )
        {
            getFormatCustomizerContext().setBreadCrumbs( linkList );
        }
    }

    /**
     * returns the contents of the BreadCrumbsBean.
     */

    public List getBreadCrumbs()
    {
        return getFormatCustomizerContext().getBreadCrumbs();
    }

    /**
     * resets the state of the dialog.
     */

    public void reset()
    {
        // With UNKNOWN_PAGE there is no current page, so the trail stays empty.
        reset( UNKNOWN_PAGE );
    }

    /**
     * resets the state of the dialog to the given root page.
     */

    public void reset( int pageIndex )
    {
        // Order matters here. The trail and its base copy are emptied first, then setting the
        // index adds the page as the only crumb, so the base trail stays empty. Passing the same
        // grid view back pushes the context to the pages again and keeps a single data listener.
        setBreadCrumbs( null );              // setup BreadCrumbs
        setCurrentPageIndex( pageIndex );	// setup active page

        setGridView(getFormatCustomizerContext().getGridView());
    }

    /**
     * returns an array representing the set of button-events
     * for the current page.
     */

    public String[] getPageButtonEvents()
    {
        String[] buttonEvents = null;
        ChildThinBeanUI child = getCurrentPage();

        // Null when the current page is not a PageThinBeanUI, for example when no page is
        // selected.
        if ( child instanceof PageThinBeanUI )
        {
            BasePageThinBeanUI page = (BasePageThinBeanUI) child;
            buttonEvents = page.getPageButtonEvents();
        }

        return buttonEvents;
    }

    /**
     * returns the button text for the given button-event.
     */

    public String getPageButtonEventLabel( String event )
    {
        String label = null;
        ChildThinBeanUI child = getCurrentPage();

        if ( child instanceof PageThinBeanUI )
        {
            BasePageThinBeanUI page = (BasePageThinBeanUI) child;
            label = page.getPageButtonEventLabel( event );
        }

        return label;
    }

    /**
     * returns the button short description for the given button-event.
     */

    public String getPageButtonEventShortDesc( String event )
    {
        String desc = null;
        ChildThinBeanUI child = getCurrentPage();

        if ( child instanceof PageThinBeanUI )
        {
            BasePageThinBeanUI page = (BasePageThinBeanUI) child;
            desc = page.getPageButtonEventShortDesc( event );
        }
        else
        {
            // Unlike the other button queries, this one falls back to the base dialog when there
            // is no page.
            desc = super.getPageButtonEventShortDesc( event );
        }

        return desc;
    }

    /**
     * returns the scripting onClick action for the
     * given button event.
     */

    public String getPageButtonEventOnClick( String event )
    {
        String onClick = null;
        ChildThinBeanUI child = getCurrentPage();

        if ( child instanceof PageThinBeanUI )
        {
            BasePageThinBeanUI page = (BasePageThinBeanUI) child;
            onClick = page.getPageButtonEventOnClick( event );
        }

        return onClick;
    }

    /**
     * returns the component title for the current page.
     */

    public String getComponentPageTitle( RenderingContext context )
    {
        String title = null;
        ChildThinBeanUI child = getCurrentPage();

        // Only FormatPage children supply a title; other pages and child dialogs give null.
        if ( child instanceof FormatPage )
        {
            title = ((FormatPage) child).getTitle();
        }

        return title;
    }

    /**
     * returns additional text for the page status.
     */

    protected String getPageStatusText()
    {
        String statusText = null;
        ChildThinBeanUI child = getCurrentPage();

        if ( child instanceof FormatPage )
        {
            statusText = ((FormatPage) child).getDescription();
        }

        return statusText;
    }

    /**
     * populate the messages and tooltips.
     */

    protected void populateComponentMessageData( RenderingContext context,
                                                 BIMessageData messageData )
    {
        ChildThinBeanUI child = getCurrentPage();

        // A FormatPage supplies its messages instead of the base ones, not in addition to them.
        if ( child instanceof FormatPage )
        {
            ((FormatPage) child).populateMessageData( context, messageData );
        }
        else
        {
            super.populateComponentMessageData( context, messageData );
        }
    }

    /**
     * returns the bread crumbs for the active pages.
     */

    protected UINode getComponentLocationUINode( RenderingContext context )
    {
        //
        // Create a BreadCrumbsBean that represents the component pages
        // (FormatPage) that are active.
        //

        BreadCrumbsBean breadCrumbs = new BreadCrumbsBean();

        // This is the context's live list, not a copy. The page added below therefore shows up in
        // the loop and also stays in the saved trail. addBreadCrumb skips objects already present,
        // so repeated renders don't grow the list.
        List linkList = getFormatCustomizerContext().getBreadCrumbs();

        ChildThinBeanUI page = getCurrentPage();

        String formName = CaboUtils.getParentFormName( context, null );

        // Add the current page as the possible last link.

        getFormatCustomizerContext().addBreadCrumb( page );

        // The trail mixes LinkBeans kept from setBreadCrumbs with FormatPage objects. Pages become
        // links built from their title and destination. Anything else, such as a null page or a
        // child dialog that is not a FormatPage, is left out.
        for ( int i = 0; i < linkList.size(); i++ )
        {
            Object obj = linkList.get( i );

            if ( obj instanceof LinkBean )
            {
                breadCrumbs.addLink( (LinkBean) obj );
            }
            else if ( obj instanceof FormatPage )
            {
                FormatPage fp = (FormatPage) obj;
                LinkBean link = new LinkBean( fp.getLinkTitle(),
                                              fp.getLinkDestination( context, formName ) );

                breadCrumbs.addLink( link );
            }
        }

        return breadCrumbs;
    }

    /**
     * save the base state of the component.
     */

    public void establishBaseState() throws ThinException
    {
        // The page index is recorded after the context and base class. getStateAsObjectNode writes
        // the index only when it differs from this value.
        m_context.establishBaseState();

        super.establishBaseState();

        // store the base page for the component mode

        m_basePageIndex = m_currentPageIndex;
    }

    /**
     * save the checkpoint state of the component.
     */

    public void establishCheckpointState() throws ThinException
    {
        // Same as establishBaseState, but for checkpoint saves.
        m_context.establishCheckpointState();
        super.establishCheckpointState();

        // store the checkpoint page for the component mode

        m_checkpointPageIndex = m_currentPageIndex;
    }

    /**
     * restores the state of the class from the given object
     */

    public void setStateAsObjectNode( ObjectNode objNode, boolean isCheckpoint )
        throws ThinException
    {
        // The context is restored first so its crumb trail is rebuilt before setCurrentPageIndex
        // adds the current page. addBreadCrumb does not add the page again if the restored trail
        // already holds it.
        ObjectNode stateNode = (objNode == null) ? null : objNode.getPropertyValueAsObjectNode( S_CONTEXT_NAME, true );
        m_context.setStateAsObjectNode( this, stateNode, isCheckpoint );

        super.setStateAsObjectNode( objNode, isCheckpoint );

        PropertyNode pNode = null;
        if ( objNode != null )
        {
            pNode = objNode.getProperty( S_CURRENT_PAGE_INDEX );
        }

        // A missing index means it matched the base or checkpoint index when saved, since
        // getStateAsObjectNode omits it in that case.
        if ( pNode != null )
        {
            setCurrentPageIndex( pNode.getValueAsInteger() );
        }
        else
        {
            int index = (isCheckpoint) ?
                m_checkpointPageIndex : m_basePageIndex;

            setCurrentPageIndex( index );
        }
    }

    /**
     * gets the object representing the state of the class
     */

    public ObjectNode getStateAsObjectNode( String name, boolean isCheckpoint )
        throws ThinException
    {
        // Without a grid view nothing is saved, not even state the base class holds.
        if ( m_context == null || m_context.getGridView() == null )
        {
            return null;
        }

        // hasState records whether anything was added, so an unchanged dialog saves null rather
        // than an empty node.
        ObjectNode node = super.getStateAsObjectNode( name, isCheckpoint );
        boolean hasState = false;
        if ( node != null )
        {
            hasState= true;
        }
        else
        {
            node = new ObjectNode( name );
        }

        int baseCurrentPageIndex = (isCheckpoint) ?
            m_checkpointPageIndex : m_basePageIndex;

        // add the current page index to the ObjectNode if it has changed

        if ( baseCurrentPageIndex != m_currentPageIndex )
        {
            hasState = true;
            // Written as a decimal string, for example "1", and read back with getValueAsInteger.
            node.addProperty( S_CURRENT_PAGE_INDEX,
                              Integer.toString( m_currentPageIndex ) );
        }

        // The nested node's name must match the S_CONTEXT_NAME lookup in setStateAsObjectNode.
        ObjectNode contextNode = m_context.getStateAsObjectNode( S_CONTEXT_NAME,
                                                                 isCheckpoint );
        if ( contextNode != null )
        {
            hasState = true;
            node.addProperty( contextNode );
        }

        return hasState ? node : null;
    }

    /**
     * variable to hold the current page index
     */

    protected int m_currentPageIndex = UNKNOWN_PAGE;

    /**
     * variable to hold the listeners registered for DialogEvents
     */

    protected Vector m_listeners = new Vector();

    /**
     * representation of the state
     */

    protected FormatCustomizerContext m_context = null;

    /**
     * object name passed on to the conditional formats page
     */

    protected String m_objectName = null;

    /**
     * page index of the base state
     */

    protected int m_basePageIndex;

    /**
     * page index of the checkpoint state
     */

    protected int m_checkpointPageIndex;

    /**
     * element to handle conditional formats
     */

    private ExceptionFormats m_conditionalFormats = null;

    /**
     * node identifier for the current page index
     */

    protected static final String S_CURRENT_PAGE_INDEX = "ip";          //NOTRANS

    /**
     * node identifier for the CustomizerContext.
     */

    protected static final String S_CONTEXT_NAME = "ct";            //NOTRANS

    /**
     * constants for the active page index
     */

    public static final int UNKNOWN_PAGE = -1;
    /**
     * These values are child indices tied to the addChild order in the constructor; index 2 holds
     * the DataFormatPage. They are also written into saved state.
     */
    public static final int EXCEPTIONFORMATS_PAGE = 0;
    public static final int FORMATCELLS_PAGE = 1;
    public static final int CONDITIONAL_FORMAT_PAGE = 2;
}
