package oracle.dss.thin.beans.dataView;

import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.dss.thin.beans.ThinBeanDialog;

/**
 * Dialog thin bean that holds the user's print choices: page range, selected page positions, paper
 * size, orientation and row and column block sizes.
 */
public class PrintOptions extends ThinBeanDialog
{
    /**
     * Constructor
     */
    public PrintOptions()
    {
    	// This reads this class's m_defaultName ("pt"). A subclass declaring its own m_defaultName
    	// hides it and must call setThinBeanName again in its own constructor.
    	setThinBeanName(m_defaultName);
    }

    /**
    * Sets the thin dvbean that owns this.
    */
    public void setView(ThinDataviewCommon view)
    {
        m_view = view;
        // The view's error handler is added only when none is set yet. A later setView does not
        // replace it, and a null view leaves the handler unchanged.
        if (m_view != null && m_errorHandler == null) 
        {
            // get the error handler
            addErrorHandler(m_view.getErrorHandler());
        }
    }

    /**
    * Gets the thin dvbean that owns this.
     * @return ThinDataviewCommon
    */
    public ThinDataviewCommon getView()
    {
        return m_view;
    }
    /**
     * Gets the page range.
     * @return Page Range
     * @jsp:getProperty name="dvPrint" property="printRange"
     */
    public String getPrintRange()
    {
        return m_pageRange;
    }
    /**
     * Sets the page range.
     * @jsp:setProperty name="dvPrint" property="printRange" value="curPage" 
     */
    public void setPrintRange(String pageRange)
    {
        // Not validated, so null or any string is stored. "curPage" is the default;
        // PrinterFriendlyView gathers selected page positions only for "selPage".
        m_pageRange = pageRange;
    }
    /**
     * Gets the page ranges.
     * @return Select Pages
     */
    public Vector getPrintHPos()
    {
        return m_printHPos;
    }
    /**
     * Sets the page ranges.
     */
    public void setPrintHPos(Vector hPosList)
    {
        // The vector is stored by reference, not copied.
        m_printHPos = hPosList;
    }
    /**
     * Gets the paper size.
     * @return Paper Size
     * @jsp:getProperty name="dvPrint" property="printPaperSize"
     */
    public String getPrintPaperSize()
    {
        return m_paperSize;
    }
    /**
     * Sets the paper size.
     * @param paperSize Paper Size
     * @jsp:setProperty name="dvPrint" property="printPaperSize"
     */
    public void setPrintPaperSize(String paperSize)
    {
        // Expected to be one of the PRINT_PAPER_SIZE_ codes, but nothing checks it.
        m_paperSize = paperSize;
    }
    /**
     * Gets the paper orientation.
     * @return Paper Orientation
     * @jsp:getProperty name="dvPrint" property="printPaperOrientation"
     */
    public String getPrintPaperOrientation()
    {
        return m_orientation;
    }
    /**
     * Sets the paper orientation.
     * @param orientation Paper Orientation
     * @jsp:setProperty name="dvPrint" property="printPaperOrientation"
     */
    public void setPrintPaperOrientation(String orientation)
    {
        // Expected to be one of the PRINT_PAPER_ORIENTATION_ codes, but nothing checks it.
        m_orientation = orientation;
    }

    /**
     * Sets the print layout's number of rows per page.
     * @param rowBlockSize Rows per Page Settings
     * @jsp:setProperty name="dvPrint" property="printRowBlockSize"
     */
    public void setPrintRowBlockSize(int rowBlockSize)
    {
        m_rowBlockSize = rowBlockSize;
        // Setting a size also marks it as used. To keep a size without using it, call
        // setPrintRowBlockSizeUsed(false) afterwards.
        setPrintRowBlockSizeUsed(true);
    }
    /**
     * Gets the print layout's number of rows per page.
     * @return Rows per Page Settings
     * @jsp:getProperty name="dvPrint" property="printRowBlockSize"
     */
    public int getPrintRowBlockSize()
    {
        return m_rowBlockSize;
    }
    /**
     * Sets the print layout's number of columns per page.
     * @param colBlockSize Columns per Page Settings
     * @jsp:setProperty name="dvPrint" property="printColumnBlockSize"
     */
    public void setPrintColumnBlockSize(int colBlockSize)
    {
        m_colBlockSize = colBlockSize;
        // Setting a size also marks it as used. To keep a size without using it, call
        // setPrintColumnBlockSizeUsed(false) afterwards.
        setPrintColumnBlockSizeUsed(true);
    }
    /**
     * Gets the print layout's number of columns per page.
     * @return Columns per Page Settings
     * @jsp:getProperty name="dvPrint" property="printColumnBlockSize"
     */
    public int getPrintColumnBlockSize()
    {
        return m_colBlockSize;
    }
    /**
     * Sets the print layout's number of rows per page usage boolean.
     * @param nRowSizeUsed Use Row Block Size
     * @jsp:setProperty name="dvPrint" property="printRowBlockSizeUsed"
     */
    public void setPrintRowBlockSizeUsed(boolean nRowSizeUsed)
    {
        m_bRowSizeUsed = nRowSizeUsed;
    }
    /**
     * Gets the print layout's number of rows per page usage boolean.
     * @return Use Row Block Size
     * @jsp:getProperty name="dvPrint" property="printRowBlockSizeUsed"
     */
    public boolean isPrintRowBlockSizeUsed()
    {
        return m_bRowSizeUsed;
    }
    /**
     * Sets the print layout's number of columns per page usage boolean.
     * @param nColSizeUsed Use Column Block Size
     * @jsp:setProperty name="dvPrint" property="printColumnBlockSizeUsed"
     */
    public void setPrintColumnBlockSizeUsed(boolean nColSizeUsed)
    {
        m_bColSizeUsed = nColSizeUsed;
    }
    /**
     * Gets the print layout's number of columns per page usage boolean.
     * @return Use Column Block Size
     * @jsp:getProperty name="dvPrint" property="printColumnBlockSizeUsed"
     */
    public boolean isPrintColumnBlockSizeUsed()
    {
        return m_bColSizeUsed;
    }

    //
    // event related functions
    //
    /*
     * Returns the list of event names supported by this object
     * @return String[]
     * @jsp:ignore
     */
    public String[] getPageButtonEvents()
    {
        // A new array is built on each call, so callers may modify it. These names must match
        // those accepted by the label and description methods below.
        String res[] = { "bi_cancel", "bi_initPFV" };
        return res;
    }
    /*
     * Returns the string label for the specified event
     * @param eventName the event name
     * @return String
     * @jsp:ignore
     */
    public String getPageButtonEventLabel(String eventName)
    {
        // Null or unknown event names give null, not an empty label.
        if (eventName == null)
            return null;
        else if (eventName.equals("bi_cancel"))
            return getResourceString("cancel");
        else if (eventName.equals("bi_initPFV"))
            return getResourceString("apply");
        else
            return null;
    }
    /*
     * Returns the short description string for the specified event
     * @param eventName the event name
     * @jsp:ignore
     */
    public String getPageButtonEventShortDesc(String eventName)
    {
        // Null or unknown event names give null.
        if (eventName == null)
            return null;
        else if (eventName.equals("bi_cancel"))
            return getResourceString("cancelDesc");
        else if (eventName.equals("bi_initPFV"))
            return getResourceString("applyDesc");
        else
            return null;
    }
	
    /*
     * Sets the page layout rendered boolean.
     * @param b true if rendering the page layout.
     * @jsp:setProperty name="dvPrint" property="pageLayoutRendered"
       */
    public void setPageLayoutRendered(boolean b)
    {
        m_pageLayoutRendered = b;
    }
    /*
     * Gets the page layout rendered boolean.
     * @return boolean
     * @jsp:getProperty name="dvPrint" property="pageLayoutRendered"
     */
    public boolean isPageLayoutRendered()
    {
        return m_pageLayoutRendered;
    }
    //
    // UI related functions
    //
    /*
     * Returns the title of the page
     * @param context rendering context used for this request
     * @return String
       */
    public String getComponentPageTitle(RenderingContext context)
    {
        return getResourceString("printOptions");
    }
    /*
     * Returns the text which is displayed in the status bar of the page on initial load
     * @return String
       */
    protected String getPageStatusText()
    {
        return getResourceString("printIntro");
    }
    /**
     * The default thin bean name
       */
    protected String m_defaultName = "pt";
    /**
     * The view with which this object is associated
       */
    protected ThinDataviewCommon m_view = null;
    /**
     * selection within the select box: 
     * All,CurrentPage,PageNumberCombinations
       */
    protected String m_pageRange = "curPage";
    /**
     * Selected hot page positions to print
       */
    protected Vector m_printHPos = null;
    /**
     * selected paper size (0-letter, 1-legal, 2-a4, 3-folio)
       */
    protected String m_paperSize = PRINT_PAPER_SIZE_LETTER;
    /**
     * selected paper orientation (0-portrait, 1-landscape)
       */
    protected String m_orientation = PRINT_PAPER_ORIENTATION_PORTRAIT;
    /**
     * User selected custom number of rows in Basic layout
       */
    protected int m_rowBlockSize = 0;
    /**
     * User selected custom number of columns in Basic layout
       */
    protected int m_colBlockSize = 0;
    /**
     * user setting for row block size
       */
    protected boolean m_bRowSizeUsed = false;
    /**
     * user setting for column block size
       */
    protected boolean m_bColSizeUsed = false;
    /**
     * page display state
       */
    protected boolean m_pageLayoutRendered = true;

    /**
     * Paper sizes are string codes "0" to "3" and must be compared as strings, not as ints.
     */
    public static final String PRINT_PAPER_SIZE_LETTER    = "0";
    public static final String PRINT_PAPER_SIZE_LEGAL     = "1";
    public static final String PRINT_PAPER_SIZE_A4        = "2";
    public static final String PRINT_PAPER_SIZE_FOLIO     = "3";
    /**
     * Orientation codes are strings: "0" for portrait, "1" for landscape.
     */
    public static final String PRINT_PAPER_ORIENTATION_PORTRAIT  = "0";
    public static final String PRINT_PAPER_ORIENTATION_LANDSCAPE = "1";
}
