package oracle.dss.table;

import oracle.dss.util.CubeDataDirector;
import oracle.dss.util.DataAccessAdapter;
import oracle.dss.util.DataAvailableEvent;
import oracle.dss.util.DataDirectorListener;
import oracle.dss.util.DataSource;
import oracle.dss.util.RelationalDataAccess;
import oracle.dss.util.RelationalDataDirector;

/** The source of a table that has none yet: no columns and no rows. */
public class RelationalDataSource extends DataAccessAdapter
    implements DataSource, RelationalDataDirector, RelationalDataAccess
{
    public RelationalDataSource()
    {
    }

    public int getEdgeCount()
    {
        return 2;
    }

    /** A table has no cube view. */
    public CubeDataDirector createCubeDataDirector()
    {
        return null;
    }

    public RelationalDataDirector createRelationalDataDirector()
    {
        return this;
    }

    public void addDataDirectorListener(DataDirectorListener l)
    {
        l.viewDataAvailable(new DataAvailableEvent(this, this));
    }
}
