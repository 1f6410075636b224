package oracle.dss.thin.beans.table;

import oracle.dss.thin.beans.gridView.GridViewModel;

/**
 * The model of a thin table.
 */
public interface TableModel extends GridViewModel
{
}
