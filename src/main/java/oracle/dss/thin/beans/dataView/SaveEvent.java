package oracle.dss.thin.beans.dataView;

import java.util.EventObject;

import oracle.dss.thin.beans.QueryParameterProvider;

/**
 * Carries the save request's name, description, keywords, location and overwrite choice. Listeners
 * can consume it or mark that confirmation is needed.
 */
public class SaveEvent extends EventObject 
{
    /**
	 * Constructor.
	 * @param source Source of event.
	 * @param name Name under which to save dataview.
	 * @param description Description for the dataview.
	 * @param keywords Keywords for the dataview.
	 * @param location Location to save DataView.
	 * @param overwrite Overwrite an existing DataView?
	 * @param qp QueryParameterProvider
	 */

	public SaveEvent(Object source, String name, String description, String keywords, String location, String overwrite, QueryParameterProvider qp) 
	{
		super(source);

		m_name			= name;
		m_description	= description;
		m_keywords		= keywords;
		m_location		= location;
		// The overwrite choice is kept as the raw string; nothing here parses it.
		m_overwrite		= overwrite;
		m_provider		= qp;
	}

    /**
	 * Get the value of name.
	 * @return Value of name.
	 */
	public String getName() {
		return m_name;
	}
  
    /**
	 * Get the value of description.
	 * @return Value of description.
	 */
	public String getDescription() {
		return m_description;
	}

    /**
	 * Get the value of keywords.
	 * @return Value of keywords.
	 */
	public String getKeywords() {
		return m_keywords;
	}

    /**
	 * Get the value of location.
	 * @return Value of location.
	 */
	public String getLocation() {
		return m_location;
	}
  
	/**
	 * Get the value of overwrite.
	 * @return Value of overwrite.
	 */
	public String getOverwrite() {
		return m_overwrite;
	}

	/**
	 * Get the query parameter provider.
	 * @return QueryParameterProvider
	 */
	public QueryParameterProvider getQueryParameterProvider() {
		return m_provider;
	}
  
	/**
	 * Consumes the event.
	 */
	public void consume() 
	{
		// One-way: nothing in this class clears the consumed flag once set.
		m_consumed = true;
	}

	/**
	 * Returns whether this event has been consumed.
	 * @return boolean
	 */
	public boolean isConsumed() 
	{
		return m_consumed;
	}
  
    /**
	 * Marks that confirmation was requested.
	 */
	public void confirmationRequested()
	{
		// One-way: nothing in this class clears the confirmation flag once set.
		m_confirm = true;
	}

    /**
	 * Determines whether confirmation was requested.
	 * @return true if confirmation was requested.
	 */
	public boolean isConfirmationRequested()
	{
		return m_confirm;
	}
	
	
	// The name under which to save the dataview.
	protected String m_name             = null;
	// Description associated with the dataview.
	protected String m_description      = null;
	// Keywords associated with the dataview.
	protected String m_keywords         = null;
	// The location to save the dataview.
	protected String m_location         = null;

	// Overwrite the saved dataview if the same name exists?
	protected String m_overwrite        =  null;

	// Has a confirmation been requested?
	protected boolean m_confirm         =  false;

	// Was this event consumed?
	protected boolean m_consumed		= false;

	// Query parameter provider.
	protected QueryParameterProvider m_provider       = null;
}
