package oracle.dss.graph.pfj.draw;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import oracle.dss.graph.pfj.VC;

/** A rectangle in virtual coordinates (x, y is the lower left corner). */
public class DetRect extends DetObj
{
    private Rectangle m_rect;
    private int m_nDrawType;

    public DetRect(Detectiv det, IdentObj id, Rectangle r, BlackBoxIF bb, Rectangle rClip)
    {
        this(det, id, r, bb, rClip, 0);
    }

    /** A draw type other than 0 marks a minimal invisible riser kept only for hit testing. */
    public DetRect(Detectiv det, IdentObj id, Rectangle r, BlackBoxIF bb, Rectangle rClip, int nDrawType)
    {
        super(det, id, bb, rClip);
        m_rect = new Rectangle(r);
        m_nDrawType = nDrawType;
    }

    public DetRect(Detectiv det, IdentObj id, int x, int y, int w, int h, BlackBoxIF bb, Object clip,
                   boolean bShadow, boolean bFill, boolean bBorder)
    {
        this(det, id, new Rectangle(x, y, w, h), bb, (Rectangle) clip, 0);
        m_bFill = bFill;
        m_bBorder = bBorder;
    }

    public Rectangle getRect()
    {
        return m_rect;
    }

    public void draw(Graphics2D g, VC vc)
    {
        if (m_nDrawType == 0)
            paint(g, vc, vc.virtToDest(m_rect), 1.0);
    }
}
