package oracle.dss.graph.pfj;

import java.io.Serializable;
import java.util.Vector;

/** The chart data: a series x groups table of values; a cell that holds no number is invalid. */
public class Access implements Serializable
{
    private Vector m_rows = new Vector();
    private int m_nGroups;

    /** Stores a value (a Number, or anything else for a missing value), growing the table as needed. */
    public void setData(int nSeries, int nGroup, Object value)
    {
        while (m_rows.size() <= nSeries)
            m_rows.addElement(new Vector());
        Vector row = (Vector) m_rows.elementAt(nSeries);
        if (row.size() <= nGroup)
            row.setSize(nGroup + 1);
        row.setElementAt(value, nGroup);
        m_nGroups = Math.max(m_nGroups, nGroup + 1);
    }

    public int getNumTotalSeries()
    {
        return m_rows.size();
    }

    public int getNumTotalGroups()
    {
        return m_nGroups;
    }

    public DatumObj getDatum(int nSeries, int nGroup)
    {
        Vector row = (Vector) m_rows.elementAt(nSeries);
        Object v = nGroup < row.size() ? row.elementAt(nGroup) : null;
        if (v instanceof Number && !Double.isNaN(((Number) v).doubleValue()))
            return new DatumObj(((Number) v).doubleValue(), true);
        return new DatumObj(0, false);
    }

    /** The groups the chart shows: all of them. */
    public DataRange getViewableDataRangeSG(Perspective perspective)
    {
        return new DataRange(0, m_nGroups - 1);
    }
}
