package oracle.dss.graph.pfj;

import java.io.Serializable;

/** Walks the series of a chart forward (0 up) or backward. */
public class SeriesEnumerator implements Serializable
{
    private int m_nSeries;
    private boolean m_bForward;
    private int m_nIndex;

    public SeriesEnumerator(int nSeries, boolean bForward)
    {
        m_nSeries = nSeries;
        m_bForward = bForward;
    }

    /** The series at position i of the walk. */
    public int seriesAt(int i)
    {
        return m_bForward ? i : m_nSeries - 1 - i;
    }

    public int getFirstSeries() { return m_nSeries == 0 ? -1 : seriesAt(0); }
    public int getLastSeries() { return m_nSeries == 0 ? -1 : seriesAt(m_nSeries - 1); }
    public boolean hasMoreElements() { return m_nIndex < m_nSeries; }
    public int nextSeries() { return seriesAt(m_nIndex++); }
    public void reset() { m_nIndex = 0; }
}
