package oracle.dss.graph.pfj;

import java.io.Serializable;

import oracle.dss.graph.pfj.draw.IdentObj;

/** Names an axis: its number (0 Y1, 1 Y2, 2 O1), its IdentObj and that of its major grid. */
public class AxisTemplate implements Serializable
{
    private int m_nAxisObjID;
    private IdentObj m_axis;
    private IdentObj m_major;

    public AxisTemplate(int nAxisObjID, IdentObj axis, IdentObj major)
    {
        m_nAxisObjID = nAxisObjID;
        m_axis = axis;
        m_major = major;
    }

    public int getAxisObjID() { return m_nAxisObjID; }
    public IdentObj getAxis() { return m_axis; }
    public IdentObj getMajor() { return m_major; }
}
