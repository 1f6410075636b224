package oracle.dss.graph.pfj.draw;

import java.awt.Color;
import java.io.Serializable;

import oracle.dss.graph.pfj.Perspective;

/** Fill and border of a chart object as the Perspective's look holds them for its IdentObj. */
public class BlackBoxObj implements BlackBoxIF, Serializable
{
    private Perspective m_Perspective;
    private Color m_fill;
    private Color m_border;
    private boolean m_bGradient;

    public BlackBoxObj(Perspective perspective, IdentObj id)
    {
        m_Perspective = perspective;
        m_fill = perspective.getFillColor(id);
        m_border = perspective.getBorderColor(id);
        int nObj = id.getObjectID();
        m_bGradient = perspective.getAutoGradient() && (nObj == 277 || nObj == Perspective.AREA_RISER || nObj == Perspective.SLICE);
    }

    public BlackBoxObj(BlackBoxObj bb)
    {
        m_Perspective = bb.m_Perspective;
        m_fill = bb.m_fill;
        m_border = bb.m_border;
        m_bGradient = bb.m_bGradient;
    }

    public Color getFillColor() { return m_fill; }
    public Color getBorderColor() { return m_border; }
    /** Whether the fill is drawn as a gradient (a riser's, with the Perspective's auto gradient on). */
    public boolean isGradient() { return m_bGradient; }
    public void setFillType(int nFillType) { m_bGradient &= nFillType != 1; }
    public void releaseReferences() { m_Perspective = null; }
}
