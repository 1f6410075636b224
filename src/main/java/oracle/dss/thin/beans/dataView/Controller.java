package oracle.dss.thin.beans.dataView;

import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;

/**
 * Handles the events a thin view receives: 0 when handled, 1 when not.
 */
public interface Controller
{
  public int handleEvent(QueryParameterProvider provider) throws ThinException;
}
