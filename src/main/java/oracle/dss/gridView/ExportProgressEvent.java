package oracle.dss.gridView;

import java.util.EventObject;

/** How far an export has come: pages done of the total, and the percent of the current page. */
public class ExportProgressEvent extends EventObject
{
    private int m_totalPages, m_pagesComplete, m_percent;

    public ExportProgressEvent(Object source, int totalPages, int pagesComplete, int percentCurrentPageComplete)
    {
        super(source);
        m_totalPages = totalPages;
        m_pagesComplete = pagesComplete;
        m_percent = percentCurrentPageComplete;
    }

    public int getTotalPages() { return m_totalPages; }
    public int getPagesComplete() { return m_pagesComplete; }
    public int getPercentCurrentPageComplete() { return m_percent; }
}
