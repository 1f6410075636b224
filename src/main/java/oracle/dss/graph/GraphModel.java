package oracle.dss.graph;

import oracle.dss.dataView.ModelAdapter;
import oracle.dss.util.DataAvailableEvent;
import oracle.dss.util.DataChangedEvent;
import oracle.dss.util.DataSource;

/**
 * The data a graph shows: its source, the cube data director made from it and the data access
 * the director delivers. New data makes the graph read it again.
 */
public class GraphModel extends ModelAdapter
{
    private Graph m_graph;

    public GraphModel(Graph graph)
    {
        m_graph = graph;
    }

    public void setDataSource(DataSource source)
    {
        super.setDataSource(source);
        setDataDirector(source != null ? source.createCubeDataDirector() : null);
    }

    public void viewDataAvailable(DataAvailableEvent e)
    {
        super.viewDataAvailable(e);
        m_graph.refreshData();
    }

    public void viewDataChanged(DataChangedEvent e)
    {
        super.viewDataChanged(e);
        m_graph.refreshData();
    }
}
