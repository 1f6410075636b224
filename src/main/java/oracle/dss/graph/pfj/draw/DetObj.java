package oracle.dss.graph.pfj.draw;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.io.Serializable;

import oracle.dss.graph.pfj.VC;

/** A draw object: identity, paint attributes and an optional virtual clip rectangle. */
public abstract class DetObj implements Serializable
{
    protected IdentObj m_id;
    protected BlackBoxIF m_bb;
    protected Rectangle m_rClip;
    protected boolean m_bFill = true, m_bBorder = true;

    protected DetObj(Detectiv det, IdentObj id, BlackBoxIF bb, Rectangle rClip)
    {
        m_id = id;
        m_bb = bb;
        m_rClip = rClip;
        if (det != null)
            det.add(this);
    }

    public BlackBoxIF getBlackBox()
    {
        return m_bb;
    }

    public IdentObj getIdentObj()
    {
        return m_id;
    }

    /** Paints this object on g; vc maps its virtual coordinates to g's. */
    public abstract void draw(Graphics2D g, VC vc);

    /**
     * Fills and outlines a destination shape with the black box colours, darkened by fIntensity;
     * m_bFill and m_bBorder can leave either out.
     */
    protected void paint(Graphics2D g, VC vc, Shape shape, double fIntensity)
    {
        Shape oldClip = g.getClip();
        if (m_rClip != null)
            g.clip(vc.virtToDest(m_rClip));
        Color fill = m_bb == null ? null : m_bb.getFillColor();
        if (fill != null && m_bFill)
        {
            Color c = shade(fill, fIntensity);
            Rectangle r = shape.getBounds();
            if (m_bb instanceof BlackBoxObj && ((BlackBoxObj) m_bb).isGradient())
                g.setPaint(new GradientPaint(r.x, r.y, c.brighter(), r.x + r.width, r.y, c.darker()));
            else
                g.setColor(c);
            g.fill(shape);
        }
        Color border = m_bb == null ? null : m_bb.getBorderColor();
        if (border != null && m_bBorder)
        {
            g.setColor(border);
            g.draw(shape);
        }
        g.setClip(oldClip);
    }

    static Color shade(Color c, double fIntensity)
    {
        if (fIntensity >= 1.0)
            return c;
        return new Color((int) (c.getRed() * fIntensity), (int) (c.getGreen() * fIntensity),
                         (int) (c.getBlue() * fIntensity), c.getAlpha());
    }
}
