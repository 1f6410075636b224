package oracle.dss.graph.pfj;

import java.awt.Rectangle;
import java.io.Serializable;

import oracle.dss.graph.pfj.draw.BlackBoxIF;
import oracle.dss.graph.pfj.draw.BlackBoxObj;
import oracle.dss.graph.pfj.draw.DetLabel;
import oracle.dss.graph.pfj.draw.DetLine;
import oracle.dss.graph.pfj.draw.IdentObj;

/**
 * A straight axis: maps values of its scale onto the virtual coordinates m_nStart..m_nStart +
 * m_nLength (along x for an X axis, else along y), draws its grid lines across the frame and its
 * value labels beside it.
 */
public class Axis2DObj implements Serializable
{
    protected Perspective m_Perspective;
    protected Access m_Access;
    protected AxisTemplate m_template;
    protected MinMaxObj m_objMinMax;
    protected boolean m_bIsXAxis;
    protected boolean m_bIncr;
    protected int m_nStart;
    protected int m_nLength;
    protected boolean m_bAutoMin = true;
    protected boolean m_bAutoMax = true;
    protected boolean m_bAutoStep = true;
    protected boolean m_bLogScale;
    protected double m_fLogScaleBase = 10;
    protected double m_fScaleMin;
    protected double m_fScaleMax = 1;
    protected double m_fScaleStep = 1;
    /** The frame the grid lines cross, in virtual coordinates. */
    protected Rectangle m_rFrame;

    public Axis2DObj(Perspective perspective, Access access, AxisTemplate template, MinMaxObj minMax,
                     boolean bIsXAxis, boolean bIncr, int nStart, int nLength)
    {
        m_Perspective = perspective;
        m_Access = access;
        m_template = template;
        m_objMinMax = minMax;
        m_bIsXAxis = bIsXAxis;
        m_bIncr = bIncr;
        m_nStart = nStart;
        m_nLength = nLength;
        if (minMax != null)
            copyScaleParams();
    }

    /** Reads the scale settings of this axis from the Perspective; automatic ends come from the data. */
    public void copyScaleParams()
    {
        IdentObj id = m_template.getAxis();
        m_bLogScale = m_Perspective.getLogScale(id);
        m_fLogScaleBase = m_Perspective.getLogScaleBase(id);
        m_bAutoMin = m_Perspective.getScaleMinAuto(id);
        m_bAutoMax = m_Perspective.getScaleMaxAuto(id);
        m_bAutoStep = m_Perspective.getGridStepAuto(m_template.getMajor());
        m_fScaleMin = m_bAutoMin ? m_objMinMax.getAdjMin() : m_Perspective.getScaleMin(id);
        m_fScaleMax = m_bAutoMax ? m_objMinMax.getAdjMax() : m_Perspective.getScaleMax(id);
        if (m_bLogScale)
        {
            if (m_bAutoMin || m_fScaleMin <= 0)
                m_fScaleMin = 1;
            m_fScaleMax = Math.pow(m_fLogScaleBase, Math.max(1, Math.ceil(logOf(m_fScaleMax) - 1e-9)));
        }
        if (m_fScaleMax == m_fScaleMin)
            m_fScaleMax = m_fScaleMin + 1;
        m_fScaleStep = m_bAutoStep ? Math.max(new MinMaxObj(Math.min(m_fScaleMin, m_fScaleMax), Math.max(m_fScaleMin, m_fScaleMax)).getAdjStep(),
                                              m_Perspective.getMinAutoGridStep(id))
                                   : m_Perspective.getGridStep(m_template.getMajor());
        // a minimum over the maximum reverses the axis: the minimum is at its start and the steps go down
        if (m_fScaleMax < m_fScaleMin)
            m_fScaleStep = -m_fScaleStep;
    }

    void setScale(double fMin, double fMax, double fStep)
    {
        m_fScaleMin = fMin;
        m_fScaleMax = fMax;
        m_fScaleStep = fStep;
    }

    private double logOf(double v)
    {
        return Math.log(v) / Math.log(m_fLogScaleBase);
    }

    public double getMinValue() { return m_fScaleMin; }
    public double getMaxValue() { return m_fScaleMax; }
    public boolean isLogScale() { return m_bLogScale; }
    public boolean isAscending() { return m_bIncr; }
    public boolean isDescending() { return !m_bIncr; }

    /** Virtual coordinate of a value of the scale. */
    public double getValueCoord(double fValue)
    {
        double f = m_bLogScale ? (logOf(fValue) - logOf(m_fScaleMin)) / (logOf(m_fScaleMax) - logOf(m_fScaleMin))
                               : (fValue - m_fScaleMin) / (m_fScaleMax - m_fScaleMin);
        return scaleToVC(f);
    }

    /** Virtual coordinate of a fraction (0 at the scale minimum, 1 at its maximum). */
    public double scaleToVC(double f)
    {
        return m_bIncr ? m_nStart + f * m_nLength : m_nStart + m_nLength - f * m_nLength;
    }

    /** The axis baseline, the scale minimum: risers not drawn from zero grow from it. */
    public double getBaseCoord()
    {
        return scaleToVC(0);
    }

    /** Coordinate of value x for the data point nDataPoint. */
    public double getLowCoord(int nDataPoint, double x)
    {
        return getValueCoord(x);
    }

    public int getNumMajorGrids()
    {
        if (m_bLogScale)
            return (int) Math.round(logOf(m_fScaleMax) - logOf(m_fScaleMin));
        return (int) Math.round((m_fScaleMax - m_fScaleMin) / m_fScaleStep);
    }

    /** Fraction of the scale at major grid line i. */
    public double getMajorGridPos(int i)
    {
        return Math.min(1.0, (double) i / Math.max(1, getNumMajorGrids()));
    }

    private double getMajorGridValue(int i)
    {
        return m_bLogScale ? m_fScaleMin * Math.pow(m_fLogScaleBase, i) : m_fScaleMin + i * m_fScaleStep;
    }

    public double getIntervalStart(int nDataPoint) { return m_fScaleMin + nDataPoint * m_fScaleStep; }
    public double getIntervalStop(int nDataPoint) { return getIntervalStart(nDataPoint) + m_fScaleStep; }

    /** 0 puts the labels left of (or below) the frame, 1 right of (or above) it. */
    protected int getAxisSide()
    {
        return m_Perspective.getAxisSide(m_template.getAxis());
    }

    /** Draws the grid lines, the zero line, the axis line and the labels of this axis. */
    public void calc()
    {
        IdentObj major = m_template.getMajor();
        BlackBoxObj bb = new BlackBoxObj(m_Perspective, major);
        for (int i = 0; i <= getNumMajorGrids(); i++)
            if (m_Perspective.getDisplay(major))
                calcLineOnFrame(m_Perspective.getLineStyle(major), getMajorGridValue(i), major, bb, 0);
        calcZeroLine();
        calcAxisLine();
        IdentObj label = m_Perspective.getAxisLabel(m_template.getAxisObjID());
        if (label == null || !m_Perspective.getDisplay(label))
            return;
        for (int i = 0; i <= getNumMajorGrids(); i++)
        {
            if ((i == 0 && m_Perspective.getExcludeMinLabel(m_template.getAxis()))
                || (i == getNumMajorGrids() && m_Perspective.getExcludeMaxLabel(m_template.getAxis())))
                continue;
            String text = getLabelText(i);
            int c = (int) getValueCoord(getMajorGridValue(i));
            int h = 1400;
            Rectangle r;
            if (m_bIsXAxis)
                r = new Rectangle(c - 2000, getAxisSide() == 0 ? m_rFrame.y - 300 - h : m_rFrame.y + m_rFrame.height + 300, 4000, h);
            else
                r = new Rectangle(getAxisSide() == 0 ? m_rFrame.x - 4300 : m_rFrame.x + m_rFrame.width + 300, c - h / 2, 4000, h);
            new DetLabel(m_Perspective.getDetectiv(), new IdentObj(label.getObjectID(), IdentObj.NA, i), text, r,
                         m_Perspective.getTextStyle(label, m_bIsXAxis ? 1 : getAxisSide() == 0 ? 2 : 0, 1),
                         new BlackBoxObj(m_Perspective, label), false);
        }
    }

    /** The text of the value label at major grid line i, from the number format callback if one is set. */
    String getLabelText(int i)
    {
        NumberFormatCallBack callBack = m_Perspective.getNumberFormatCallBack();
        if (callBack == null)
            return TDGNumberFormat.toString(m_Perspective, 0, getMajorGridValue(i), null);
        callBack.setAxisScale(m_fScaleMin, m_fScaleMax, Math.abs(m_fScaleStep));
        callBack.setState(NumberFormatCallBack.AXIS_LABEL, IdentObj.NA, IdentObj.NA, m_template.getAxisObjID(), i);
        return callBack.toString(getMajorGridValue(i));
    }

    /** Draws the zero line when zero lies inside the scale. */
    protected void calcZeroLine()
    {
        if (!m_bLogScale && Math.min(m_fScaleMin, m_fScaleMax) < 0 && Math.max(m_fScaleMin, m_fScaleMax) > 0)
        {
            IdentObj id = m_template.getAxis();
            calcLineOnFrame(0, 0, id, new BlackBoxObj(m_Perspective, id), 0);
        }
    }

    /** Draws the axis line along its stretch of the frame's edge on the labels' side, in the axis' colour and width. */
    protected void calcAxisLine()
    {
        IdentObj id = m_template.getAxis();
        if (!m_Perspective.getDisplay(id))
            return;
        boolean bFar = getAxisSide() == 1;
        int c = m_bIsXAxis ? (bFar ? m_rFrame.y + m_rFrame.height : m_rFrame.y) : (bFar ? m_rFrame.x + m_rFrame.width : m_rFrame.x);
        BlackBoxObj bb = new BlackBoxObj(m_Perspective, id);
        int nWidth = m_Perspective.getLineWidth(id);
        if (m_bIsXAxis)
            new DetLine(m_Perspective.getDetectiv(), id, m_nStart, c, m_nStart + m_nLength, c, bb, null, nWidth, 0);
        else
            new DetLine(m_Perspective.getDetectiv(), id, c, m_nStart, c, m_nStart + m_nLength, bb, null, nWidth, 0);
    }

    protected void calcMinorGridLine(IdentObj objID, double fValue, BlackBoxObj box)
    {
        calcLineOnFrame(1, fValue, objID, box, 0);
    }

    /** Draws a line across the frame at the value fValue of this axis. */
    protected void calcLineOnFrame(int nLineStyle, double fValue, IdentObj objID, BlackBoxIF box, int nFirstDataPoint)
    {
        int c = (int) getValueCoord(fValue);
        if (m_bIsXAxis)
            new DetLine(m_Perspective.getDetectiv(), objID, c, m_rFrame.y, c, m_rFrame.y + m_rFrame.height, box, null,
                        m_Perspective.getLineWidth(objID), nLineStyle);
        else
            new DetLine(m_Perspective.getDetectiv(), objID, m_rFrame.x, c, m_rFrame.x + m_rFrame.width, c, box, null,
                        m_Perspective.getLineWidth(objID), nLineStyle);
    }

    protected void calcLineOnFrame(int nLineStyle, double fValue, IdentObj objID, BlackBoxIF box, int nFirstDataPoint,
                                   int nLastDataPoint)
    {
        calcLineOnFrame(nLineStyle, fValue, objID, box, nFirstDataPoint);
    }
}
