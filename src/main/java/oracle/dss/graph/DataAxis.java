package oracle.dss.graph;

import oracle.dss.graph.pfj.JChart_2D_Standard;
import oracle.dss.graph.pfj.JChart_Base;
import oracle.dss.graph.pfj.MinMaxObj;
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
        axisLocation = m_pfj.getAxisSide(axis);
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

    /**
     * The scale {min, max, step} the engine draws this axis with: a bar, line or area chart's
     * value axis, else the engine's rounding of the data.
     */
    private double[] getScale()
    {
        JChart_Base chart = JChart_Base.createChart(m_pfj.getPerspective());
        if (m_id != 41 && chart instanceof JChart_2D_Standard)
            return ((JChart_2D_Standard) chart).getValueScale(m_id == 51 ? 1 : 0);
        DataEndPoints points = getDataEndPoints();
        MinMaxObj scale = points != null ? new MinMaxObj(points.min, points.max) : new MinMaxObj(0, 0);
        return new double[] {scale.getAdjMin(), scale.getAdjMax(), scale.getAdjStep()};
    }

    public double getAxisMaxAutoValue() { return getScale()[1]; }
    public double getAxisMinAutoValue() { return getScale()[0]; }
    public double getAutoMajorTickStep() { return getScale()[2]; }
}
