package oracle.dss.graph;

import oracle.dss.util.DataAccess;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataSource;

/** The data a graph shows: its source, the director that controls it and the access it reads. */
public class GraphModel
{
    private DataSource m_dataSource;
    private DataDirector m_dataDirector;
    private DataAccess m_dataAccess;

    public GraphModel(DataSource dataSource, DataDirector dataDirector)
    {
        m_dataSource = dataSource;
        m_dataDirector = dataDirector;
    }

    public DataSource getDataSource() { return m_dataSource; }
    public DataDirector getDataDirector() { return m_dataDirector; }
    public DataAccess getDataAccess() { return m_dataAccess; }

    void setDataAccess(DataAccess dataAccess)
    {
        m_dataAccess = dataAccess;
    }
}
