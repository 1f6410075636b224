package oracle.dss.thin.beans;

import java.util.EventObject;

/**
 * Tells that a dialog ended: type 0 when it was applied, 1 when it was canceled.
 */
public class DialogEvent extends EventObject
{
  public static final int APPLY = 0;
  public static final int CANCEL = 1;

  public DialogEvent(Object source, int type, QueryParameterProvider provider)
  {
    super(source);
    m_type = type;
    m_provider = provider;
  }

  public int getType()
  {
    return m_type;
  }

  public QueryParameterProvider getQueryParameterProvider()
  {
    return m_provider;
  }

  private int m_type;
  private transient QueryParameterProvider m_provider;
}
