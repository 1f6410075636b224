/*
 * Base for one column of the table sort page. Subclasses supply the control bean, initialization
 * from sort data and fields, applying request parameters back to the sort data, and the per-row
 * data. getContentUINode builds a Cabo ColumnBean that holds the subclass control as its child,
 * and refreshes only the header text from the title on each call.
 */
package oracle.dss.thin.beans.tableCustomizer;

import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.TextNode;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.DictionaryData;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinBeanDialog;

/**
 * This class is extended by all the sort columns in the table sort page.
 */
public abstract class BaseSortColumn extends ThinBeanDialog
{
    public String getTitle()
    {
        return m_title;
    }

    public void setTitle( String title )
    {
        m_title = title;
    }

    /**
     * The column and its child control are created on the first call only; a title set later still
     * appears because the header node is replaced on every call.
     */
    public UINode getContentUINode(RenderingContext rc)
    {
        if (m_column == null) {
            m_column = new ColumnBean();
            m_column.setColumnFormat(TableStyle.getTextFormat());
            m_column.addIndexedChild(createColumnBean(rc));
        }

        m_column.setColumnHeader(new TextNode(getTitle()));

        return m_column;
    }

    /**
     * Creates the control which will be placed in the generated column.
     */
    protected abstract BaseWebBean createColumnBean(RenderingContext rc);

    protected abstract void init( SortData[] sD, List fields);

    protected abstract int apply( QueryParameterProvider parameters, SortData[] sD);

    protected abstract int setRowData(RenderingContext rc,
                                      DictionaryData da, String tag,
                                      int index, int numFields, String[] choices);

    //--------------------------------------------------------
    // Instance Variables
    //--------------------------------------------------------

    protected ColumnBean m_column = null;
    protected String m_title = null;
}
