package oracle.dss.table;

import oracle.dss.dataView.Model;

/** The data of a table, with the rows fetched so far and the actions that fetch more. */
public interface TableModel extends Model
{
    TableDataSource getTableDataSource();

    TableControllerActions getTableControllerActions();
}
