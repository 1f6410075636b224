/*
 * Changes Axis2DObj in three ways: it limits minor grid lines, draws no zero line, and gives the
 * pixel edges of each data point's riser inside its interval. Each riser is centred in its
 * interval and narrowed by the perspective's riser width percentage.
 */
package oracle.dss.graph.pfj;

import oracle.dss.graph.pfj.draw.BlackBoxObj;
import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.graph.pfj.math.FP;

public class AxisHistObj
	extends Axis2DObj
{
    /**
     * Kept here as well as in the superclass so calcMinorGridLine can check the template's axis
     * object ID.
     */
    AxisTemplate m_axisID;
	public AxisHistObj(Perspective perspective,
					   Access access,
					   AxisTemplate axisID, 
					   MinMaxObj minMax,
					   boolean bIsXAxis,
					   boolean bIncr,
					   int iLeft,
					   int iHeight)
    {
		super(perspective,
			  access,
			  axisID,
			  minMax,
			  bIsXAxis,
			  bIncr,
			  iLeft,
			  iHeight);
        m_axisID = axisID;
    }


    protected void calcMinorGridLine(IdentObj objID,
                                     double fValue,
                                     BlackBoxObj box)
    {
        // A minor grid line is drawn only for a value FP.between accepts for 0 and 1, and only
        // when the axis object ID is not 7.
        if(FP.between(fValue, 0, 1) && m_axisID.getAxisObjID() != 7)
            super.calcMinorGridLine(objID, fValue, box);
    }

    /**
     * Left empty on purpose, so this axis never adds a zero line.
     */
    protected void calcZeroLine()
    {
    }

    /**
     * Moves the interval end inward by half of the unused width. With an interval of 10 to 20 and
     * a riser width of 80, the result is 20 - 10 * 0.2 / 2 = 19; getLowIntervalCoord gives 11. The
     * coordinate is then cut to an int.
     */
    public int getHighIntervalCoord(int nDataPoint)
    {
        double highIntervalValue = this.getIntervalStop(nDataPoint);
        double lowIntervalValue = this.getIntervalStart(nDataPoint);

        double riserWidth = m_Perspective.getRiserWidth() / 100.0;
        double riserValue = highIntervalValue -
                (highIntervalValue - lowIntervalValue) *
                (1 - riserWidth)/2;

        return (int) this.getValueCoord(riserValue);
    }

    public int getLowIntervalCoord(int nDataPoint)
    {
        double highIntervalValue = this.getIntervalStop(nDataPoint);
        double lowIntervalValue = this.getIntervalStart(nDataPoint);

        double riserWidth = m_Perspective.getRiserWidth() / 100.0;
        double riserValue = lowIntervalValue +
                (highIntervalValue - lowIntervalValue) *
                (1 - riserWidth)/2;

        return (int) this.getValueCoord(riserValue);
    }
}
