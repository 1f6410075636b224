package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;

/**
 * A section of a format page: the page renders it while it is visible and hands it the apply
 * event, on which the section writes its input into the format being edited.
 */
public interface FormatSection
{
  public boolean isVisible();

  public int handleApplyEvent(QueryParameterProvider provider) throws ThinException;
}
