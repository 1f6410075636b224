package oracle.dss.graph.pfj;

import java.io.Serializable;

/** Which of the Y axes Y1..Y5 a multi-Y graph uses; the used axes share the plot height equally, Y1 at the bottom. */
public class NYDescriptor implements Serializable
{
    public static final boolean[] usageValuesTwoY = {true, true};
    public static final boolean[] usageValuesThreeY = {true, true, true};
    public static final boolean[] usageValuesFourY = {true, true, true, true};
    public static final boolean[] usageValuesFiveY = {true, true, true, true, true};

    private boolean[] m_usage;

    public NYDescriptor(boolean[] usage)
    {
        m_usage = usage;
    }

    public boolean hasYAxis(int i)
    {
        return i < m_usage.length && m_usage[i];
    }

    private int countUsed(int nBefore)
    {
        int n = 0;
        for (int i = 0; i < nBefore && i < m_usage.length; i++)
            if (m_usage[i])
                n++;
        return n;
    }

    /** Fraction of the plot height for axis i. */
    public double getSize(int i)
    {
        return hasYAxis(i) ? 1.0 / countUsed(m_usage.length) : 0;
    }

    /** Fraction of the plot height below axis i. */
    public double getOffset(int i)
    {
        return hasYAxis(i) ? (double) countUsed(i) / countUsed(m_usage.length) : 0;
    }
}
