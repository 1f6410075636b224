/*
 * Builds a thin-client table view on top of the grid view base. The constructor wires in a
 * controller adapter, a model adapter, a rule-based sizing manager and three subcomponents
 * (databody, row header and column header). It then creates a TableXML helper that owns all XML
 * reading, writing and resetting, and finally records the built configuration as base state. The
 * XML entry points parse text or a stream into an object node and may validate it against a DTD.
 * Out-of-range reset codes become 0, a nonzero code resets to defaults first, and the node is then
 * handed to TableXML. Locale changes reload the resource bundle used for localized strings.
 */
package oracle.dss.thin.beans.table;

import java.io.InputStream;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.dss.dataView.DataviewXML;
import oracle.dss.gridView.FormatModel;
import oracle.dss.table.ASTableFormatModel;
import oracle.dss.table.TableAttributes;
import oracle.dss.table.TableCommon;
import oracle.dss.table.TableDefaultValues;
import oracle.dss.table.TableSizingManager;
import oracle.dss.table.TableXML;
import oracle.dss.table.managers.TableRuleSizing;
import oracle.dss.thin.beans.dataView.Title;
import oracle.dss.thin.beans.gridView.GridViewDatabody;
import oracle.dss.thin.beans.gridView.GridViewHeader;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.util.WaitDataAvailableEvent;
import oracle.dss.util.persistence.BIPersistenceException;
import oracle.dss.util.persistence.PersistableAttributes;
import oracle.dss.util.xml.BIIOException;
import oracle.dss.util.xml.BIParseException;
import oracle.dss.util.xml.BISAXException;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.XMLObjectReader;

/**
 * The Table is a Dataview component capable of displaying data in a tabular format.
 */
public class ThinTable extends ThinGridView implements TableCommon, TableAttributes
{
    private static final boolean DEBUG = false;

    /**
     * The constructor.  Initailizes the internal instance variables.
     */
    public ThinTable()
    {
        // The resource bundle is loaded first so getIntlTableString has a bundle from construction
        // on; a locale set later reloads it through setLocale.
        updateResourceBundle();                    // Which language
        setController(new TableControllerAdapter(this)); // Control logic
        setTableModel(new TableModelAdapter(this));      // The table model

        // The sizing manager is kept in the inherited field, so getTableSizingManager has to cast
        // it back to TableSizingManager.
        m_gridViewSizingManager = new TableRuleSizing(this);         // Set Columns sizes
        setDataSource(null);

        //build our 3 component beans and add them
        m_databody = new TableDatabody(this);
        m_rowHeader = new RowHeader(this);
        m_colHeader = new ColHeader(this);
        // Each subcomponent is registered with the base view after creation, while the typed
        // fields let the getters return TableDatabody and TableHeader without casts.
        addSubcomponent(m_databody);
        addSubcomponent(m_rowHeader);
        addSubcomponent(m_colHeader);

        // TableXML is created only after the model and subcomponents exist, and every later XML
        // read, write and reset goes through it.
        _tableXML = new TableXML(this);

        // Runs last so the base state and checkpoint capture the fully built table.
        _initState();
    }

    /**
     * Returns the inherited sizing manager cast to TableSizingManager; any other type stored there
     * would throw ClassCastException.
     */
    public TableSizingManager getTableSizingManager()
    {
        return (TableSizingManager) m_gridViewSizingManager;
    }

    protected void updateResourceBundle()
    {
        // Uses the component's locale when one is set, otherwise the JVM default locale; a missing
        // bundle is printed and leaves localStrings null, which getIntlTableString then passes on
        // as is.
        try {
            if (getLocale() != null)
                localStrings = ResourceBundle.getBundle("oracle.dss.table.resource.TableBundle", getLocale());
            else
                localStrings = ResourceBundle.getBundle("oracle.dss.table.resource.TableBundle");
        } catch (MissingResourceException e) {
            e.printStackTrace();
            localStrings = null;
        }
    } // updateResourceBundle()

    /**
     * The table model is stored as the base view's generic model, which is why getTableModel casts
     * it back.
     */
    public void setTableModel(TableModel m)
    {
        setModel(m);
    }

    public TableModel getTableModel()
    {
        return (TableModel) getModel();
    }

    public void setLocale(Locale loc)
    {
        // Super runs first so getLocale already returns the new locale when the bundle is
        // reloaded.
        super.setLocale(loc);

        updateResourceBundle();
    } // setLocale(loc)


    protected TableDatabody getTableDatabody()
    {
        return m_databody;
    }

    /**
     * Narrows the inherited databody accessor to the table's own databody.
     */
    public GridViewDatabody getDatabody()
    {
        return getTableDatabody();
    }

    protected TableHeader getTableColumnHeader()
    {
        return m_colHeader;
    }
    protected TableHeader getTableRowHeader()
    {
        return m_rowHeader;
    }

    /**
     * Header visibility is held by the header subcomponents themselves, not by any field of the
     * table.
     */
    public boolean isColumnHeaderVisible()
    {
        return getTableColumnHeader().isVisible();
    }
    public void setColumnHeaderVisible(boolean visible)
    {
        getTableColumnHeader().setVisible(visible);
    }
    public boolean isRowHeaderVisible()
    {
        return getTableRowHeader().isVisible();
    }
    public void setRowHeaderVisible(boolean visible)
    {
        getTableRowHeader().setVisible(visible);
    }

    public GridViewHeader getColumnHeader()
    {
        return getTableColumnHeader();
    }
    public GridViewHeader getRowHeader()
    {
        return getTableRowHeader();
    }

    protected String getIntlTableString(String key)
    {
        return getIntlString(key, localStrings);
    } // getIntlTableString(String)

    /**
     * The base view is asked first; only IDs it does not resolve fall through, where 21 maps to
     * this table and anything else to null.
     */
    public Object getComponentFromID(int ID)
    {
        Object comp = super.getComponentFromID(ID);
        if (null != comp)
            return comp;
        switch (ID) {
        case 21      :
            return this;
        default       :
            return null;
        }
    }

    /**
     * Same lookup order as getComponentFromID: ID 21 is named "Table" only when the base view has
     * no name for it.
     */
    public String getNameFromID(int ID)
    {
        String name = super.getNameFromID(ID);
        if (null != name)
            return name;
        switch (ID) {
        case 21      :
            return "Table";
        default       :
            return null;
        }
    }

    public int getViewType()
    {
        return 2;
    }

    public String getVersion()
    {
        return "3.2.0.21";
    } // getVersion()


    /**
     * When m_validate is set the reader validates against the Table DTD on the classpath; a syntax
     * error in the DTD is only logged and parsing still proceeds.
     */
    public boolean setXML(String xmlString, int reset)
    throws BIParseException, BISAXException, BIIOException
    {
        XMLObjectReader ord = new XMLObjectReader(xmlString);

        // Validation
        if (m_validate) {
            ord.setValidationMode(true);
            try {
                ord.setDTD("/oracle/dss/table/Table.dtd",
                          "Table");
            } catch (BIParseException bipe) {
                getErrorHandler().log("Syntax error in DTD in line number " +
                                     bipe.getLineNumber(),
                                     getClass().getName(),
                                     "setXML(String xmlString, int reset)");
            }
        } // if m_validate

        ObjectNode ron = ord.readObjectNode();
        int newReset = reset;
        // Reset codes outside 0..4 are logged and treated as 0, so for example reset 7 applies the
        // XML without resetting any state first.
        if ((newReset < 0) ||
            (newReset > 4)) {
            getErrorHandler().log("invalid reset argument",
                                 getClass().getName(),
                                 "setXML(String xmlString, int reset)");
            newReset = 0;
        }
        // Defaults are restored before the node is applied, so properties absent from the XML end
        // up at their defaults instead of keeping current values.
        if (newReset != 0)
            resetToDefault(newReset);
        setXML(ron, newReset);
        return true;
    } // setXML(String xmlString, int reset)


    /**
     * Same steps as setXML(String, int), reading from a stream instead; the error log names this
     * method.
     */
    public boolean readXML(InputStream isXML, int reset)
    throws BIParseException, BISAXException, BIIOException
    {
        XMLObjectReader ord = new XMLObjectReader(isXML);

        // Validation
        if (m_validate) {
            ord.setValidationMode(true);
            try {
                ord.setDTD("/oracle/dss/table/Table.dtd",
                           "Table");
            } catch (BIParseException bipe) {
                getErrorHandler().log("Syntax error in DTD in line number " +
                                      bipe.getLineNumber(),
                                      getClass().getName(),
                                      "readXML(InputStream stream, int reset)");
            }
        } // if m_validate

        ObjectNode ron = ord.readObjectNode();
        int newReset = reset;
        if ((newReset < 0) ||
            (newReset > 4)) {
            getErrorHandler().log("invalid reset argument",
                                  getClass().getName(),
                                  "readXML(InputStream stream, int reset)");
            newReset = 0;
        }
        if (newReset != 0)
            resetToDefault(newReset);
        setXML(ron, newReset);
        return true;
    } // readXML(InputStream isXML, int reset)

    public void resetToDefault(int reset)
    {
        // Codes outside 0..4, and code 0 (RESET_NONE per the log text), are logged and change
        // nothing.
        if ((reset < 0) ||
            (reset > 4)) {
            getErrorHandler().log("invalid reset argument",
                                  getClass().getName(),
                                  "resetToDefault(int reset)");
            return;
        }
        if (reset == 0) {
            getErrorHandler().log("attempt to reset to default with argument" +
                                  " of RESET_NONE",
                                  getClass().getName(),
                                  "resetToDefault(int reset)");
            return;
        }
        // The base view resets first, then the table's own state: model and data source only for
        // codes 4 and 2, then TableXML, the databody and both headers for every accepted code.
        super.resetToDefault(reset);

        // Reset the model and datasource
        if (reset == 4 ||
            reset == 2) {
            // A fresh model adapter replaces the old one and the data source is cleared, dropping
            // any bound data.
            setTableModel(new TableModelAdapter(this));
            setDataSource(null);
        }
        // Reset the TableXML information
        _tableXML.resetTableXML(reset);

        getTableDatabody().resetToDefault(reset);

        getTableRowHeader().resetToDefault(reset);
        getTableColumnHeader().resetToDefault(reset);
    }

    /**
     * Building and applying the node tree are both delegated entirely to TableXML.
     */
    protected ObjectNode getObjectNode(boolean allProperties)
    {
        return _tableXML.getObjectNode(allProperties);
    }

    protected void setXML(ObjectNode ron, int reset)
    {
        _tableXML.setXML(ron, reset);
    }

    protected DataviewXML getViewXML()
    {
        return _tableXML;
    }

    /**
     * Applies the XML with reset 0, so current settings not mentioned in it are kept; any
     * exception, checked or runtime, is rethrown as BIPersistenceException with the original as
     * cause.
     */
    public boolean setXMLAsString(String xml) throws BIPersistenceException
    {
        try {
            return setXML(xml, 0);
        } catch (Exception e) {
            throw new BIPersistenceException(e.getMessage(), e);
        }
    }

    /**
     * Starts from a clone of m_attrs or from a fresh set, merges the caller's old attributes into
     * it, then overwrites object type, title and type version.
     */
    public PersistableAttributes getPersistableAttributes(PersistableAttributes oldAttrs)
    {
        PersistableAttributes result = null;

        if (m_attrs == null) {
            result = new PersistableAttributes();
        } else {
            result = (PersistableAttributes) m_attrs.clone();
        }

        if (oldAttrs != null) {
            result.merge(oldAttrs);
        }

        result.setObjectType("Table");
        String title = ((Title) getDataviewTitle()).getText();
        // The title is cut to its first 128 characters; for example, a 200-character title keeps
        // characters 0 through 127.
        if (title.length() > 128)
            title = title.substring(0, 128);
        result.setTitle(title);
        result.setObjectTypeVersion(1);

        return result;
    }


    protected void setDataGroupsortSupported(boolean b)
    {
        m_dataGroupsortSupported = b;
    }
    public boolean isDataGroupsortSupported()
    {
        return m_dataGroupsortSupported;
    }

    private void _initState()
    {
        // Marks the current configuration as base state, then checkpoints it.
        setBaseState();
        checkpointState();
    } // _initState()

    public void modelWaitDataAvailable(WaitDataAvailableEvent ev)
    {
    }


    public boolean isIncrementalFetchEnabled()
    {
        // Incremental fetch settings are plain fields initialized from TableDefaultValues, and the
        // setters below store values without checks.
        return this.fetchEnabled;
    }

    public boolean isIncrementalFetchRowVisible()
    {
        // The fetch row is reported visible whatever the enabled flag says.
        return true;
    }


    public void setIncrementalFetchEnabled(boolean b)
    {
        this.fetchEnabled = b;
    }

    public String getFetchMessage()
    {
        return this.fetchMessage;
    }

    public void setFetchMessage(String msg)
    {
        this.fetchMessage = msg;
    }

    public int getFetchIncrement()
    {
        return this.fetchIncrement;
    }

    public void setFetchIncrement(int i)
    {
        this.fetchIncrement = i;
    }

    public void setTableSizingManager(TableSizingManager sizingManager)
    {
    }

    public FormatModel getFormatModel()
    {
        // Created on the first call and reused after that.
        if (m_formatModel == null)
            m_formatModel = new ASTableFormatModel(this);
        return m_formatModel;
    }

    // Incremental fetch variables, from table attributes
    private String fetchMessage = TableDefaultValues.getFetchMessage();
    private int fetchIncrement = TableDefaultValues.getFetchIncrement();
    private boolean fetchEnabled = TableDefaultValues.isIncrementalFetchEnabled();

    /**
     * Null when the bundle could not be loaded.
     */
    private ResourceBundle localStrings = null;
    /**
     * Read through isDataGroupsortSupported; only the protected setter changes it.
     */
    protected boolean m_dataGroupsortSupported = false;

    /**
     * Typed references to the subcomponents created in the constructor.
     */
    protected TableDatabody m_databody = null;
    protected ColHeader m_colHeader = null;
    protected RowHeader m_rowHeader = null;

    /**
     * Set in the constructor; every XML and reset operation delegates to it.
     */
    private TableXML _tableXML;
}
