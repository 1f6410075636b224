package oracle.dss.thin.beans;

import java.util.EventObject;

/**
 * Tells that a dialog took its initial values from a request and is ready to be shown.
 */
public class InitEvent extends EventObject
{
  public InitEvent(Object source, QueryParameterProvider provider)
  {
    super(source);
    m_provider = provider;
  }

  public QueryParameterProvider getQueryParameterProvider()
  {
    return m_provider;
  }

  private transient QueryParameterProvider m_provider;
}
