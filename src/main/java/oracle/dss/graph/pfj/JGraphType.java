package oracle.dss.graph.pfj;

import java.io.Serializable;

/**
 * Decodes a graph type number. Bar, line and area types come in families, vertical then
 * horizontal: bars 15-23 (15 clustered, 16 clustered dual-Y, 17 clustered bipolar, 18 stacked,
 * 19 stacked dual-Y, 20 stacked bipolar, 21 waterfall, 22 percent dual-Y, 23 percent) and 24-30
 * (24 clustered, 25 dual-Y, 26 bipolar, 27 stacked, 28 stacked dual-Y, 29 stacked bipolar,
 * 30 percent); areas 31-35 and 36-40 (absolute, stacked, dual-Y, bipolar, percent); lines 41-47 and 48-54 (absolute, dual-Y, bipolar, stacked, stacked dual-Y, stacked
 * bipolar, percent). Pies are 55-60 and 93-94 (56, 58 and 94 draw one pie per group, 57 and 58
 * are rings). Other numbers (0-14 3-D, 61-64 scatter, 65-66 polar, 67-69 radar, 70-84 and 88
 * stock, 89-92 bubble) have no chart class here.
 */
public class JGraphType implements Serializable
{
    private static final int[][] CODES = {
        // first type, riser (1 bar, 2 line, 3 area), horizontal, then per type: 'a'bsolute,
        // 'd'ual-Y absolute, 'b'ipolar, 's'tacked, 'S'tacked dual-Y, 'B' stacked bipolar, 'w'aterfall,
        // 'P'ercent dual-Y, 'p'ercent
        {15, 1, 0, 'a', 'd', 'b', 's', 'S', 'B', 'w', 'P', 'p'},
        {24, 1, 1, 'a', 'd', 'b', 's', 'S', 'B', 'p'},
        {31, 3, 0, 'a', 's', 'd', 'b', 'p'},
        {36, 3, 1, 'a', 's', 'd', 'b', 'p'},
        {41, 2, 0, 'a', 'd', 'b', 's', 'S', 'B', 'p'},
        {48, 2, 1, 'a', 'd', 'b', 's', 'S', 'B', 'p'},
    };

    private int m_nType;
    private int m_nRiser;
    private boolean m_bHorz;
    private char m_mode;

    public JGraphType(int nType)
    {
        m_nType = nType;
        for (int i = 0; i < CODES.length; i++)
        {
            int[] c = CODES[i];
            if (nType >= c[0] && nType < c[0] + c.length - 3)
            {
                m_nRiser = c[1];
                m_bHorz = c[2] == 1;
                m_mode = (char) c[3 + nType - c[0]];
            }
        }
    }

    public int getGraphType() { return m_nType; }

    /** 1 bar, 2 line, 3 area; 0 for other types. */
    public int getRiserType() { return m_nRiser; }

    public boolean isBLA() { return m_nRiser != 0; }
    public boolean isRiserBar() { return m_nRiser == 1; }
    public boolean isHorizontal() { return m_bHorz; }
    public boolean isAbsolute() { return m_mode == 'a' || m_mode == 'd' || m_mode == 'b'; }
    public boolean isPercent() { return m_mode == 'p' || m_mode == 'P'; }
    public boolean isBipolar() { return m_mode == 'b' || m_mode == 'B'; }
    public boolean isDualY() { return m_mode == 'd' || m_mode == 'S' || m_mode == 'P' || isBipolar(); }
    public boolean isWaterfall() { return m_mode == 'w'; }
    public boolean isPie() { return (m_nType >= 55 && m_nType <= 60) || m_nType == 93 || m_nType == 94; }
    public boolean isMultiPie() { return m_nType == 56 || m_nType == 58 || m_nType == 94; }
    public boolean isRing() { return m_nType == 57 || m_nType == 58; }
    public boolean isScatter() { return m_nType >= 61 && m_nType <= 64; }
    public boolean isBubble() { return m_nType >= 89 && m_nType <= 92; }
    public boolean isThreeY() { return false; }
    public boolean isFourY() { return false; }
    public boolean isFiveY() { return false; }

    /** Only bar, line and area types can be drawn with depth. */
    public boolean wantDepthEffect() { return isBLA(); }

    public AxisDescriptor getAxisDescriptor()
    {
        if (isPie())
            return AxisDescriptor.AD_PIE;
        if (isScatter() || isBubble())
            return AxisDescriptor.AD_XY;
        if (m_nType >= 0 && m_nType <= 14)
            return AxisDescriptor.AD_3D;
        return isDualY() ? AxisDescriptor.AD_STD_DY : AxisDescriptor.AD_STD;
    }
}
