package oracle.dss.graph.gui;

import oracle.dss.graph.Graph;
import oracle.dss.util.DataAccess;

/**
 * A graph as the dialogs' adapters see it: DataFilterAdapter reads its data and error handler,
 * UISeriesAdapter its series count.
 */
public class UIGraphAdapter extends Graph
{
    /** The data the graph shows, or null before it has a data source. */
    public DataAccess getDataAccess()
    {
        return (getModel() != null) ? getModel().getDataAccess() : null;
    }
}
