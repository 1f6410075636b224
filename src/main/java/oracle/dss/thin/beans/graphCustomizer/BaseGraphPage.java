package oracle.dss.thin.beans.graphCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.dataViewCustomizer.BaseDataviewPage;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewPageContext;
import oracle.dss.thin.beans.graph.ThinGraph;

/**
 *  Base class for customizer pages that manipulate a graph view.
 *
 */
public abstract class BaseGraphPage extends BaseDataviewPage
{

/**
 *  Set the DataviewPageContext for this page.
 *  <p>
 *  @param context  The DataviewPageContext.
 *		If it is a GraphCustomizerContext without a View,
 *		a new ThinGraph is assigned as its View.
 */
    public void setDataviewPageContext(DataviewPageContext context) {
        // Cleared first so a graph from an earlier context does not survive when the new context
        // is not a GraphCustomizerContext.
        m_graph = null;

        // Take the graph from the context, creating one if the context has no View.
        if (context instanceof GraphCustomizerContext) {
            // A View of any other type fails this cast with ClassCastException.
            m_graph = (ThinGraph) context.getView();
            if (m_graph == null) {
                // The context keeps a clone of the new graph as its View, which this page and the
                // others sharing the context edit.
                context.setView(new ThinGraph());
                m_graph = (ThinGraph) context.getView();
            }
        }

        // Called after the View is in place, so the base class always sees a context with a View
        // for graph contexts.
        super.setDataviewPageContext(context);
    }

/**
 *  Set the GraphCustomizerContext for this page.
 *  <p>
 *  @param context  The GraphCustomizerContext.
 */
    public void setGraphCustomizerContext(GraphCustomizerContext context) {
        setDataviewPageContext(context);
    }

/**
 *  Get the GraphCustomizerContext for this page.
 *  <p>
 *  @return GraphCustomizerContext.
 */
    public GraphCustomizerContext getGraphCustomizerContext() {
        return (GraphCustomizerContext) getDataviewPageContext();
    }

/**
 *  Get the ThinGraph for this page.
 *  <p>
 *  @return ThinGraph.
 */
    public ThinGraph getGraph() {
        // Lazy pickup for when the context was set without going through setDataviewPageContext;
        // stays null for non-graph contexts or a context with no View.
        if (m_graph == null) {
            DataviewPageContext dpc = getDataviewPageContext();
            if (dpc instanceof GraphCustomizerContext) {
                m_graph = (ThinGraph) dpc.getView();
            }
        }
        return m_graph;
    }

    public ThinGraph getGraph(RenderingContext context) {
        getGraph();
        // If there is no graph and we are editable,
        // use a new graph for this page only.
        if (m_graph == null && CaboUtils.isEditableFacet(context)) {
           // Unlike setDataviewPageContext, this graph is not put into the context. Because
           // m_graph is now non-null, later getGraph() calls return it too.
           m_graph = new ThinGraph();
        }
        return m_graph;
    }

    private ThinGraph m_graph = null;
}
