package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.thin.state.DependencyRestorer;

/**
 * The <code>FormatCustomizerDependencyRestorer</code> extends the
 * <code>DependencyRestorer</code> for the custom dependent object of type
 * <code>FormatCustomizer</code>.
 */

public class FormatCustomizerDependencyRestorer extends DependencyRestorer
{
    /**
     * Sets the restored <code>ThinGridView</code> source object on the
     * dependent <code>FormatCustomizer</code> object.
     */

    public void restoreDependency( Object sourceObject, Object dependentObject )
        throws ThinException
    {
        // Check the class of the source object

        if ( sourceObject instanceof ThinGridView )
        {
            // Any other source or dependent type is ignored without error.
            ThinGridView gridView = (ThinGridView) sourceObject;

            // Process based on the type of dependent (dependant) object

            if ( dependentObject instanceof FormatCustomizer )
            {
                // setGridView moves the customizer's data listener to this grid view and hands its
                // context to the pages again.
                FormatCustomizer customizer =
                    (FormatCustomizer) dependentObject;

                // Set the FormatCustomizer dependency with the
                // restored gridview

                customizer.setGridView( gridView );
            }
        }
    }
}
