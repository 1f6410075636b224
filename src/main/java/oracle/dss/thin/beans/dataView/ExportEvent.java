package oracle.dss.thin.beans.dataView;

import java.util.EventObject;
import java.util.Vector;

import oracle.dss.thin.beans.QueryParameterProvider;

/**
 * Describes the options of a view export: the format, the page range,
 * the horizontal panels, the pages per sheet and whether banding is exported.
 * @see java.util.EventObject#EventObject(Object source)
 */
public class ExportEvent extends EventObject
{
    /**
     * Creates an object which describes the view that is to be exported.
     * @param source               		 the event source
     * @param exportFormat         		 the file format for export
     * @param exportRange          		 the pages to be exported
     * @param pHorizontalPanels 		 Vector of int arrays, each array represents a horizontal panel
	 *									 and contains the indexes of the vertical panels for that horizontal panel.
     * @param pagesPerSheet              the pages per sheet for the pagination
     * @param bBandingExported           the banding to be exported or not
     * @param provider                   the query parameter provider
     */
    public ExportEvent(Object source, String exportFormat, String exportRange,
			Vector pHorizontalPanels, String pagesPerSheet,
    		boolean bBandingExported, QueryParameterProvider provider)
    {
    	// The shorter constructor sets the common fields, then the pagination options are added.
    	this(source, exportFormat, exportRange, pHorizontalPanels, provider);
    	m_exportPagesPerSheet = pagesPerSheet;
    	m_bBandingExported = bBandingExported;
    }

    /**
     * Creates an object which describes the view that is to be exported,
     * using the default options.
     * @param source                     the event source
     * @param format                     the file format for export
     * @param range                      the pages to be exported
     * @param hPos                       Vector of int arrays, each array represents a horizontal panel
	 *									 and contains the indexes of the vertical panels for that horizontal panel.
     * @param provider                   the query parameter provider
     */
    public ExportEvent(Object source, String format, String range, Vector hPos, QueryParameterProvider provider)
    {
      // Leaves pagesPerSheet null and banding export false.
      super(source);
      m_exportFormat = format;
      m_exportRange = range;
      m_exportHPos = hPos;
      m_provider = provider;
    }


    /**
     * Returns the export format
     * @return export format
     */
    public String getExportFormat()
    {
      return m_exportFormat ;
    }


    /*
     * Returns the range of export i.e. current page or all pages
     * @return export range
     */
    public String getExportRange()
    {
      return m_exportRange ;
    }


    /**
     * Returns a Vector of int arrays, each array represents a horizontal panel
	 * and contains the indexes of the vertical panels for that horizontal panel.
     */
    public Vector getExportHPos()
    {
      return m_exportHPos;
    }


    /**
     * Returns the QueryParameterProvider
     *
     * @return QueryParameterProvider
     */
    public QueryParameterProvider getQueryParameterProvider()
    {
      return m_provider;
    }


    /**
     * Returns the pages per sheet size chosen by the user
     *
     * @return pages per sheet size chosen by the user
     */
    public String getExportPagesPerSheet()
    {
      return m_exportPagesPerSheet;
    }


    /**
     * Returns true if banding chosen by the user is to be used in the
     * paginated file.
     *
     * @return true = use bandings,  false = do not use bandings
     */
    public boolean isBandingExported()
    {
      return m_bBandingExported;
    }


    /**
     * Returns a string describing the exportEvent as per the params passed
     *
     * Example string :
     * ExportEvent [Source: http://host.example:8000/../crosstab.html,
     * Export format: ln_exportMIME_PDF, Page range: ln_exportRange_All, Export H Pos: []]
     *
     * @return a string description
     */
    public String toString()
    {
        // Pages per sheet and banding are not included in this text.
        StringBuffer resultBuffer = new StringBuffer();

        resultBuffer.append("ExportEvent [Source: ");
        resultBuffer.append(getSource());

        resultBuffer.append(", Export format: ");
        resultBuffer.append(m_exportFormat);

        resultBuffer.append(", Page range: ");
        resultBuffer.append(m_exportRange);

        resultBuffer.append(", Export H Pos: ");
        // Each element must be an int[], or the cast below throws. For example, panels {0,1} and
        // {2} print "Export H Pos: [0,1] [2] ]", and a null Vector prints "Export H Pos: ]".
        if (m_exportHPos != null)
        {
			for (int panelIter=0; panelIter < m_exportHPos.size(); panelIter++)
			{
				int[] currHPanelVPanels = (int[])m_exportHPos.elementAt(panelIter);
				resultBuffer.append("[");
				for (int i=0; i < currHPanelVPanels.length; i++)
				{
					resultBuffer.append(currHPanelVPanels[i]);
					// The comma goes only between values, never after the last.
					if(i < (currHPanelVPanels.length-1))
					{
						resultBuffer.append(",");
					}
				}
				resultBuffer.append("] ");
			}
		}
        resultBuffer.append("]");
        return resultBuffer.toString();
    }

    /*
     * If one handler "uses" the event, it should call this method.
     */
    public void consume()
    {
    	// This flag is one-way; nothing in this class clears it. It is independent of
    	// responseDone.
    	m_consumed = true;
    }

    /*
     * Has anyone handled this event?
     */
    public boolean isConsumed()
    {
    	return m_consumed;
    }

    /*
     * If one handler has fully handled ExportEvent such that no more handling
     * is required, it should call this method.
     */
    public void responseDone()
    {
    	// One-way like consume, and set independently of it.
    	m_responseDone = true;
    }

    /*
     * Has a handler handled ExportEvent such that no more handling
     * is required?
     */
    public boolean isResponseDone()
    {
    	return m_responseDone;
    }

    // Data members -----------------------------------------------------------

    protected String m_exportFormat = null;
    protected String m_exportRange = null;
    protected Vector m_exportHPos = null;
    protected QueryParameterProvider m_provider = null;
    protected String m_exportPagesPerSheet = null;
    protected boolean m_bBandingExported = false;
    protected boolean m_consumed = false;
    protected boolean m_responseDone = false;
}
