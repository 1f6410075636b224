package oracle.dss.thin.beans.table;

import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.gridView.CSSStyle;
import oracle.dss.table.TableExcelHTMLExport;
import oracle.dss.thin.laf.browser.gridView.GridViewRenderer;

/**
 *  This class exports the Table Beans version of the table to excel.
 */
public class ThinTableExcelHTMLExport extends TableExcelHTMLExport
{

    protected static final String DATABODY_BANDING_STYLE_CLASS = "bibdbband";


    public ThinTableExcelHTMLExport(ThinTable tb)
    {
        super(tb);
        m_thinTable = tb;
    }

    /**
     * Sets ExcelHTMLExport BandingExported variable.
     */
    public void setBandingExported(boolean bBandingExported)
    {
        this.m_bBandingExported = bBandingExported;
    }

    /**
     * Gets ExcelHTMLExport BandingExported variable.
     */
    public boolean isBandingExported()
    {
        return this.m_bBandingExported;
    }

    /**
     *  Overrides isCellEditable of TableExcelHTMLExport class to disallow exporting the editable color
     *  of the viewstyle.
     */
    protected boolean isCellEditable(ViewStyle vs, ComponentHandle ch)
    {
        boolean cellIsEditable = super.isCellEditable(vs, ch);
        return (cellIsEditable && vs.getCellEditStyle()==1);
    }

    /**
     *   Never show editable color for tables as it would grey out cells. Also see isCellEditable
     *   above
     */
    protected boolean isEditableColorShown()
    {
        return false;
    }

    /**
     * Creates CSS class for Thin Table Beans banding
     */
    protected void populateStyleList(Object view)
    {
        super.populateStyleList( view);

        CSSStyle cssStyle = null;
        // Banding
        if (m_gridView != null && view == m_gridView)
        {
            int toExport = getViewTypeExported();
            // Passes when either of the two low bits is set. For example, 1, 2 and 3 pass, while 4
            // does not.
            if ((toExport & 3) != 0)
            {
                // Create the banding style if the table have banding and it is going to be exported
                if (isBandingExported())
                {
                    cssStyle = createDatabodyBandingCSSStyle();
                    if (cssStyle != null)
                        m_styleList.add(cssStyle);
                }
            }
        }
    }

    /**
     * Returns the CSS Style object representing the cell in the even band (banding)
     * for Thin Table's databody cells.
     */
    protected CSSStyle createDatabodyBandingCSSStyle()
    {
        // The banding class is built like a databody style. Only the background colour is
        // overridden, with 0x00ffffff.
        CSSStyle retVal =  createDatabodyCSSStyle(getStyleClass(DATABODY_BANDING_STYLE_CLASS));
        retVal.setProperty("background-color",  colorToHexString(0x00ffffff));
        return retVal;
    }

    /**
     * Overrides TableExcelHTMLExport.getDatabodyStyleClass(int,int) to only display one banding color.
     * @return style class
     */
    protected String getDatabodyStyleClass(int row, int col)
    {
        // Only cells styled "OraBIDatabodyBand" get the banding class, and only while banding is
        // exported. Every other cell gets "bibdb", so the export has at most these two classes.
        String cellStyleClass = GridViewRenderer.getDatabodyCellStyle(null, m_thinTable, row, col, null) ;
        if (isBandingExported() && cellStyleClass.equals("OraBIDatabodyBand"))
            return getStyleClass(DATABODY_BANDING_STYLE_CLASS);
        else
            return getStyleClass("bibdb");
    }

    private boolean m_bBandingExported = false;
    /**
     * Kept alongside the superclass reference because getDatabodyStyleClass needs it typed as a
     * ThinTable.
     */
    private ThinTable m_thinTable = null;
}
