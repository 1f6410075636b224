package oracle.dss.thin.beans.tools;

import java.util.Locale;

import oracle.cabo.ui.UINode;
import oracle.dss.dataView.datacache.BaseCachedDataSource;
import oracle.dss.graph.GraphTypeConverter;
import oracle.dss.thin.beans.BaseThinBeanUI;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.thin.beans.graph.ThinGraph;

/**
 * public class <CODE>ViewTypeTool</CODE> is a view tool whose content is a 
 * <CODE>ViewTypeToolBean</CODE>.  The <CODE>ViewTypeToolBean</CODE> renders widgets
 * for selecting the view type.  Listen to the <CODE>ViewTypeChangedEvent</CODE>
 * for when these widgets are selected.
 */
public class ViewTypeTool extends BaseViewTool
{
    /**
     * public constructor method <CODE>ViewTypeTool</CODE> defines a ViewTypeTool object.
     */
    public ViewTypeTool()
    {
	setThinBeanName(m_defaultName);
        // By default only crosstab and graph are offered; TABLE is defined below but is not in
        // this list.
        m_viewTypes = new String[]{CROSSTAB, GRAPH};
    }

    /**
     * Returns 0 when the event was handled here and 1 for an event name this tool does not handle.
     */
    public int handleComponentEvent(QueryParameterProvider provider) 
	throws ThinException 
    {
	// The provider must supply an "event" parameter, because equals is called on it directly.
	String event = provider.getQueryParameter("event");

        if(event.equals("bi_adViewType")) {
	    fireViewToolEvent(new ViewToolEvent(this, "bi_adViewType", provider));
	    return 0;
	} else if(event.equals("bi_viewType")) {
	    return handleViewTypeChangedEvent(provider);
	} else {
	    return 1;
	}
    }
   
    /**
     * handleViewTypeChangedEvent method translates a <CODE>QueryParameterProvider</CODE> ViewTypeChangedEvent
     * into a <CODE>ViewTypeTool</CODE> <CODE>ViewTypeChangedEvent</CODE>
     * and sends it to all <CODE>ViewToolListeners</CODE>(ThinGraph)
     * @param provider <CODE>QueryParameterProvider</CODE>
     * @return 0, the event is handled
     * @see oracle.dss.thin.beans.graph.ThinGraph
     */
    protected int handleViewTypeChangedEvent(QueryParameterProvider provider) {
	// Parameter names carry the event origin as a suffix; for origin "vtt1" the view type is read
	// from "bi_vtvtt1".
	String origin = BaseThinBeanUI.getEventOrigin(provider);
	
	String viewType = provider.getQueryParameter("bi_vt" + origin);

	// Only graph reads type and subtype; crosstab, table, any other value or a null view type goes
	// straight to the plain event below.
	if (viewType != null && viewType.equals(GRAPH)) {
	    String graphTypeStr = provider.getQueryParameter("bi_gt" + origin);
	    String graphSubtypeStr = provider.getQueryParameter("bi_gst" + origin);

	    try {
		// parseInt throws on a missing or non-numeric value; the error is reported and the code
		// falls through to fire a graph event without type values.
		int graphType = Integer.parseInt(graphTypeStr);
		int graphSubtype = Integer.parseInt(graphSubtypeStr);
		fireViewToolEvent(new ViewTypeChangedEvent(this, GRAPH, graphType, graphSubtype, provider));
		return 0;
	    } catch(NumberFormatException e) {
		getErrorHandler().error(e, getClass().getName(), "handleViewTypeChangedEvent()");
	    }

	}

	// This also fires when the view type parameter is absent, so listeners can get a null view
	// type.
	fireViewToolEvent(new ViewTypeChangedEvent(this, viewType, provider));
	return 0;
    }

    /**
     * setGraphTypeConverter method establishes the graph type converter for converting a viewType.
     * @param graphTypeConverter
     * @see oracle.dss.graph.GraphTypeConverter
     */
    public void setGraphTypeConverter(GraphTypeConverter graphTypeConverter)
    {
	m_graphTypeConverter = graphTypeConverter;
	// The converter must be non-null, since it is put in the tool's current locale at once.
	m_graphTypeConverter.setLocale(getLocale());
    }

    /*
     * getGraphTypeConverter method returns the graph type converter.
     * @return GraphTypeConverter
     * @see oracle.dss.graph.GraphTypeConverter
     */
    public GraphTypeConverter getGraphTypeConverter()
    {
	return m_graphTypeConverter;
    }


    /**
     * setView method sets the <CODE>ThinDataViewCommon</CODE>.
     */

    public void setView(ThinDataviewCommon dataView)
    {
        super.setView(dataView);
	// Cleared first so that a non-graph view does not keep the previous graph's converter.
	m_graphTypeConverter = null;

	if(dataView != null && 
	   (dataView instanceof ThinGraph))
        {
	    // The graph must return a non-null converter here, because setGraphTypeConverter calls
	    // setLocale on it.
	    setGraphTypeConverter(((ThinGraph)dataView).getGraphTypeConverter());
	}
    }

    /**
     * getContentUINode provides the <CODE>ViewTypeToolBean</CODE>
     * @return UINode
     */
    public UINode getContentUINode() {
        // Built once and reused; the tool passes itself as the bean's tool attribute.
        if(m_UINode == null) {
            m_UINode = new ViewTypeToolBean(this);
	}

        return m_UINode;
    }


    /**
     * getDisplayName method returns the tool display name.
     */
    public String getDisplayName()
    {
	String displayName = super.getDisplayName();

	if(displayName == null)
	{
	    // Falls back to the "viewType" resource string when no display name was set.
	    displayName = getResourceString("viewType");
	}
	
	return displayName;
    }

    public void setLocale(Locale loc)
    {
        super.setLocale(loc);

        // Keeps converter labels in the tool's locale; the converter is null unless the view is a
        // graph.
        if(m_graphTypeConverter != null)
	    m_graphTypeConverter.setLocale(loc);
    }

    /**
     * isEnabled method determines if the <CODE>ViewTypeToolBean</CODE> is enabled.
     * @returns boolean
     */
    public boolean isEnabled()
    {
        boolean baseEnabled = super.isEnabled();
        boolean returnValue = false;
        
	if(baseEnabled && getView() != null) {
	    // The tool is disabled when no view is set, and for views whose data source is a
	    // BaseCachedDataSource.
	    returnValue = !(getView().getDataSource() instanceof BaseCachedDataSource);
	}
	
	return returnValue;
    }

    public String[] getViewTypes() {
        // Returns the stored array itself, so a caller's change to it changes the tool's list.
        return m_viewTypes;
    }

    public void setViewTypes(String[] viewTypes) {
        // Stores the array reference as given.
        m_viewTypes = viewTypes;
    }

    protected String m_defaultName = "vtt";
    protected String m_viewType;
    protected GraphTypeConverter m_graphTypeConverter;
    protected UINode m_UINode;
    protected String[] m_viewTypes = null;
    protected boolean m_crosstabDisplayed = true;
    protected boolean m_tableDisplayed = true;
    protected boolean m_graphDisplayed = true;


    public static final String CROSSTAB = "crosstab";
    public static final String TABLE = "table";
    public static final String GRAPH = "graph";

}
