package oracle.dss.thin.beans.util;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.dss.thin.beans.QueryParameterProvider;

/**
 * The request parameters of one component as a data object: the value of key k is the parameter
 * named origin + ":" + k (for example "hg:selected", the selected row of a table or tree).
 */
public class QueryParameterProviderDataSet implements DataObject
{
  public QueryParameterProviderDataSet(QueryParameterProvider provider, String origin)
  {
    m_provider = provider;
    m_origin = origin;
  }

  public Object selectValue(RenderingContext context, Object select)
  {
    return m_provider.getQueryParameter(m_origin + ":" + select);
  }

  private QueryParameterProvider m_provider;
  private String m_origin;
}
