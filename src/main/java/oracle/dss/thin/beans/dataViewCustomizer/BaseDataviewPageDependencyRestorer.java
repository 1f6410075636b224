/*
 * Re-links a BaseDataviewPage to its DataviewPageContext when dependencies are restored; any other
 * pair of source and dependent types is ignored.
 */
package oracle.dss.thin.beans.dataViewCustomizer;

import oracle.dss.thin.state.DependencyRestorer;

public class BaseDataviewPageDependencyRestorer
	extends DependencyRestorer
{
	public void restoreDependency(Object source, Object dependent)
	{
		if (source instanceof DataviewPageContext && dependent instanceof BaseDataviewPage) {
			BaseDataviewPage dp = (BaseDataviewPage) dependent;
			DataviewPageContext ctx = (DataviewPageContext) source;
			dp.setDataviewPageContext(ctx);
		} 
	}
}
