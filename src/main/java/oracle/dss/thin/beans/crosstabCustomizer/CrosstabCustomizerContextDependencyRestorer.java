package oracle.dss.thin.beans.crosstabCustomizer;

import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.thin.state.DependencyRestorer;

/**
 * CrosstabCustomizerContextDependencyRestorer is the dependency restorer of CrosstabCustomizerContext
 * object.  It is responsible for reconstructing the relationship after the state
 * has been restored.  Specifically, it associates the dataview with the
 * owning crosstab customizer context.
 */
public class CrosstabCustomizerContextDependencyRestorer extends DependencyRestorer
{
  public CrosstabCustomizerContextDependencyRestorer()
  {

  }

  /**
   * Reconstruct the relationship.
   * @see DependencyRestorer
   */
  public void restoreDependency(Object sourceObject, Object parentObject)
      throws ThinException
  {
    // After state is restored, the restored data view becomes the context's view. Pairs of any
    // other types are ignored without error.
    if ((sourceObject instanceof ThinDataviewCommon) &&
        (parentObject instanceof CrosstabCustomizerContext))
    {
      CrosstabCustomizerContext context = (CrosstabCustomizerContext)parentObject;
      ThinDataviewCommon dataView = (ThinDataviewCommon)sourceObject;
      // establish dataView with context relationship
      context.setView(dataView);
    }
  }
}
