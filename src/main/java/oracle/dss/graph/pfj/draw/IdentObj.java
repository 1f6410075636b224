/*
 * Holds the five-part identity of a chart object, with each part NA unless a constructor or setter
 * gives it. The constructors chain, each adding one part, and the copy constructor carries all
 * five. Two identities are equal only when all five parts match, while getIdentObjMethod and
 * toString write just the object, series and group parts.
 */
package oracle.dss.graph.pfj.draw;

import java.io.Serializable;

/**
 * Identifies a chart object by object ID, series, group, stack and misc index. A part that does
 * not apply holds NA (-3).
 */
public class IdentObj implements Serializable
{
    public static final int NA = -3;

    private int m_nObjectID = NA;
    private int m_nSeriesID = NA;
    private int m_nGroupID = NA;
    private int m_nStackID = NA;
    private int m_nMiscID = NA;

    public IdentObj(int nObjectID)
    {
        m_nObjectID = nObjectID;
    }

    public IdentObj(int nObjectID, int nSeriesID)
    {
        this(nObjectID);
        m_nSeriesID = nSeriesID;
    }

    public IdentObj(int nObjectID, int nSeriesID, int nGroupID)
    {
        this(nObjectID, nSeriesID);
        m_nGroupID = nGroupID;
    }

    public IdentObj(IdentObj id)
    {
        this(id.m_nObjectID, id.m_nSeriesID, id.m_nGroupID);
        m_nStackID = id.m_nStackID;
        m_nMiscID = id.m_nMiscID;
    }

    public int getObjectID() { return m_nObjectID; }
    public int getSeriesID() { return m_nSeriesID; }
    public int getGroupID() { return m_nGroupID; }
    public int getMiscID() { return m_nMiscID; }
    public void setSeriesID(int nSeriesID) { m_nSeriesID = nSeriesID; }
    public void setGroupID(int nGroupID) { m_nGroupID = nGroupID; }

    public boolean isOBJECT_NA() { return m_nObjectID == NA; }
    public boolean isSERIES_NA() { return m_nSeriesID == NA; }
    public boolean isGROUP_NA() { return m_nGroupID == NA; }
    public boolean isSTACK_NA() { return m_nStackID == NA; }
    public boolean isMISC_NA() { return m_nMiscID == NA; }

    /** The Perspective call that gives this identity back, as the look script writes it. */
    public String getIdentObjMethod()
    {
        // A missing object ID means a property of the whole chart, so no indices are written;
        // otherwise, for example, IdentObj(5, 2) gives getIdentObj(5,2,-3).
        if (isOBJECT_NA())
            return "GLOBAL_SCALAR_PROPERTY";
        return "getIdentObj(" + m_nObjectID + "," + m_nSeriesID + "," + m_nGroupID + ")";
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof IdentObj))
            return false;
        IdentObj id = (IdentObj) o;
        return id.m_nObjectID == m_nObjectID && id.m_nSeriesID == m_nSeriesID && id.m_nGroupID == m_nGroupID
            && id.m_nStackID == m_nStackID && id.m_nMiscID == m_nMiscID;
    }

    public int hashCode()
    {
        // The stack ID is left out of the hash, but equal identities still hash alike because
        // equals compares it too.
        return ((m_nObjectID * 31 + m_nSeriesID) * 31 + m_nGroupID) * 31 + m_nMiscID;
    }

    public String toString()
    {
        return "IdentObj(" + m_nObjectID + "," + m_nSeriesID + "," + m_nGroupID + ")";
    }
}
