package oracle.dss.thin.beans;

/**
 * A server-side bean of an HTML page: it takes the input of a request, handles its event and
 * gives its text in the page's locale.
 */
public interface ThinBeanUI
{
  public String getThinBeanName();

  public void setThinBeanName(String name);

  /** Reads the bean's form fields from the request. */
  public void processInput(QueryParameterProvider provider) throws ThinException;

  /** Handles the request's event: 0 when handled, 1 when it was for another bean. */
  public int handleEvent(QueryParameterProvider provider) throws ThinException;

  public String getResourceString(String key);
}
