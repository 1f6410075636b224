package oracle.dss.thin.beans.graphCustomizer;

import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.state.DependencyRestorer;

public class GraphWizardDependencyRestorer extends DependencyRestorer
{
    /**
     * Restores the dependencies, the Wizard to the Context.
     * @param source The source object to reinject into the dependent.
     * @param dependent The dependent object that needs references reinjected.
     */
    public void restoreDependency(Object source, Object dependent) throws ThinException
    {
    	// Any other source and dependent pair is ignored without error.
    	if (source instanceof GraphCustomizerContext && dependent instanceof GraphWizard)
        {
			GraphWizard dialog = (GraphWizard)dependent;

			// Restore GraphCustomizerContext to the dialog.
			GraphCustomizerContext context = (GraphCustomizerContext)source;
        	// Reattaches the context to the wizard after state restoration.
        	dialog.setGraphCustomizerContext( context );
        }
    }
}
