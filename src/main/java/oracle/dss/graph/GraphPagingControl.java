package oracle.dss.graph;

import javax.swing.JPanel;

/** The strip above the chart where the page edge of the graph's data is shown. */
public class GraphPagingControl extends JPanel
{
    protected Graph m_graph;
    protected GraphModel m_model;

    public GraphPagingControl(Graph graph, GraphModel model)
    {
        m_graph = graph;
        m_model = model;
    }
}
