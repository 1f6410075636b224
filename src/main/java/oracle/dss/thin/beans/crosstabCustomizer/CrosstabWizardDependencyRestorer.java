package oracle.dss.thin.beans.crosstabCustomizer;

import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.state.DependencyRestorer;

/**
 * CrosstabWizardDependencyRestorer is the dependency restorer of CrosstabWizard
 * object.  It is responsible for reconstructing the relationship after the state
 * has been restored.  Specifically, it associates the CrosstabWizard
 * with its CrosstabCustomizerContext.
 */
public class CrosstabWizardDependencyRestorer extends DependencyRestorer
{

  public CrosstabWizardDependencyRestorer()
  {

  }

  /**
   * Reconstruct the relationship.
   * @see DependencyRestorer
   */
  public void restoreDependency(Object sourceObject, Object parentObject)
    throws ThinException
  {
    // After state is restored, the restored context is set back on its wizard. Pairs of any other
    // types are ignored without error.
    if ((sourceObject instanceof CrosstabCustomizerContext) &&
        (parentObject instanceof CrosstabWizard))
    {
      CrosstabCustomizerContext context = (CrosstabCustomizerContext)sourceObject;
      CrosstabWizard wizard = (CrosstabWizard)parentObject;
      wizard.setCrosstabCustomizerContext(context);
    }
  }
  
}
