/*
 * Builds a graph wizard on the dataview customizer from four pages: graph type, layout, style and
 * options. All pages share one GraphCustomizerContext, stored as the dataview page context.
 * Finishing validates each layout page, and finished() applies the context when one is set.
 */
package oracle.dss.thin.beans.graphCustomizer;

import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewCustomizer;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewLayoutPage;

public class GraphWizard extends DataviewCustomizer {

    //Constructor
    public GraphWizard() {

        setThinBeanName("gw");
        addChild( new GraphTypePage());
        addChild( new DataviewLayoutPage());
        addChild( new GraphStylePage());
        addChild( new GraphOptionPage());

        // Opens on the graph type page, which was added first.
        setCurrentPageIndex(0);
    }


    public void setGraphCustomizerContext(GraphCustomizerContext context)
    {
        // Stored as the superclass page context; getGraphCustomizerContext casts it back, so any
        // context set another way must be a GraphCustomizerContext.
        setDataviewPageContext(context);
    }

    /**
     * Returns the dataviewPageContext.
     *
     * @return  The <code>GraphCustomizerContext</code>.
     */
    public GraphCustomizerContext getGraphCustomizerContext()
    {
        return (GraphCustomizerContext) getDataviewPageContext();
    }

/////////////////////////////////////////////////////////////////////////////
//
//  Event methods
//
/////////////////////////////////////////////////////////////////////////////

    protected int handleFinishEvent( QueryParameterProvider provider )  throws ThinException
    {
        int ret = super.handleFinishEvent(provider);

        // Runs after the superclass finish handling; the layout results are ignored and the
        // superclass result is returned as is.
        for (int i=0; i<getChildCount(); i++) {
           if (getChild(i) instanceof DataviewLayoutPage) {
                DataviewLayoutPage layout = (DataviewLayoutPage)getChild(i);
                layout.validateNext( provider);
           }
        }
        return ret;
    }

    public void finished() {
        super.finished();
        // apply runs only when a context is set.
        if  (m_DataviewPageContext  != null )
            getGraphCustomizerContext().apply();
    }

    public void reset() {

       setCurrentPageIndex(0);
       // Passes the current context through setDataviewPageContext again.
       setGraphCustomizerContext(getGraphCustomizerContext());
    }

/////////////////////////////////////////////////////////////////////////////
//
// UIInitiator methods
//
/////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the default title shown in edit mode.
     * @return the edit mode title.
     */
    protected String getDefaultEditModeTitle()
    {
        return  getResourceString("editGraph");
    }
}
