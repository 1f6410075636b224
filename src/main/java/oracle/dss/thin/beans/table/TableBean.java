package oracle.dss.thin.beans.table;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;
import oracle.dss.thin.beans.gridView.GridViewBean;

/**
 * Table bean
 * 
 */
public class TableBean extends GridViewBean {

    /**
     * Constructor
     * 
     */
    public TableBean() {
        // The bean is named "table" and starts with no table attribute set.
        super("table", null);
    }

    /**
     * Constructor
     * 
     */
    public TableBean(Object table) {
        super("table", null);
        // Accepts any object for TABLE_ATTR, such as a ThinTable or a BoundValue.
        setAttributeValue(TABLE_ATTR, table);
    }

    /**
     * explicit setter for the table property. This will
     * accept a BoundValue.
     * @param table
     */
    public final void setTable(BoundValue table) {
        setAttributeValue(TABLE_ATTR, table);
    }

    /**
     * explicit setter for the table property. 
     * @param table
     */
    public final void setTable(ThinTable table) {
        setAttributeValue(TABLE_ATTR, table);
    }

    /**
     * explicit getter for the table property. 
     * @return Object
     */
    public final Object getTable() {
        return getAttributeValue(TABLE_ATTR);
    }

    /**
     * Uses the shared BIConstants key, so every reader of BIConstants.TABLE_ATTR sees the same
     * attribute.
     */
    public static final AttributeKey TABLE_ATTR = BIConstants.TABLE_ATTR;

};
