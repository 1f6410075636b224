/*
 * Steps through the inclusive range of groups that the access object reports as viewable, in
 * either direction. The constructor reads that range once and then calls reset. nextGroup returns
 * the cursor and advances it with peekAtGroupAfter, so the walk ends when that call yields -1.
 */
package oracle.dss.graph.pfj;

import java.io.Serializable;

/** Walks the viewable groups forward or backward; the peek methods give -1 past either end. */
public class GroupsEnumerator implements Serializable
{
    private int m_nStart;
    private int m_nStop;
    private boolean m_bForward;
    private int m_nNext;

    public GroupsEnumerator(Perspective perspective, Access access, boolean bForward)
    {
        DataRange range = access.getViewableDataRangeSG(perspective);
        m_nStart = range.getColStart();
        m_nStop = range.getColStop();
        m_bForward = bForward;
        reset();
    }

    public void reset() { m_nNext = getFirstGroup(); }
    /**
     * An empty range (stop below start) gives -1, so hasMoreElements is false at once; the range
     * 2..5 walked backward starts at 5.
     */
    public int getFirstGroup() { return m_nStop < m_nStart ? -1 : m_bForward ? m_nStart : m_nStop; }
    public int getLastGroup() { return m_nStop < m_nStart ? -1 : m_bForward ? m_nStop : m_nStart; }
    public boolean hasMoreElements() { return m_nNext != -1; }

    public int nextGroup()
    {
        int g = m_nNext;
        m_nNext = peekAtGroupAfter(g);
        return g;
    }

    public int peekAtNextGroup() { return m_nNext; }

    public int peekAtGroupAfter(int g)
    {
        int n = m_bForward ? g + 1 : g - 1;
        // A -1 input stays -1, so a finished walk never restarts; going forward over 2..5, the
        // group after 5 is -1.
        return (g == -1 || n < m_nStart || n > m_nStop) ? -1 : n;
    }

    public int peekAtGroupBefore(int g)
    {
        int n = m_bForward ? g - 1 : g + 1;
        return (g == -1 || n < m_nStart || n > m_nStop) ? -1 : n;
    }
}
