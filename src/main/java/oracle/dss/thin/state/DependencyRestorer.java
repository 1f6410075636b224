package oracle.dss.thin.state;

import oracle.dss.thin.beans.ThinException;

/**
 * Joins again, after a state restore, an object to another it depends on (a dialog to its view,
 * a wizard to its context), which the saved state does not hold.
 */
public abstract class DependencyRestorer
{
  public abstract void restoreDependency(Object sourceObject, Object dependentObject) throws ThinException;
}
