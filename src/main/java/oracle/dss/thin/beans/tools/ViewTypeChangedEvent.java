package oracle.dss.thin.beans.tools;

import oracle.dss.thin.beans.QueryParameterProvider;

/**
 * public class <CODE>ViewTypeChangedEvent</CODE> represents a view type changed event. <br>
 */
public class ViewTypeChangedEvent extends ViewToolEvent
{
     /* public constructor method <CODE>ViewTypeChangedEvent</CODE> defines a ViewTypeChangedEvent object.
     */
    public ViewTypeChangedEvent(Object source, String viewType, QueryParameterProvider provider)
    {
	// The action is always "bi_viewType", the same event name ViewTypeTool dispatches on to build
	// this event.
	super(source,"bi_viewType",provider);
	m_viewType = viewType;
    }

    /* public constructor method <CODE>ViewTypeChangedEvent</CODE> defines a ViewTypeChangedEvent object
     * for graph type and graph subtype.
     */
    public ViewTypeChangedEvent(Object source, String viewType, int graphType, int graphSubtype, QueryParameterProvider provider)
    {
	// Chains to the three-argument constructor so the action and view type are set the same way;
	// only the two graph values are added here.
	this(source,viewType,provider);
        m_graphType = graphType;
        m_graphSubtype = graphSubtype;
    }

    /**
     * Gets the new view type.
     *
     * @return the view type.
     * 
     */
    public String getViewType() {
        return m_viewType;
    }

    /**
     * Gets the graph type.
     *
     * @return the graph type.
     * 
     */
    public int getGraphType() {
        return m_graphType;
    }

    /**
     * Gets the graph subtype.
     *
     * @return the graph subtype.
     * 
     */
    public int getGraphSubtype() {
        return m_graphSubtype;
    }

    /**
     * Gets the <CODE>QueryParameterProvider</CODE> that can be queried to retrieve
     * other request-scoped properties that may affect how this event is handled.
     * @return the query parameter provider
     */
    public QueryParameterProvider getQueryParameterProvider() {
        // Returns the same field as the inherited getter.
        return m_provider;
    }

    /**
     * toString method for the <CODE>ViewTypeChangedEvent</CODE>
     */
    public String toString() {
       StringBuffer sb = new StringBuffer();
       sb.append("ViewTypeChangedEvent [Source: ");
       sb.append(getSource()); 
       sb.append(", Event action: ");
       sb.append(m_action);
       sb.append(", View type: ");
       sb.append(m_viewType);
       sb.append(", Graph type: ");
       sb.append(m_graphType);
       sb.append(", Graph subtype: ");
       sb.append(m_graphSubtype);
       sb.append("]");
       return sb.toString();
    }

    protected String m_viewType = null;
    /**
     * Both stay 0 when the three-argument constructor is used, so these values alone do not tell a
     * listener whether a graph type was supplied.
     */
    protected int m_graphType;
    protected int m_graphSubtype;
}
