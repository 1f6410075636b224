package oracle.dss.graph;

import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.util.xml.ObjectNode;

/** The X1, Y1 or Y2 value axis: its scale, kept by the engine, from the data or as set. */
class DataAxis extends BaseDataAxis
{
    private String m_name;

    /** @param id 41 for X1, 46 for Y1, 51 for Y2 */
    DataAxis(Graph graph, int id, IdentObj axis, IdentObj major, IdentObj label, String name)
    {
        super(graph);
        m_id = id;
        m_identObj = axis;
        m_identObj2 = axis;
        m_majorGridIdentObj = major;
        m_labelIdentObj = label;
        m_name = name;
        lineWidth = 1;
        lineColor = m_pfj.getBorderColor(axis) != null ? m_pfj.getBorderColor(axis) : java.awt.Color.darkGray;
        axisMinLabelVisible = axisMaxLabelVisible = true;
        logarithmicBase = 10;
        acsending = true;
        visible = true;
        axisMinAutoScaled = axisMaxAutoScaled = majorTickStepAutomatic = true;
    }

    protected String getComponentName()
    {
        return m_name;
    }

    /** Reads the axis' settings, its number format with them. */
    protected void setXML(ObjectNode node, boolean allProperties)
    {
        setStyleXML(node);
        setNonstyleXML(node, null, 0);
    }

    public boolean isAxisAutoScaledFromZero() { return m_pfj.getScaleFromZero(); }
    public void setAxisAutoScaledFromZero(boolean b) { m_pfj.setScaleFromZero(b); }
    public boolean isAxisMaxAutoScaled() { return m_pfj.getScaleMaxAuto(m_identObj); }
    public void setAxisMaxAutoScaled(boolean b) { m_pfj.setScaleMaxAuto(m_identObj, b); }
    public boolean isAxisMinAutoScaled() { return m_pfj.getScaleMinAuto(m_identObj); }
    public void setAxisMinAutoScaled(boolean b) { m_pfj.setScaleMinAuto(m_identObj, b); }
    public double getAxisMaxValue() { return m_pfj.getScaleMax(m_identObj); }
    public void setAxisMaxValue(double value) { m_pfj.setScaleMax(m_identObj, value); }
    public double getAxisMinValue() { return m_pfj.getScaleMin(m_identObj); }
    public void setAxisMinValue(double value) { m_pfj.setScaleMin(m_identObj, value); }

    /** The largest data value on this axis (0 without data). */
    public double getAxisMaxAutoValue()
    {
        DataEndPoints points = getDataEndPoints();
        return points != null ? points.max : 0;
    }

    /** The smallest data value on this axis (0 without data). */
    public double getAxisMinAutoValue()
    {
        DataEndPoints points = getDataEndPoints();
        return points != null ? points.min : 0;
    }

    /** A step of 1, 2 or 5 times a power of ten giving at most ten steps over the data. */
    public double getAutoMajorTickStep()
    {
        double range = getAxisMaxAutoValue() - Math.min(0, getAxisMinAutoValue());
        if (range <= 0)
            return 1;
        double step = Math.pow(10, Math.floor(Math.log10(range / 10)));
        return range / step <= 10 ? step : range / (2 * step) <= 10 ? 2 * step : 5 * step;
    }
}
