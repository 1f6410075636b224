package oracle.dss.dataView;

import oracle.dss.util.DataAccess;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataSource;

/**
 * The data of a view: its source, the director that lays the data out and the data access that
 * reads the current layout.
 */
public interface Model
{
  public DataSource getDataSource();

  public void setDataSource(DataSource source);

  public DataDirector getDataDirector();

  /** The data of the current layout; null until the director has delivered it. */
  public DataAccess getDataAccess();
}
