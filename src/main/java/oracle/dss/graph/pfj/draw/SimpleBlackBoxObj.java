package oracle.dss.graph.pfj.draw;

import java.awt.Color;
import java.io.Serializable;

import oracle.dss.graph.pfj.Perspective;

/** A plain solid fill taken from the Perspective, with an optional black border. */
public class SimpleBlackBoxObj implements BlackBoxIF, Serializable
{
    private Color m_fill;
    private Color m_border;

    public SimpleBlackBoxObj(Perspective perspective, IdentObj id, boolean bBorder)
    {
        m_fill = perspective.getFillColor(id);
        m_border = bBorder ? perspective.getBorderColor(id) : null;
    }

    public Color getFillColor() { return m_fill; }
    public Color getBorderColor() { return m_border; }
    public void setFillType(int nFillType) { } // always solid
    public void releaseReferences() { }
}
