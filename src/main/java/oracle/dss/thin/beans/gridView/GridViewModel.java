package oracle.dss.thin.beans.gridView;

import oracle.dss.dataView.Model;
import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.gridView.GridViewDatabodyStyleManager;
import oracle.dss.gridView.GridViewFormatManager;
import oracle.dss.gridView.GridViewHeaderStyleManager;

/**
 * The model of a thin grid view: its data, with the view format and the format and style managers
 * of the cells and headers.
 */
public interface GridViewModel extends Model
{
  public ViewFormat getViewFormat();

  public GridViewFormatManager getGridViewFormatManager();

  public GridViewHeaderStyleManager getGridViewHeaderStyleManager();

  public GridViewDatabodyStyleManager getGridViewDatabodyStyleManager();
}
