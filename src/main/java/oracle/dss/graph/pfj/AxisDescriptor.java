/*
 * Holds a fixed set of nine boolean flags telling which of the axes O1, O2, X1, Y1, Y2, Z1, Y3, Y4
 * and Y5 a graph has, with shared preset combinations as static constants. The fields are final
 * and there are no setters, so a changed set is built with a constructor: either from nine flags,
 * as a copy, or by taking the Y3 to Y5 flags from an NYDescriptor. getYAxisCount counts only the Y
 * flags.
 */
package oracle.dss.graph.pfj;

import java.io.Serializable;

public class AxisDescriptor implements Serializable
{
    /**
     * Presets pass their flags in constructor order, so AD_STD turns on only O1 and Y1; the
     * following Y variants each add one more Y flag, Y2 first, then Y3, Y4 and Y5.
     */
    public static final AxisDescriptor AD_STD = 
        new AxisDescriptor(true,false,false,true,false,false,false,false,false);

    public static final AxisDescriptor AD_STD_DY = 
        new AxisDescriptor(true,false,false,true,true,false,false,false,false);
    public static final AxisDescriptor AD_STD_THREEY = 
        new AxisDescriptor(true,false,false,true,true,false,true, false,false);    
    public static final AxisDescriptor AD_STD_FOURY = 
        new AxisDescriptor(true,false,false,true,true,false,true, true,false);
    public static final AxisDescriptor AD_STD_FIVEY = 
        new AxisDescriptor(true,false,false,true,true,false,true,  true,true);

    public static final AxisDescriptor AD_XY = 
        new AxisDescriptor(false,false,true,true,false,false,false,false,false);    
    public static final AxisDescriptor AD_XY_DY = 
        new AxisDescriptor(false,false,true,true,true,false,false,false,false);

    public static final AxisDescriptor AD_3D = 
        new AxisDescriptor(true,true,false,true,false,false,false,false,false);
    public static final AxisDescriptor AD_XYZ = 
        new AxisDescriptor(false,false,true,true,false,true,false,false,false);
    public static final AxisDescriptor AD_XYZ_DY = 
        new AxisDescriptor(false,false,true,true,true,true, false,false,false);

    /**
     * AD_PIE has Y1 alone, and AD_PARETO has the same flags as AD_STD_DY.
     */
    public static final AxisDescriptor AD_PIE = 
        new AxisDescriptor(false,false,false,true,false,false, false, false,false);
    public static final AxisDescriptor AD_PARETO = 
        new AxisDescriptor(true,false,false,true,true,false, false,false,false);

    protected final boolean m_bO1;
    protected final boolean m_bO2;
    protected final boolean m_bX1;
    protected final boolean m_bY1;
    protected final boolean m_bY2;
    protected final boolean m_bZ1;
    protected final boolean m_bY3;
    protected final boolean m_bY4;
    protected final boolean m_bY5;


    /**
     * Arguments follow the field order, where Z1 comes sixth, before Y3, so a call that lists the
     * Y flags together sets the wrong axes.
     */
    public AxisDescriptor(boolean bO1, boolean bO2, boolean bX1, boolean bY1,
                          boolean bY2, boolean bZ1, boolean bY3, boolean bY4,
                          boolean bY5)
	{
        m_bO1 = bO1;
        m_bO2 = bO2;
        m_bX1 = bX1;
        m_bY1 = bY1;
        m_bY2 = bY2;
        m_bZ1 = bZ1;
        m_bY3 = bY3;
        m_bY4 = bY4;
        m_bY5 = bY5;
    }
    /**
     * O1 through Z1, including Y1 and Y2, come from ad, while Y3, Y4 and Y5 come from nyd at
     * positions 2, 3 and 4, the same positions AxisSplits uses for Y3 to Y5; both arguments are
     * dereferenced, so neither may be null.
     */
    public AxisDescriptor(AxisDescriptor ad, NYDescriptor nyd)
    {
		m_bO1 = ad.m_bO1;
        m_bO2 = ad.m_bO2;
        m_bX1 = ad.m_bX1;
        m_bY1 = ad.m_bY1;
        m_bY2 = ad.m_bY2;
        m_bZ1 = ad.m_bZ1;
        m_bY3 = nyd.hasYAxis(2);
        m_bY4 = nyd.hasYAxis(3);
        m_bY5 = nyd.hasYAxis(4);
    }
	public AxisDescriptor(AxisDescriptor adSrc)
    {
        this(adSrc.m_bO1,adSrc.m_bO2,adSrc.m_bX1,adSrc.m_bY1,adSrc.m_bY2,
             adSrc.m_bZ1,adSrc.m_bY3,adSrc.m_bY4,adSrc.m_bY5);
    }
    public boolean hasO1()
    {
        return(m_bO1);
    }
    public boolean hasO2()
    {
        return(m_bO2);
    }
    public boolean hasX1()
    {
        return(m_bX1);
    }
    public boolean hasY1()
    {
        return(m_bY1);
    }
    public boolean hasY2()
    {
        return(m_bY2);
    }
    public boolean hasZ1()
    {
        return(m_bZ1);
    }
    public boolean hasY3()
    {
        return(m_bY3);
    }
    public boolean hasY4()
    {
        return(m_bY4);
    }
    public boolean hasY5()
    {
        return(m_bY5);
    }
    /**
     * Counts only the five Y flags and ignores O1, O2, X1 and Z1; for AD_STD_THREEY, Y1, Y2 and Y3
     * are set, giving 3.
     */
    public int getYAxisCount()
    {
        int nYAxisCount = 0;
        if(m_bY1)
            nYAxisCount++;
        if(m_bY2)
            nYAxisCount++;
        if(m_bY3)
            nYAxisCount++;
        if(m_bY4)
            nYAxisCount++;
        if(m_bY5)
            nYAxisCount++;
        return(nYAxisCount);
    }
    /**
     * The values are appended with no separators, so AD_PIE yields the label followed by
     * "falsefalsefalsetruefalsefalsefalsefalsefalse".
     */
    public String toString()
    {
        String sDesc = "";
        sDesc += "[O1, O2, X1, Y1, Y2, Z1, Y3, Y4, Y5] = ";
        sDesc += m_bO1;
        sDesc += m_bO2;
        sDesc += m_bX1;
        sDesc += m_bY1;
        sDesc += m_bY2;
        sDesc += m_bZ1;
        sDesc += m_bY3;
        sDesc += m_bY4;
        sDesc += m_bY5;

        return(sDesc);
    }
}
