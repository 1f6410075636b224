package oracle.dss.table.managers;

import oracle.dss.table.TableCommon;
import oracle.dss.table.TableSizingManager;

/** The sizing manager of a table, by rules; the table's columns keep their own sizes. */
public class TableRuleSizing implements TableSizingManager
{
    protected TableCommon m_table;

    public TableRuleSizing(TableCommon table)
    {
        m_table = table;
    }
}
