package oracle.dss.thin.beans.tools;

import java.util.EventObject;

import oracle.dss.thin.beans.QueryParameterProvider;

/**
 * public class <CODE>ViewToolEvent</CODE> represents a view tool event. <br>
 */
public class ViewToolEvent extends EventObject
{
     /* public constructor method <CODE>ViewToolEvent</CODE> defines a ViewToolEvent object.
     */
    public ViewToolEvent(Object source, String action, QueryParameterProvider provider)
    {
	// EventObject rejects a null source with IllegalArgumentException; action and provider are
	// stored as given, with no check.
	super(source);
	m_action = action;
	m_provider = provider;
    }

    /**
     * Gets the action that caused the event.
     *
     * @return the action name.
     * 
     */
    public String getAction() {
        return m_action;
    }

    /**
     * Gets the <CODE>QueryParameterProvider</CODE> that can be queried to retrieve
     * other request-scoped properties that may affect how this event is handled.
     * @return the query parameter provider
     */
    public QueryParameterProvider getQueryParameterProvider() {
        return m_provider;
    }

    /**
     * toString method for the <CODE>ViewToolEvent</CODE>
     */
    public String toString() {
       // The provider is left out of the text; only the source and the action are shown.
       StringBuffer sb = new StringBuffer();
       sb.append("ViewToolEvent [Source: ");
       sb.append(getSource()); 
       sb.append(", Event action: ");
       sb.append(m_action);
       sb.append("]");
       return sb.toString();
    }

    /**
     * These are protected so that ViewTypeChangedEvent can read m_action in its own toString.
     */
    protected String m_action = null;
    protected QueryParameterProvider m_provider = null;
}
