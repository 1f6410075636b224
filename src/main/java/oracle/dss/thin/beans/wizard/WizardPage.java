package oracle.dss.thin.beans.wizard;

import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;

/**
 * A page of a wizard: it checks (and takes) its input before the wizard moves on or back.
 */
public interface WizardPage
{
  public boolean validateNext(QueryParameterProvider provider) throws ThinException;

  public boolean validatePrevious(QueryParameterProvider provider) throws ThinException;
}
