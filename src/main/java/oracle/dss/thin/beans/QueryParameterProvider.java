package oracle.dss.thin.beans;

/**
 * The parameters of one request, as the host (servlet or page) hands them to the thin beans.
 */
public interface QueryParameterProvider
{
  /** The first value of the parameter, or null when the request lacks it. */
  public String getQueryParameter(String name);

  /** All values of the parameter, or null when the request lacks it. */
  public String[] getQueryParameterValues(String name);
}
