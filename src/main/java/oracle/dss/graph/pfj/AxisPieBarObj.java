/*
 * Changes Axis2DObj so every frame line uses style 3 whatever the caller asks for. The axis scale
 * is taken from the min/max object with automatic min and max turned off, and the axis always
 * reports side 1.
 */
package oracle.dss.graph.pfj;

import oracle.dss.graph.pfj.draw.BlackBoxIF;
import oracle.dss.graph.pfj.draw.IdentObj;

public class AxisPieBarObj
    extends Axis2DObj
{
    public AxisPieBarObj(Perspective perspective,
                         Access access,
                         AxisTemplate axisID,
                         MinMaxObj minMax,
                         boolean bIsXAxis,
                         boolean bIncr,
                         int iLeft,
                         int iLength)
    {
        super(perspective,
              access,
              axisID,
              minMax,
              bIsXAxis,
              bIncr,
              iLeft,
              iLength);
    }

	
    protected void calcLineOnFrame(int nLineStyle,
                                   double fStartFriction,
                                   IdentObj objID,
                                   BlackBoxIF box,
                                   int nFirstDataPoint)
    {
        // The nLineStyle argument is ignored; style 3 is always passed up, and the overload with
        // an end data point does the same.
        super.calcLineOnFrame(3,
                              fStartFriction,
                              objID,
                              box,
                              nFirstDataPoint);
    }


    protected void calcLineOnFrame(int nLineStyle,
                                   double fStartFriction,
                                   IdentObj objID,
                                   BlackBoxIF box,
                                   int nFirstDataPoint,
                                   int nLastDataPoint)
    {
        super.calcLineOnFrame(3,
                              fStartFriction,
                              objID,
                              box,
                              nFirstDataPoint,
                              nLastDataPoint);
    }


    /**
     * Copies the scaling parameters, such as AutoMin and AutoMax, into the AxisObj attributes.
     */
    public void copyScaleParams()
    {
    	// The log base is clamped to the range 2 to 100, so 1.5 becomes 2 and 250 becomes 100.
    	m_fLogScaleBase	= m_Perspective.getLogScaleBase(m_template.getAxis());

        if (m_fLogScaleBase < 2)
             m_fLogScaleBase = 2;

        if (m_fLogScaleBase > 100)
             m_fLogScaleBase = 100;

    	// Only the log flag and the grid step settings still come from the perspective; the scale
    	// bounds below do not.
    	m_bLogScale		= m_Perspective.getLogScale(m_template.getAxis());

    	m_bAutoMax		= false; // can't be auto
    	m_bAutoMin		= false; // can't be auto
    	m_bAutoStep		= m_Perspective.getGridStepAuto(m_template.getMajor());

    	// With automatic min and max off, the scale ends are always the adjusted values held by
    	// m_objMinMax.
    	m_fScaleMax	= m_objMinMax.getAdjMax();
    	m_fScaleMin	= m_objMinMax.getAdjMin();
    	m_fScaleStep	= m_Perspective.getGridStep(m_template.getMajor());
    }             

	
    /**
     * Returns 1 no matter whether this is the X axis or which way it runs.
     */
    protected int getAxisSide()
    {
        return 1;
    }
}
