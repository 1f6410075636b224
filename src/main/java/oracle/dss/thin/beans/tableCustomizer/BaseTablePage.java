/*
 * Gives table customizer pages access to the ThinTable being edited. The table is taken from the
 * page context when that context is a TableCustomizerContext, and is cached in m_table.
 */
package oracle.dss.thin.beans.tableCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewPageContext;
import oracle.dss.thin.beans.gridViewCustomizer.BaseGridViewPage;
import oracle.dss.thin.beans.table.ThinTable;

public abstract class BaseTablePage
     extends BaseGridViewPage
{
    /**
     * Consults the context only while m_table is null; a context of any other type leaves it null.
     */
    public ThinTable getTable()
    {
        if (m_table == null) {
            DataviewPageContext context = getDataviewPageContext();
            if (context instanceof TableCustomizerContext) {
                m_table = (ThinTable) context.getView();
            }
        }

        return m_table;
    }

    /**
     * When no table is found and the facet is editable, a blank ThinTable is created and cached,
     * so later getTable calls return it as well.
     */
    public ThinTable getTable(RenderingContext rc)
    {
        getTable();

        if (m_table == null) {
            if (CaboUtils.isEditableFacet(rc)) {
                // Create temporary table for the editable facet.
                m_table = new ThinTable();
            }
        }

        return m_table;
    }

    /**
     * Sets the context. Sets the view on the context if needed.
     */
    public void setDataviewPageContext(DataviewPageContext context)
    {
        // Clearing the cache first keeps a new context from seeing the previous table; a
        // TableCustomizerContext without a view gets a new ThinTable set on it, so pages sharing
        // that context share one table.
        m_table = null;

        if (context instanceof TableCustomizerContext) {
            m_table = (ThinTable) context.getView();

            if (m_table == null) {
                m_table = new ThinTable();

                context.setView(m_table);
            }
        }

        super.setDataviewPageContext(context);
    }

    //--------------------------------------------------------
    // Instance Variables
    //--------------------------------------------------------

    protected ThinTable m_table = null;
}
