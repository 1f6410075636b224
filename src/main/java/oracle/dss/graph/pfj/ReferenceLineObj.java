package oracle.dss.graph.pfj;

import java.io.Serializable;

import oracle.dss.graph.pfj.draw.IdentObj;

/** A reference line: its axis (IdentObj and number) and its index on that axis. */
public class ReferenceLineObj implements Serializable
{
    private IdentObj m_axis;
    private int m_nAxisID;
    private int m_nIndex;

    public ReferenceLineObj(IdentObj axis, int nAxisID, int nIndex)
    {
        m_axis = axis;
        m_nAxisID = nAxisID;
        m_nIndex = nIndex;
    }

    public IdentObj getIdentObj() { return m_axis; }
    public int getAxisID() { return m_nAxisID; }
    public int getIndex() { return m_nIndex; }
}
