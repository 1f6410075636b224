package oracle.dss.graph.pfj;

import java.io.Serializable;

/** A range of data columns (groups), both ends included. */
public class DataRange implements Serializable
{
    private int m_nColStart;
    private int m_nColStop;

    public DataRange(int nColStart, int nColStop)
    {
        m_nColStart = nColStart;
        m_nColStop = nColStop;
    }

    public int getColStart() { return m_nColStart; }
    public int getColStop() { return m_nColStop; }
}
