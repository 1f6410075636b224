package oracle.dss.thin.beans.lov;

import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.QueryParameterProvider;

/**
 * Makes the list of values page that a request asks for.
 */
public interface LOVFactory
{
  public ChildThinBeanUI createLOV(QueryParameterProvider provider, String submitType);
}
