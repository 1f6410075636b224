package oracle.dss.thin.beans.dataView;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.thin.beans.ThinBeanDialog;
import oracle.dss.thin.beans.crosstab.ThinCrosstab;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.thin.beans.table.ThinTable;

/**
 * ExportOptions implements functionality to export the dataView.
 */
public class ExportOptions extends ThinBeanDialog
{
    /**
     * Format codes accepted by setExportFormat. The field default is EXPORT_FORMAT_EXCEL_HTML, so
     * a new dialog exports Excel HTML unless told otherwise.
     */
    public static final String EXPORT_FORMAT_CSV = "csv";
    public static final String EXPORT_FORMAT_TAB_DELIMITED = "tab";
    public static final String EXPORT_FORMAT_EXCEL_HTML = "htm";
    /**
     * Pages-per-sheet codes for setExportPagesPerSheet. The field default "exs" equals
     * EXPORT_PAGES_PER_SHEET_SINGLE, so a new dialog exports one page per sheet.
     */
    public static final String EXPORT_PAGES_PER_SHEET_ALL = "exa";
    public static final String EXPORT_PAGES_PER_SHEET_SINGLE = "exs";

    /**
     * Constructor
     */
    public ExportOptions()
    {
      super();
      // m_defaultName is already initialized here, because field initializers run right after
      // super() returns and before the rest of the constructor body.
      setThinBeanName(m_defaultName);
    }


    /**
     * sets the view for supporting export options
     */
    public void setView(ThinDataviewCommon view)
    {
      // bind the view
      m_view = view;
      // The view's error handler is adopted only when this dialog has none yet. Clearing the view
      // or switching to another view leaves the adopted handler in place.
      if(m_view != null && m_errorHandler == null) {
        addErrorHandler(m_view.getErrorHandler());
      }
    }


    /**
     * Gets the view for supporting export options
     */
    public ThinDataviewCommon getView()
    {
      return m_view;
    }


    /**
     * Gets the viewFormat for supporting export options
     */
    protected ViewFormat getViewFormat()
    {
      // Returns null when no view is bound, for graphs, and for any view type other than crosstab
      // or table.
      if(m_view != null)
      {
        if(m_view instanceof ThinCrosstab)
        {
          return ((ThinCrosstab)m_view).getViewFormat();
        }
        else if(m_view instanceof ThinGraph)
        {
          // graphs have no view format
          return null;
        }
        else if(m_view instanceof ThinTable)
        { 
          return ((ThinTable)m_view).getViewFormat();
        }
      }

      return null;
    }

    /**
     * Gets the export range.
     */
    public String getExportRange()
    {
      // Defaults to "curPage". No constant exists for it, and setExportRange stores any string as
      // given.
      return m_exportRange;
    }


    /**
     * sets the export range.
     */
    public void setExportRange(String exportRange)
    {
      m_exportRange = exportRange;
    }


    /**
     * Gets the format for exporting the data
     * Values are CSV, tabDelimited or Excel (html)/
     */
    public String getExportFormat()
    {
      return m_format;
    }


    /**
     * sets the format for exporting the data
     * Values are CSV, tabDelimited or Excel (html)/
     */
    public void setExportFormat(String format)
    {
      // Any string is kept as given, so callers should pass one of the EXPORT_FORMAT_ codes.
      m_format = format;
    }


    /**
     * Gets the selection for the data to export
     * Values are a single page or all pages per sheet
     */
    public String getExportPagesPerSheet()
    {
      return m_exportPagesPerSheet;
    }

    /**
     * sets the selection for the data to export
     * Values are a single page or all pages per sheet
     */
    public void setExportPagesPerSheet(String pagesPerSheet)
    {
      // Any string is kept as given, so callers should pass one of the EXPORT_PAGES_PER_SHEET_
      // codes.
      m_exportPagesPerSheet = pagesPerSheet;
    }


    /**
     * Gets whether to export the banding of the view
     */
    public boolean isBandingExported()
    {
      return m_bBandingExported;
    }


    /**
     * sets whether or not to export the banding of the view
     */
    public void setBandingExported(boolean bBandingExported)
    {
      m_bBandingExported = bBandingExported;
    }


    /**
     * Override to provide default page buttons
     */
    public String[] getPageButtonEvents()
    {
      // These event names must match the ones tested in getPageButtonEventLabel and
      // getPageButtonEventShortDesc, or the button gets a null label and description.
      return new String[] {"bi_cancel", "bi_export"};
    }


    /**
     * Override to provide labels for default page buttons
     */
    public String getPageButtonEventLabel(String event)
    {
      if(event == null)
        return null;

      if(event.equals("bi_cancel"))
        return getResourceString("cancel");
      // The export button reuses the generic "apply" label and "applyDesc" description.
      if(event.equals("bi_export"))
        return getResourceString("apply");

      // Unknown events get null rather than a fallback label.
      return null;
    }
    


    /**
     * Override to provide short descriptions for default page buttons
     */
    public String getPageButtonEventShortDesc(String event)
    {
      if(event == null)
        return null;

      if(event.equals("bi_cancel"))
        return getResourceString("cancelDesc");
      if(event.equals("bi_export"))
        return getResourceString("applyDesc");

      return null;
    }


    /**
     * Sets whether layout is rendered
     */
    public void setPageLayoutRendered(boolean b)
    {
        m_pageLayoutRendered = b;
    }


    /**
     * Checks whether layout is rendered
     */
    public boolean isPageLayoutRendered()
    {
        return m_pageLayoutRendered;
    }


    /**
     * Gets the component title for the page
     */
    protected String getComponentPageTitle(RenderingContext rc)
    {
        return getResourceString("exportOptions");
    }


    /**
     * Gets the text for the status for the page
     */
    protected String getPageStatusText()
    {
        return getResourceString("exportIntro");
    }

    
    /**
     * Default name for the export option editor
     */
    protected String m_defaultName = "ext";

    /**
     * The view we are exporting
     */
    protected ThinDataviewCommon m_view = null;
    /**
     * The UINode used for layout
     */
    protected UINode m_UINode = null;
    /**
     * Range of data to export
     */
    protected String m_exportRange = "curPage";
    /**
     * Format to export data in
     */
    protected String m_format = EXPORT_FORMAT_EXCEL_HTML;
    /**
     * Selection for how many pages to export per sheet
     */
    protected String m_exportPagesPerSheet = "exs";

    /**
     * Whether to export the banding.
     */
    protected boolean m_bBandingExported = false;

    /**
     * Whether layout for dialog is rendered.
     */
    protected boolean m_pageLayoutRendered = true;
}
