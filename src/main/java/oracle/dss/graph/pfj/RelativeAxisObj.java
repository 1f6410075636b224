package oracle.dss.graph.pfj;

import oracle.dss.graph.pfj.draw.IdentObj;

/** A value axis (Y1 has ID 0, Y2 has ID 1) scaled from the data of the series assigned to it. */
public class RelativeAxisObj extends Axis2DObj
{
    public RelativeAxisObj(Perspective perspective, Access access, AxisTemplate template, MinMaxObj minMax,
                           boolean bIsXAxis, boolean bIncr, int nStart, int nLength)
    {
        super(perspective, access, template, minMax, bIsXAxis, bIncr, nStart, nLength);
    }

    public int getAxisObjID() { return m_template.getAxisObjID(); }
    public IdentObj getAxisIdentObj() { return m_template.getAxis(); }
    public double getBaseMin() { return getMinValue(); }
    public double getBaseMax() { return getMaxValue(); }
    public boolean hasNegData() { return m_objMinMax.hasNegData(); }
}
