/*
 * Dialog section for general table options, with two checkboxes for banding and gridlines and two
 * text inputs for the row and column block sizes. Setting a context loads the table's current
 * values into the four controls, and validateNext writes them back. The checkboxes are always
 * applied. The sizes are applied only if both parse to values within 1..250 rows and 1..50
 * columns. The size inputs also report their own range errors as messages.
 */
package oracle.dss.thin.beans.tableCustomizer;

import java.text.MessageFormat;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.BIMessage;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewPageContext;
import oracle.dss.thin.beans.table.ThinTable;
import oracle.dss.thin.beans.wrapper.ThinCheckBox;
import oracle.dss.thin.beans.wrapper.ThinTextInput;

/**
 * This class represents the general section of the advanced options tab of the table flow dialog.
 */
public class GeneralSection extends BaseTablePage
{
    /**
     * The default constructor.
     */
    public GeneralSection()
    {
        setThinBeanName("gs");
        setTitle(getResourceString("GeneralSectionTitle"));
        
        // Components
        m_rowSizeObj = new RowSize(this);
        // Each control adds itself to this section in its constructor, so no separate addChild
        // calls are needed here.
        m_columnSizeObj = new ColumnSize(this);
        m_bandingObj = new Banding(this);
        m_gridlineObj = new Gridline(this);
    }

    public void setDataviewPageContext(DataviewPageContext ctxt)
    {
        // Allow change in context
        super.setDataviewPageContext(ctxt);

        // Reinitialize when context is set and has a table
        if (ctxt != null && ctxt.getView() != null) {
            // Runs after super, which may have put a new table on the context, and reloads all
            // four controls only when the context then holds a view.
            ThinTable table = getTable();

            m_rowSizeObj.init(table);
            m_columnSizeObj.init(table);
            m_bandingObj.init(table);
            m_gridlineObj.init(table);
        }
    }

    public UINode getContentUINode(RenderingContext rc)
    {
        // A new bean wrapping this section is built on each call.
        return new GeneralSectionBean(this);
    }

    public boolean validateNext(QueryParameterProvider sp)
    {
        // Without a table the page fails validation and nothing is applied; otherwise the checkbox
        // states are committed before the sizes are checked, so they take effect even when this
        // method then returns false.
        ThinTable table = getTable();
        if (table == null)
            return false;

        // Validate and Commit on Next
        m_bandingObj.apply(table);
        m_gridlineObj.apply(table);

        // Blank or non-numeric text becomes -1 and fails the range check; for example, row text
        // "300" exceeds 250, so neither size is written.
        int rowSize = getInputValue(m_rowSizeObj);
        int columnSize = getInputValue(m_columnSizeObj);
        if (rowSize <= 0 || rowSize > MAX_ROWS_DISPLAYED || columnSize <= 0 || columnSize > MAX_COLUMNS_DISPLAYED) {
            return false;
        } else {
            m_rowSizeObj.apply(table);
            m_columnSizeObj.apply(table);
        }

        return true;
    }

    public boolean validatePrevious(QueryParameterProvider sp)
    {
        // Moving back runs the same checks and commits as moving forward.
        return validateNext(sp);
    }

    protected void populateComponentMessageData(RenderingContext rc,
                                                BIMessageData mD)
    {
        // Only the two size inputs add error messages; the checkboxes have no invalid state.
        m_rowSizeObj.populateComponentMessageData(rc, mD);
        m_columnSizeObj.populateComponentMessageData(rc, mD);
    }

    private int getInputValue(ThinTextInput in)
    {
        // Returns -1 for null, empty or unparseable text so callers can treat it like any
        // out-of-range value.
        String s = in.getText();
        if (s != null && s.length() != 0) {
            try {
                return Integer.parseInt(s);
            } catch (Exception ex) {
                // Do nothing
            }
        }
        // Set to invalid value for error checking.  Similar to a -1 return
        // of getSelectedIndex.
        return -1;
    }

    protected void resetComponent()
    {
    }

    // Components
    // Banding Checkbox
    public ThinCheckBox getBandingObj()
    {
        return m_bandingObj;
    }
    private static class Banding extends ThinCheckBox
    {
        Banding(GeneralSection gs)
        {
            super("ShowBanding");
            setText("gv_ShowRowBanding");
            gs.addChild(this);
        }

        void init(ThinTable table)
        {
            // Clears the modified flag and checks the box only when the table's banding equals 1;
            // any other value, or a missing table, leaves it unchecked.
            super.init();
            setModified(false);
            if (table == null)
                setChecked(false);
            else
                setChecked(table.getBanding() == 1);
        }

        void apply(ThinTable table)
        {
            if (table != null) {
                // Writes banding only when it disagrees with the box: checked sets 1, and
                // unchecked sets 0 only if the current value is 1, so other values are left as
                // they are.
                int tableBanding = table.getBanding();
                if (isChecked()) {
                    if (tableBanding != 1) {
                        table.setBanding(1);
                    }
                } else {
                    if (tableBanding == 1) {
                        table.setBanding(0);
                    }
                }
            }
        }
    }

    // Gridlines Checkbox
    public ThinCheckBox getGridlineObj()
    {
        return m_gridlineObj;
    }
    private static class Gridline extends ThinCheckBox
    {
        Gridline(GeneralSection gs)
        {
            super("ShowGridLines");
            setText("gv_ShowGridlines");
            gs.addChild(this);
        }

        void init(ThinTable table)
        {
            super.init();
            setModified(false);
            // Checked if either horizontal or vertical gridlines are visible.
            if (table == null)
                setChecked(false);
            else
                setChecked(table.isHGridVisible() || table.isVGridVisible());
        }

        void apply(ThinTable table)
        {
            if (table != null) {
                // Checking turns both directions on and unchecking turns both off, and each setter
                // is called only when its value changes; for example, with only horizontal lines
                // visible and the box unchecked, just those are hidden.
                if (isChecked()) {
                    if (!table.isHGridVisible())
                        table.setHGridVisible(true);
                    if (!table.isVGridVisible())
                        table.setVGridVisible(true);
                } else {
                    if (table.isHGridVisible())
                        table.setHGridVisible(false);
                    if (table.isVGridVisible())
                        table.setVGridVisible(false);
                }
            }
        }
    }

    // Row Size
    public ThinTextInput getRowSizeObj()
    {
        return m_rowSizeObj;
    }
    private static class RowSize extends ThinTextInput
    {
        RowSize(GeneralSection gs)
        {
            super("rowSize");
            gs.addChild(this);
        }

        void init(ThinTable table)
        {
            super.init();
            setModified(false);
            // Shows the table's current HTML row block size as text, or empty text when there is
            // no table.
            if (table != null) {
                setText(String.valueOf(table.getHTMLRowBlockSize()));
            } else {
                setText("");
            }
        }

        protected void populateComponentMessageData(RenderingContext rc, BIMessageData mD)
        {
            boolean success = false;
            String text = getText();
            // Valid text parses to 1..MAX_ROWS_DISPLAYED; empty text, non-numbers and out-of-range
            // numbers such as "0" or "251" each add one error message that quotes the limit.
            if (text != null && text.length() > 0) {
                try {
                    int n = Integer.parseInt(text);
                    if (n > 0 && n <= MAX_ROWS_DISPLAYED)
                        success = true;
                } catch (Exception ex) {
                    success = false;
                }
            }
            if (!success) {
                String error = MessageFormat.format(getResourceString("gv_invalidRows"), new String[]{(new Integer(MAX_ROWS_DISPLAYED)).toString()});
                BIMessage msg = new BIMessage();
                msg.setError(getEventOrigin(), error, null, getResourceString("gv_rowsLinkText"), null);
                mD.addMessage(msg);
            }
        }

        void apply(ThinTable table)
        {
            try {
                if (table != null) {
                    // Unparseable text is ignored and the table keeps its size; the range itself
                    // is checked in validateNext before this runs.
                    table.setHTMLRowBlockSize(Integer.parseInt(getText()));
                }
            } catch (java.lang.NumberFormatException e) {
                ;
            }
        }
    }

    // Column Size
    public ThinTextInput getColumnSizeObj()
    {
        return m_columnSizeObj;
    }
    private static class ColumnSize extends ThinTextInput
    {
        ColumnSize(GeneralSection gs)
        {
            super("colSize");
            gs.addChild(this);
        }

        void init(ThinTable table)
        {
            super.init();
            setModified(false);
            if (table != null) {
                setText(String.valueOf(table.getHTMLColumnBlockSize()));
            } else {
                setText("");
            }
        }

        protected void populateComponentMessageData(RenderingContext rc,
                                                    BIMessageData mD)
        {
            boolean success = false;
            String text = getText();
            // Same check as RowSize with the column limit of 50, so for example "51" adds an
            // error.
            if (text != null && text.length() > 0) {
                try {
                    int n = Integer.parseInt(text);
                    if (n > 0 && n <= MAX_COLUMNS_DISPLAYED)
                        success = true;
                } catch (Exception ex) {
                    success = false;
                }
            }
            if (!success) {
                String error = MessageFormat.format(getResourceString("gv_invalidColumns"), new String[]{(new Integer(MAX_COLUMNS_DISPLAYED)).toString()});
                BIMessage msg = new BIMessage();
                msg.setError(getEventOrigin(), error, null, getResourceString("gv_columnsLinkText"), null);
                mD.addMessage(msg);
            }
        }

        void apply(ThinTable table)
        {
            try {
                if (table != null) {
                    // Unparseable text is ignored, as in RowSize.apply.
                    table.setHTMLColumnBlockSize(Integer.parseInt(getText()));
                }
            } catch (java.lang.NumberFormatException e) {
                ;
            }
        }
    }

    // Row Size
    protected RowSize m_rowSizeObj = null;
    // Column Size
    protected ColumnSize m_columnSizeObj = null;
    // Banding Checkbox
    protected Banding m_bandingObj = null;
    // Gridlines Checkbox
    protected Gridline m_gridlineObj = null;

    /**
     * Upper bounds shared by validateNext and the inputs' error messages.
     */
    public static final int MAX_ROWS_DISPLAYED = 250;
    public static final int MAX_COLUMNS_DISPLAYED = 50;
}
