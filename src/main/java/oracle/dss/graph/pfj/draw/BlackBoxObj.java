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

    public BlackBoxObj(Perspective perspective, IdentObj id)
    {
        m_Perspective = perspective;
        m_fill = perspective.getFillColor(id);
        m_border = perspective.getBorderColor(id);
    }

    public BlackBoxObj(BlackBoxObj bb)
    {
        m_Perspective = bb.m_Perspective;
        m_fill = bb.m_fill;
        m_border = bb.m_border;
    }

    public Color getFillColor() { return m_fill; }
    public Color getBorderColor() { return m_border; }
    public void setFillType(int nFillType) { } // every fill is drawn solid
    public void releaseReferences() { m_Perspective = null; }
}
