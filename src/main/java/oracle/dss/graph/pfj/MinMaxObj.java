package oracle.dss.graph.pfj;

import java.io.Serializable;

/** The data range of an axis and the rounded scale ends and step derived from it (zero always included on a linear scale). */
public class MinMaxObj implements Serializable
{
    private double m_fMin;
    private double m_fMax;
    private boolean m_bNegData;

    public MinMaxObj(double fMin, double fMax)
    {
        m_bNegData = fMin < 0;
        m_fMin = Math.min(fMin, 0);
        m_fMax = Math.max(fMax, 0);
        if (m_fMax == m_fMin)
            m_fMax = m_fMin + 1;
    }

    public boolean hasNegData() { return m_bNegData; }

    /** A step of 1, 2 or 5 times a power of ten giving about five intervals. */
    public double getAdjStep()
    {
        double raw = (m_fMax - m_fMin) / 5;
        double p = Math.pow(10, Math.floor(Math.log10(raw)));
        double f = raw / p;
        return (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * p;
    }

    public double getAdjMin() { return Math.floor(m_fMin / getAdjStep() + 1e-9) * getAdjStep(); }
    public double getAdjMax() { return Math.ceil(m_fMax / getAdjStep() - 1e-9) * getAdjStep(); }
}
