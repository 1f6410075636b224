package oracle.dss.thin.beans;

/**
 * An event target given by the thin bean name that handles the event and the component path in it.
 */
public class EventTargetImpl implements EventTarget
{
  public EventTargetImpl(String source, String origin)
  {
    m_source = source;
    m_origin = origin;
  }

  public String getSource()
  {
    return m_source;
  }

  public String getOrigin()
  {
    return m_origin;
  }

  private String m_source;
  private String m_origin;
}
