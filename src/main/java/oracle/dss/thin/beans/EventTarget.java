package oracle.dss.thin.beans;

/**
 * Where an event raised by one bean is sent: the bean (source) and component (origin) that handle it.
 */
public interface EventTarget
{
  public String getSource();

  public String getOrigin();
}
