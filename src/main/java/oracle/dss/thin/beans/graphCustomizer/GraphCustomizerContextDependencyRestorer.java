/*
 * Reconnects a restored GraphCustomizerContext to its dataview by calling setView; any other pair
 * of source and dependent types is ignored.
 */
package oracle.dss.thin.beans.graphCustomizer;

import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.thin.state.DependencyRestorer;

public class GraphCustomizerContextDependencyRestorer extends DependencyRestorer
{
  /**
   * Constructor for GraphCustomizerContextDependencyRestorer.
   */
  public GraphCustomizerContextDependencyRestorer()
  {
  }

  public void restoreDependency(Object source, Object dependent) throws ThinException
  {
    if (source instanceof ThinDataviewCommon && dependent instanceof GraphCustomizerContext)
    {
      GraphCustomizerContext pgc = (GraphCustomizerContext)dependent;
      ThinDataviewCommon td = (ThinDataviewCommon)source;

      // setView also installs a graph type converter when the view has none, and needs the view to
      // be a ThinGraph.
      pgc.setView(td);
    }
  }
}
