package oracle.dss.table;

import oracle.dss.dataView.DataviewXML;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/** Saves and restores the table's own settings as a "Table" node. */
public class TableXML extends DataviewXML
{
    private TableAttributes m_table;

    public TableXML(TableAttributes table)
    {
        super(table);
        m_table = table;
        initDefaults(new TableDefaultValues());
    }

    /** The settings that differ from the defaults (all of them with allProperties). */
    public ObjectNode getObjectNode(boolean allProperties)
    {
        ObjectNode node = new ObjectNode("Table");
        if (allProperties || m_table.isIncrementalFetchEnabled() != TableDefaultValues.isIncrementalFetchEnabled())
            node.addProperty("incrementalFetchEnabled", m_table.isIncrementalFetchEnabled());
        if (allProperties || m_table.getFetchIncrement() != TableDefaultValues.getFetchIncrement())
            node.addProperty("fetchIncrement", m_table.getFetchIncrement());
        if (allProperties || !TableDefaultValues.getFetchMessage().equals(m_table.getFetchMessage()))
            node.addProperty("fetchMessage", m_table.getFetchMessage());
        return node;
    }

    /** Sets the settings the node holds; the reset was done by the table. */
    public void setXML(ObjectNode node, int reset)
    {
        PropertyNode p = node.getProperty("incrementalFetchEnabled");
        if (p != null)
            m_table.setIncrementalFetchEnabled(p.getValueAsBoolean());
        if ((p = node.getProperty("fetchIncrement")) != null)
            m_table.setFetchIncrement(p.getValueAsInteger());
        if ((p = node.getProperty("fetchMessage")) != null)
            m_table.setFetchMessage(p.getValueAsString());
    }

    /** Puts the settings back to their defaults; any reset but none (0) does. */
    public void resetTableXML(int reset)
    {
        if (reset == 0)
            return;
        m_table.setIncrementalFetchEnabled(TableDefaultValues.isIncrementalFetchEnabled());
        m_table.setFetchIncrement(TableDefaultValues.getFetchIncrement());
        m_table.setFetchMessage(TableDefaultValues.getFetchMessage());
    }
}
