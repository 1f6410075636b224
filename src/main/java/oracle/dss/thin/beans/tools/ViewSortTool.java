package oracle.dss.thin.beans.tools;

import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.util.DataAvailableEvent;
import oracle.dss.util.DataChangedEvent;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataDirectorListener;
import oracle.dss.util.WaitDataAvailableEvent;

/**
 *    <p>The ViewSortTool allows users to sort dimensions on axes in a
 *    CrossTab or Table.</p>
 *
 */
public class ViewSortTool extends BaseSortTool {

    /**
     *  Called in response to a postback event sent when the user utilizes the
     *  ViewSortToolBean's sort component.
     *
     *  @param provider a query parameter provider
     *  @exception ThinException
     */
    public int handleComponentEvent(QueryParameterProvider provider) throws ThinException {
        // Assumes the request carries an "event" parameter.
        String event = provider.getQueryParameter("event");
        if (event.equals("bi_sort")) {
            // Sort events go to the delegate. Without one, the method falls through and returns 1.
            if (getSortObj() != null)
                return getSortObj().handleComponentEvent(provider);
        } 
        else if (event.equals("bi_adSort")) {
            // Advanced sort is left to listeners, and the method returns 0 once the event is
            // fired.
            ViewToolEvent te = new ViewToolEvent(this,
                                                 "bi_adSort",
                                                 provider);
     
            fireViewToolEvent(te);
            return 0;
        }
        return 1;
    }

    /**
     *  <p>Passes the input on to the underlying sort tool.</p>
     *
     *  @param provider a query parameter provider
     */
    public void processInput(QueryParameterProvider provider) throws ThinException {
        // Input is ignored when the tool was not rendered on the posting page.
        if (notRendered(provider)) return;
        if (getSortObj() != null) 
            getSortObj().processInput(provider);
    }

    /**
     * Ignored because this tool acts as the container for its delegate.
     */
    public void setContainer(BaseSortTool container) {
        // not used by this tool.
    }

    public void setView(ThinDataviewCommon view) {
    	// Compared by identity before super.setView, since getView returns the new view
    	// afterwards.
    	boolean diffView = (view != getView());
    	DataDirector oldDirector = diffView ? getDataDirector() : null;
        super.setView(view);
        
        // if the view is different from the current view
        // reset the SortTool to null, and if there is a
        // DataDirector, set the listener to catch the
        // data changed and data available events.
        if (diffView) {
            // The old delegate is dropped. A new one is chosen only when the next data event
            // arrives.
            setSortObj(null);
            if (oldDirector != null && m_listener != null)
                oldDirector.removeDataDirectorListener(m_listener);
	        DataDirector director = getDataDirector();
		    if (director != null) {
		        // One listener is created and reused. It is removed first so a director that
		        // already holds it is not registered twice.
		        if (m_listener != null)
		            director.removeDataDirectorListener(m_listener);
		        else {
		            m_listener = new DataDirectorListener() {
		                public void viewDataChanged(DataChangedEvent e) {
		                    handleDataChangedEvent();
		                }
		                public void viewDataAvailable(DataAvailableEvent e) {
		                    handleDataChangedEvent();
		                }
		                // Wait notifications do not change the sort choice.
		                public void waitDataAvailable(WaitDataAvailableEvent e) { }
		            };
		        }
		        director.addDataDirectorListener(m_listener);
		    }
        }
    }
    
    protected void handleDataChangedEvent() {
    	// null is our signal to not display any sorting
    	SortToolAccess sort = getSortObj();  
    	
    	// Column sort takes priority when supported. An existing delegate is kept rather than
    	// replaced.
    	if ((getView() instanceof ThinGridView) && DiscoSortTool.isColumnSortSupported((ThinGridView)getView())) {
    		if (sort == null)
    			sort = new DiscoSortTool();
    	}
    	// otherwise look for a query based sort tool
    	if (sort == null) {    	
    		try {
    			// Loaded by name so query classes are needed only at run time. If they are absent,
    			// the error is reported and no delegate is set.
    			Class dsClass = Class.forName("oracle.dss.dataSource.common.Query");
    			if (dsClass != null && dsClass.isInstance(getDataSource())) {
    				Class sortClass = Class.forName("oracle.dss.thin.beans.tools.query.SortTool");
			    	if (sortClass != null)
			    		sort = (SortToolAccess)sortClass.newInstance();
			    }
		    } catch (ClassNotFoundException e) {
		    	getErrorHandler().error(e, getClass().getName(),"handleDataChangedEvent()");
		    } catch (IllegalAccessException e) {
		    	getErrorHandler().error(e, getClass().getName(),"handleDataChangedEvent()");
		    } catch (InstantiationException e) {
		    	getErrorHandler().error(e, getClass().getName(),"handleDataChangedEvent()");
		    }
		 }
    	if (sort != null) {
    		// The delegate is replaced only when it changed. Its view and container are refreshed
    		// on every data event.
    		if (sort != getSortObj())
    			setSortObj(sort);
    		sort.setView(getView());
    		sort.setContainer(this);
    		
    	}
    }

        
    /**
     *  <p>Gets a UINode representing the contents of the sort tool
     *  that does the actual work.</p>
     *
     * @return a UINode, or null if there is no sort tool
     */
    public UINode getSortObjUINode() {
    	// Returns null until a data event has produced a delegate.
    	if (getSortObj() != null)
    		return getSortObj().getContentUINode();
    	else 
    		return null;
    }	       
    
    /**
     *  <p>Returns the SortTool that does the actual work.</p>
     *
     * @return a SortToolAccess
     */
    public SortToolAccess getSortObj() {
        return m_sortObj;
    }
    
    /**
     *  <p>Sets the SortTool that does the actual work.</p>
     *
     * @param sortObj the sortTool to use.
     */
    public void setSortObj(SortToolAccess sortObj) {
        this.m_sortObj = sortObj;
    }    

    /**
     *  <p>Gets a UINode representing the contents in the ViewSortToolBean.</p>
     *
     * @return a UINode
     */
    public UINode getContentUINode() {
        if (m_UINode == null) {
            m_UINode = new ViewSortToolBean(this);
        }
        return m_UINode;
    }

    /**
     *  Returns true if this tool is enabled and has an enabled sort tool.
     *
     * @return true if the view sort tool is enabled
     */
    public boolean isEnabled() {
        boolean enabled = super.isEnabled();
        // Without a delegate, this tool is always disabled.
        if (enabled && (getSortObj() != null))
            return getSortObj().isEnabled();
        return false;
    }    
    
    protected SortToolAccess m_sortObj = null;  
    
    protected UINode m_UINode = null;

    protected DataDirectorListener m_listener = null;
}
