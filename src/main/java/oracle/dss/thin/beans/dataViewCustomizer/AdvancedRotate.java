package oracle.dss.thin.beans.dataViewCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.dss.thin.beans.DialogEvent;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinBeanDialog;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.crosstab.ThinCrosstab;
import oracle.dss.thin.beans.dataView.ControllerAdapter;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.thin.beans.graph.GraphControllerAdapter;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.thin.beans.util.LayoutAccessStateHandler;
import oracle.dss.thin.beans.wrapper.ThinCheckBox;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataAvailableEvent;
import oracle.dss.util.DataChangedEvent;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataDirectorListener;
import oracle.dss.util.DataException;
import oracle.dss.util.DataSource;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayoutAccess;
import oracle.dss.util.LayoutContext;
import oracle.dss.util.WaitDataAvailableEvent;
import oracle.dss.util.xml.ObjectNode;

/**
 * 
 * Class AdvancedRotate is the implementation of a generic advanced rotate dialog
 */
public class AdvancedRotate extends ThinBeanDialog {
	
	/**
	 * m_defaultName is initialized before this body runs, so the name is "advr". The page-items
	 * check box stays hidden until a non-null view is set.
	 */
	public AdvancedRotate() {
		super();
		setThinBeanName(m_defaultName);
		// Create the show page items check box
		m_pageObj = new ShowPageItem(null, this);
		setShowPageItemVisible(false);
	}
	
	/*******************************************************************************************************************************************
	 ************************************************** XOLAP start ***************************************************************************
	 *******************************************************************************************************************************************/
	
	/**
	 * Set the LayoutAccess object for use by Thin Layout.
	 * 
	 * @param	layoutAccess the LayoutAccess object that is to be used
	 */
	public void setLayoutAccess(LayoutAccess layoutAccess) {
		// A null argument rebuilds the director from the view's data source, so getView() must be
		// non-null here.
		if (layoutAccess == null) {
			releaseLayout();
			m_layoutAccess = layoutAccess;
			m_dataDirector = createDataDirector(getView().getDataSource(), m_layoutAccess);
		} else {
			// Passing the current instance again returns early. This avoids releasing the
			// LayoutAccess still in use.
			if (m_layoutAccess == layoutAccess) {
				return;
			}
			
			// The replaced LayoutAccess is released here, before the new one is stored.
			if (m_layoutAccess != null) {
				m_layoutAccess.release();
			}
			m_layoutAccess = layoutAccess;
			m_dataDirector = createDataDirector(m_layoutAccess.getDataSource(), m_layoutAccess);
		}
		
		if (m_dataDirector != null) {
			if (m_listener == null) {
				m_listener = new LayoutListener();
			}
	
			// Avoid redundant listener registrations
			m_dataDirector.removeDataDirectorListener(m_listener);
			m_dataDirector.addDataDirectorListener(m_listener);
		}
	}
	
	private void releaseLayout() {
		// Only a standalone dialog owns its LayoutAccess; otherwise the page context releases it.
		if (m_layoutAccess != null && isStandalone()) {
			m_layoutAccess.release();
		}
		if (m_dataDirector != null && m_listener != null) {
			m_dataDirector.removeDataDirectorListener(m_listener);
		}
	}
	
	protected DataDirector createDataDirector(DataSource dataSource, LayoutAccess layoutAccess) {
		DataDirector dataDirector = null;
        // Cursor evaluation is turned off. LayoutListener relies on this and ignores
        // waitDataAvailable.
        if (layoutAccess != null) {
            layoutAccess.setCursorEvaluation(false);
        }
		// A null data source yields a null director, and setLayoutAccess then registers no
		// listener.
		if (dataSource != null) {
			dataDirector = dataSource.createCubeDataDirector();
		}
		return dataDirector;
	}
	
	/**
	 * This method is called every time the listener is notified of a View data event.
	 * It stores the underlying DataAccess object, after which the LayoutAccess
	 * transformation methods may be called.
	 * 
	 * @param da The DataAccess object
	 */
	private void setDataAccess(DataAccess da) {
		m_dataAccess = da;
	}

	/**
	 * Get the LayoutAccess object that is being used.
	 * 
	 * @return the LayoutAccess object that is currently in use
	 */
	public LayoutAccess getLayoutAccess() {
		return m_layoutAccess;
	}

	/**
	 * Get the DataAccess object.
	 * 
	 * @return the DataAccess object that Layout is using
	 */
	public DataAccess getDataAccess() {
		return m_dataAccess;
	}

	/**
	 * Get the facade object that is used for pivot and rotate.
	 * 
	 * @return the Facade object that Layout is using
	 */
	public DataDirector getDataDirector() {
		return m_dataDirector;
	}

	/**
	 * Get the type of label to be used for the display of dimension names.
	 * May be one of "dimLongName", "dimMediumName", "dimShortName", or "dimName".
	 * 
	 * @return The label type to be used for the display of dimension names.
	 */
	public String getDisplayLabelType() {
		return m_strDisplayLabelType;
	}
	
	/**
	 * Set the type of label to be used for the display of dimension names.
	 * May be one of "dimLongName", "dimMediumName", "dimShortName", or "dimName".
	 * Other values are ignored.
	 * 
	 * @param strDisplayLabelType The label type to be used for the display of dimension names.
	 */
	public void setDisplayLabelType(String strDisplayLabelType) {
		// A null or unrecognized value leaves the current setting unchanged.
		if( strDisplayLabelType != null && (
				strDisplayLabelType.equals("dimLongName") ||
				strDisplayLabelType.equals("dimName") ||
				strDisplayLabelType.equals("dimShortName") ||
				strDisplayLabelType.equals("dimMediumName"))) {
			m_strDisplayLabelType = strDisplayLabelType;
		}
		
	}
	
	/**
	 * Get the type of label to be used for the display of member names.
	 * May be one of "longName", "mediumName", "shortName", or "value".
	 * 
	 * @return the label type to be used for the display of member names.
	 */
	public String getDisplayMemberLabelType() {
		return m_strDisplayMemberLabelType;
	}

	/**
	 * Set the type of label to be used for the display of member names.
	 * May be one of "longName", "mediumName", "shortName", or "value".
	 * Other values are ignored.
	 * 
     * @param strDisplayMemberLabelType the label type to be used for the display of member names.
	 */
	public void setDisplayMemberLabelType(String strDisplayMemberLabelType) {
		if( strDisplayMemberLabelType != null && (
				strDisplayMemberLabelType.equals("longName") ||
				strDisplayMemberLabelType.equals("value") ||
				strDisplayMemberLabelType.equals("shortName") ||
				strDisplayMemberLabelType.equals("mediumName"))) {
			m_strDisplayMemberLabelType = strDisplayMemberLabelType;
		}
		
	}

	// PAGE BUTTONS ---------------------------------------- start
	
	/**
	 *  PAGE BUTTONS Implementation
	 */

	/**
	 * @see ThinBeanDialog#getPageButtonEvents
	 */
	public String[] getPageButtonEvents() {
		return new String[] {"bi_cancel",
				"bi_applyDlg"};
	}
	
	/* (non-Javadoc)
	 * @see ThinBeanDialog#getPageButtonEventLabel
	 */
	public String getPageButtonEventLabel(String event) {
		// Any other event has no label and returns null.
		if( event != null && event.equals("bi_cancel")) {
			return getResourceString("cancel");
		}
		else if(event != null && event.equals("bi_applyDlg")) {
			return getResourceString("apply");
		}
		return null;
	}

	// PAGE BUTTONS -------------------------------------- end

	/**
	 * Get the page title for this component.
	 * 
	 * @param	context a RenderingContext object to help determine views, such as HTML(L,R) and WML
	 * @return	the page title
	 */
	public String getComponentPageTitle(RenderingContext context) {
		// The title depends on the view type. A null view or another type gets the generic layout
		// title.
		if(m_view != null){
			if(m_view instanceof ThinGraph){
				return getResourceString("graphLayoutTitle");
			}
			else if(m_view instanceof ThinCrosstab){
				return getResourceString("crosstabLayoutTitle");
			}
		}
		return getResourceString("layout");
	}

	/* (non-Javadoc)
	 * @see ThinBeanDialog#getPageStatusText
	 */
	public String getPageStatusText() {
		if(m_view != null){
			if(m_view instanceof ThinGraph){
				return getResourceString("graphLayoutDescription");
			}
			else if(m_view instanceof ThinCrosstab){
				return getResourceString("crosstabLayoutDescription");
			}
		}
		return getResourceString("layoutCrosstabDescription");
	}

	/**
	 * This component has the control in the rotate component.  It can handle apply, cancel, rotate
	 * and layout events.
	 * 
	 * @param provider	the provider that keeps track of environment
	 * @return event handled or not.  0 if event is handled and no need to pass the event to any display components, 
	 * 2 if the event was handled by a component on the content panel, 3 if the component is used as a 
	 * subdialog and the event should be given to its parent, 1 for everything else.                             
	 * @throws ThinException 
	 */
	public int handleComponentEvent(QueryParameterProvider provider) throws ThinException {
		// event must be present in the request; a null event throws on equals.
		String event = provider.getQueryParameter("event");
		int handled = 1;
		// graphs also handle rotate and measure layout events through their controller adapter
		if( m_view instanceof ThinGraph ){
			GraphControllerAdapter graph_adapter = (GraphControllerAdapter)((ThinGraph)m_view).getThinController();
			if (event.equals("bi_rotate") || event.equals("bi_layout")) {
				handled = handleRotateEvent(provider, event);
				graph_adapter.verifyGraphMeasureLayout();
			}
			else if (event.equals("bi_measrl")){
				handled = graph_adapter.handleMeasureLayoutEvent(provider);
			}
		}
		// 0 means fully handled, so no further dispatch happens.
		if (handled == 0) {
			return handled;
		}
		// PAGE BUTTONS
		if (event.equals("bi_rotate") || event.equals("bi_layout")) {
			return handleRotateEvent(provider, event);
		} else if (event.equals("bi_applyDlg")) {
			return handleApplyPanelEvent(provider);
		} else if (event.equals("bi_cancel")) {
			return handleCancelEvent(provider);
		}
		return handled;
	}
	
	/**
	 * Handle changes on this page - apply page item
	 * 
	 * @param	provider the provider that keeps track of environment
	 * @return Return an int value.  0 if event is handled and no need to pass the event to any display components, 
	 * 2 if the event was handled by a component on the content panel, 3 if the component is used as a 
	 * subdialog and the event should be given to its parent, 1 for everything else.
	 */	
	protected int applyShowPageItem(QueryParameterProvider provider) {
		// Applied only while the check box is visible, which happens only after a non-null view
		// was set.
		if (isShowPageItemVisible()) {
			m_pageObj.apply(getView());
		}
		return 0;
	}
	
	private boolean isShowPageItemVisible() {
		return m_pageObj.isVisible();
	}

	private void setShowPageItemVisible(boolean visible) {
		m_pageObj.setVisible(visible);
	}
	
	/**
	 * Returns true if the current layout is valid, which means that there
	 * are both row and column layers.
	 * 
	 * @return True if the current layout is valid.
	 */
	public boolean isLayoutValid() {
		// Edge 1 is rows and edge 0 is columns. An out-of-range edge leaves the layout reported as
		// invalid.
		boolean valid = false;
		DataAccess da = getDataAccess();
		if (da != null) {
			try {
				int rowCount = da.getLayerCount(1);
				int colCount = da.getLayerCount(0);
				valid = rowCount > 0 && colCount > 0;
			} catch (EdgeOutOfRangeException e) {
			    // do nothing
			}
		}
		return valid;
	}

	/**
	 * Applies the show page item setting and, for graphs, verifies the measure layout.
	 * 
	 * @see ThinBeanDialog#validateNext
	 */
	public boolean validateNext(QueryParameterProvider provider) {
		// Always returns true. A ThinException from the graph check is discarded.
		applyShowPageItem(provider);
		if( m_view instanceof ThinGraph) {
			try{
				GraphControllerAdapter graph_adapter = (GraphControllerAdapter)((ThinGraph)m_view).getThinController();
				graph_adapter.verifyGraphMeasureLayout();
			}
			catch (ThinException e){
				
			}
		}
		return true;
	}
	
	/**
	 * Handle changes on this page - apply button
	 * 
	 * @param	provider the provider that keeps track of environment
	 * @return Return an int value.  0 if event is handled and no need to pass the event to any display components, 
	 * 2 if the event was handled by a component on the content panel, 3 if the component is used as a 
	 * subdialog and the event should be given to its parent, 1 for everything else.
	 */
	protected int handleApplyPanelEvent(QueryParameterProvider provider) {
		
		// The page-item setting is applied before the layout is pushed back, and again after it
		// with a graph's measure layout (see below). The view's data
		// source must be a LayoutContext, or the cast fails.
		validateNext(provider);
		
		LayoutContext lContext = (LayoutContext)getView().getDataSource();
        
		// DialogEvent 0 is fired only when the layout was applied; otherwise 1 is returned with no
		// event.
		if (lContext.applyLayoutAccess(getLayoutAccess(), true)){
			// a graph's measures go where its type needs them in the layout applied
			validateNext(provider);
			fireDialogEvent(new DialogEvent(this, 0, provider));
			return 0;
		}
        return 1;
	}
    
    /**
     * Handles cancel button
     *  
	 * @param	provider the provider that keeps track of environment
	 * @return Return an int value.  0 if event is handled and no need to pass the event to any display components, 
	 * 2 if the event was handled by a component on the content panel, 3 if the component is used as a 
	 * subdialog and the event should be given to its parent, 1 for everything else.
	 */
	protected int handleCancelEvent(QueryParameterProvider provider) {
		// Cancel always reports DialogEvent 1 and consumes the event.
		fireDialogEvent(new DialogEvent(this, 1, provider));
		return 0;
		
	}
	
    /**
     * Handle changes on this page - rotate button
     * 
	 * @param	provider the provider that keeps track of environment
	 * @return Return an int value.  0 if event is handled and no need to pass the event to any display components, 
	 * 2 if the event was handled by a component on the content panel, 3 if the component is used as a 
	 * subdialog and the event should be given to its parent, 1 for everything else.
	 * @throws ThinException 
     */
    protected int handleRotateEvent(QueryParameterProvider provider, String event) throws ThinException{
    	try {
    		boolean bAddPrefix = false;
    		// Only bi_layout asks processPivotParameters for the prefixed form.
    		if (event.equals("bi_layout")) bAddPrefix = true;
    		
    	    int[] pivotParameters = 
    	    	ControllerAdapter.processPivotParameters(provider, null, getDataAccess(), false, bAddPrefix);
    		
    		// The five values are passed in the same order to pivotOK and pivot. A pivot that
    		// pivotOK rejects is skipped but still returns 0. A missing parameter set, a missing
    		// director or a logged DataException returns 1.
    		if (pivotParameters != null && m_dataDirector != null) {
    			if (m_dataDirector.pivotOK(pivotParameters[0], pivotParameters[1], pivotParameters[2], pivotParameters[3], pivotParameters[4]))
    				m_dataDirector.pivot(pivotParameters[0], pivotParameters[1], pivotParameters[2], pivotParameters[3], pivotParameters[4]);
    		
    		    return 0;
    		}
		} catch (DataException e) {
		    getErrorHandler().log(e.getMessage(), this.getClass().getName(), "handleRotateEvent");
		}
		return 1;
    }

	/**
	 * Get the UINode to display.  If it isn't already created, it is generated.
	 * 
	 * @return the UINode rendered for this object
	 */
	public UINode getContentUINode() {
		// Created once and reused for later renders.
		if (m_UINode == null) {
			m_UINode = new AdvancedRotateBean(this);
		}
		return m_UINode;
	}
	
	/**
	 * The LayoutListener is the DataDirectorListener.  It stores the new DataAccess
	 * object that the DataDirector provides, since LayoutAccess methods should only
	 * be called after a fresh DataAccess has been received.
	 */
	protected class LayoutListener implements DataDirectorListener
	{
		public LayoutListener() {
		}

		/*
		 * Stores the DataAccess just received from the DataDirector event.
		 * @see DataDirectorListener#viewDataChanged(DataChangedEvent)
		 */
		public void viewDataChanged(DataChangedEvent e) {
			// Each event replaces the stored DataAccess, so isLayoutValid and handleRotateEvent
			// read the latest one.
			setDataAccess(e.getDataAccess());
		}
		
		/*
		 * Stores the DataAccess just received from the DataDirector event.
		 * @see DataDirectorListener#viewDataAvailable(DataAvailableEvent)
		 */
		public void viewDataAvailable(DataAvailableEvent e){
			setDataAccess(e.getDataAccess());
		}
		
		/*
		 * @see DataDirectorListener#waitDataAvailable(WaitDataAvailableEvent)
		 */
		public void waitDataAvailable(WaitDataAvailableEvent e){
			// Since we are turning off cursor evaluation, we'll never wait for data
		}
	}
	
	/*******************************************************************************************************************************************
	 ********************************************** XOLAP end *********************************************************************************
	 *******************************************************************************************************************************************/
	
	/*******************************************************************************************************************************************
	 ************************************** BI Beans start **************************************************
	 */
	
	/**
	 * Get the view being that the dialog is operating on. 
	 * 
	 * @return the view.
	 */
	public ThinDataviewCommon getView() {
		return m_view;
	}
	
	/**
	 * Set the current View.  It will usually be called by the creator of
	 * this user interface element (e.g. context menu).  You will probably
	 * not have to call it yourself in your JSP.
	 *
	 * @param view the view to be set on Advanced Rotate component.
	 */
	public void setView(ThinDataviewCommon view) {
		m_view = view;
		
		// Only a standalone dialog owns a LayoutAccess. Each call with a LayoutContext view
		// creates a new one and a new state handler. Otherwise both are cleared.
		if( isStandalone() ) {
			if( m_view != null && m_view.getDataSource() instanceof LayoutContext) {
				LayoutContext   layoutContext = (LayoutContext)m_view.getDataSource();
				LayoutAccess    layoutAccess = layoutContext.createCubeLayoutAccess();
		        layoutAccess.setCursorEvaluation(false);
				setLayoutAccess(layoutAccess);
                m_layoutAccessStateHandler = new LayoutAccessStateHandler();
                m_layoutAccessStateHandler.setLayoutAccess(layoutAccess);
			}
			else {
				releaseLayout();
				m_layoutAccess = null;
				m_layoutAccessStateHandler = null;
			}
		}

		// The page-items check box is shown and initialized from the view only when a view is
		// present.
		if (view != null) {
            setShowPageItemVisible(true);
			m_pageObj.init(view);
		} else {
			setShowPageItemVisible(false);
		}
	}
    
    /**
     * Return true if this component is running as a standalone object.
     * 
     * @return true if the component is not a subdialog.
     */
    public boolean isStandalone() {
    	return m_standalone;
    }
    
    /**
     * Set whether or not this dialog should operate in standalone mode.
     *
     * @param standalone whether or not this dialog should operate in standalone mode.
     */
    public void setStandalone(boolean standalone) {
    	m_standalone = standalone;
    }
	
	public UINode getProcessInputField() {
		String origin = getEventOrigin();
		// The field name must match the one notRendered looks for.
		return
		new FormValueBean("bi_pi" + origin, "y");
	}

	/**
	 * Process the input for this component. Input is only processed if this component
	 * was rendered.
	 * 
	 * @param provider Additional request information to be passed to the component.
	 * @exception oracle.dss.thin.beans.ThinException if a problem occurred processing the input.
	 */
	public void processInput(QueryParameterProvider provider) throws ThinException {
		// Input from a request that did not render this component is ignored.
		if (notRendered(provider)) return;
		super.processInput(provider);
	}
	
    /**
     * Returns true if the request does not carry the process input field of this
     * component, which means that it was not rendered.
     * 
     * @param provider the provider that keeps track of environment
     * @return True if not rendered.
     */
    protected boolean notRendered(QueryParameterProvider provider) {
		String origin = getEventOrigin();
		return (provider.getQueryParameter("bi_pi" + origin) == null);    	
    }
    
    /** 
     * @see oracle.dss.thin.state.BaseState#establishBaseState()
     */
    public void establishBaseState() throws ThinException {
    	// All state methods do nothing when there is no state handler.
    	if( m_layoutAccessStateHandler != null)
            m_layoutAccessStateHandler.establishState(false);
    }
    /** 
     * @see oracle.dss.thin.state.BaseState#establishCheckpointState
     */
    public void establishCheckpointState() throws ThinException {
    	if( m_layoutAccessStateHandler != null)
            m_layoutAccessStateHandler.establishState(true);
    }
    /** 
     * @see oracle.dss.thin.state.BaseState#setStateAsObjectNode(ObjectNode, boolean)
     */
    public void setStateAsObjectNode(ObjectNode node, boolean bUseCheckpointState) throws ThinException {
    	if( m_layoutAccessStateHandler != null) {
    		// Layout state lives in the LAYOUT_ID child. A null node passes null on.
    		ObjectNode layoutNode = node == null ? null : node.getPropertyValueAsObjectNode(LAYOUT_ID, true);
            m_layoutAccessStateHandler.setStateAsObjectNode(layoutNode, bUseCheckpointState);
    	}
    }
    /**
     * @see oracle.dss.thin.state.BaseState#getStateAsObjectNode(String, boolean)
     */
    public ObjectNode getStateAsObjectNode(String id, boolean bUseCheckpointState) throws ThinException {
        // Returns null when there is no handler or no layout state to save.
        if( m_layoutAccessStateHandler == null ) return null;
        ObjectNode node = new ObjectNode(id);
        boolean hasState = false;
        ObjectNode layoutNode = m_layoutAccessStateHandler.getStateAsObjectNode(LAYOUT_ID, bUseCheckpointState);
        if(layoutNode != null) {
            hasState = true;
            node.addProperty(layoutNode);
        }
        return hasState ? node : null;
    }
	
    /**
     * getter method for pageItemObj
     */
    public ThinCheckBox getPageItemObj(){
    	return m_pageObj;
    }
    
	/*******************************************************************************************************************************************
	 ************************************** BI Beans end **************************************************
	 */
    
	/*****************************************************************************************************************************************
	 * ShowPageItem - it is a check box
	 */
	private static class ShowPageItem extends ThinCheckBox{
		/**
		 * The check box adds itself to parent; the only call passes null as owner.
		 */
		ShowPageItem(AdvancedRotate owner, AdvancedRotate parent) {
			super("bi_page");
			this.owner = owner;
			setText("ct_showPageItems");
			parent.addChild(this);
		}
		/**
		 * dataview must be non-null. The modified flag is reset, and the text and checked state
		 * follow the view.
		 */
		void init(ThinDataviewCommon dataview) {
			super.init();
			setModified(false);
			//to show appropriate form item text
			if( dataview instanceof ThinGraph ){
				setText("gc_showPageItems");
			}
			else{
				setText("ct_showPageItems");
			}
			setChecked(dataview.isPagingControlVisible());
		}
		/**
		 * A null view makes apply a no-op.
		 */
		void apply(ThinDataviewCommon dataview) {
			if (dataview != null) {
				dataview.setPagingControlVisible(isChecked());
			}
		}
		final AdvancedRotate owner;
	}
	protected ShowPageItem m_pageObj = null;
	/*****************************************************************************************************************************************
	 * Member Variables
	 */
	protected String m_defaultName = "advr";
	protected UINode m_UINode = null;
    
    // false if this component is used by a different component
    protected boolean m_standalone =  true;
	
	//XOLAP items
	
	protected LayoutAccess           m_layoutAccess = null;
	protected LayoutAccessStateHandler m_layoutAccessStateHandler = null;
	protected DataAccess             m_dataAccess = null;
	protected DataDirector 			m_dataDirector = null;
	protected DataDirectorListener   m_listener = null;
	protected ThinDataviewCommon             m_view = null;
	protected String				m_strDisplayLabelType = null;
	protected String				m_strDisplayMemberLabelType = null;
    private static final String LAYOUT_ID = "la";
    
}
