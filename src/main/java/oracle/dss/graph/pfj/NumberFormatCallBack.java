package oracle.dss.graph.pfj;

import java.io.Serializable;

/**
 * Formats the numbers the chart draws. Before each call of toString the engine sets the state:
 * the label type (1 value-axis label, 3 data label), series, group, axis (0 Y1, 1 Y2, 2 Y3, 3 Y4,
 * 4 Y5, 5 X1) and the label's position along its axis; for axis labels also the axis scale.
 */
public abstract class NumberFormatCallBack implements Serializable
{
    public static final int AXIS_LABEL = 1;
    public static final int DATA_LABEL = 3;

    private int m_nLabelType;
    private int m_nSeries;
    private int m_nGroup;
    private int m_nAxis;
    private int m_nPosition;
    private double m_fAxisMin;
    private double m_fAxisMax;
    private double m_fAxisStep;

    /** The text for a value in the current state. */
    public abstract String toString(double dVal);

    public void setState(int nLabelType, int nSeries, int nGroup, int nAxis, int nPosition)
    {
        m_nLabelType = nLabelType;
        m_nSeries = nSeries;
        m_nGroup = nGroup;
        m_nAxis = nAxis;
        m_nPosition = nPosition;
    }

    void setAxisScale(double fMin, double fMax, double fStep)
    {
        m_fAxisMin = fMin;
        m_fAxisMax = fMax;
        m_fAxisStep = fStep;
    }

    public int getLabelType() { return m_nLabelType; }
    public int getSeries() { return m_nSeries; }
    public int getGroup() { return m_nGroup; }
    public int getAxis() { return m_nAxis; }
    public int getAxisLabelOrdinalPosition() { return m_nPosition; }
    public double getAxisMin() { return m_fAxisMin; }
    public double getAxisMax() { return m_fAxisMax; }
    public double getAxisStep() { return m_fAxisStep; }
    public boolean isAxisLabel() { return m_nLabelType == AXIS_LABEL; }
    public boolean isY1AxisLabel() { return isAxisLabel() && m_nAxis == 0; }
    public boolean isY2AxisLabel() { return isAxisLabel() && m_nAxis == 1; }
    public boolean isY3AxisLabel() { return isAxisLabel() && m_nAxis == 2; }
    public boolean isY4AxisLabel() { return isAxisLabel() && m_nAxis == 3; }
    public boolean isY5AxisLabel() { return isAxisLabel() && m_nAxis == 4; }
    public boolean isX1AxisLabel() { return isAxisLabel() && m_nAxis == 5; }
}
