/*
 * Stores a line's end points, width and style in virtual coordinates. draw maps the end points to
 * destination pixels, sets a stroke, colour and clip on the Graphics2D, and draws the line. It
 * then puts back the previous stroke and clip so that later objects are unaffected.
 */
package oracle.dss.graph.pfj.draw;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;

import oracle.dss.graph.pfj.VC;

/** A line in virtual coordinates, drawn in the border (else fill) colour, with a width in pixels and a style (0 solid, else dashed), cut at its clip rectangle. */
public class DetLine extends DetObj
{
    private int m_x1, m_y1, m_x2, m_y2;
    private int m_nWidth;
    private int m_nStyle;

    public DetLine(Detectiv det, IdentObj id, int x1, int y1, int x2, int y2, BlackBoxIF bb, Object clip,
                   int nWidth, int nStyle)
    {
        super(det, id, bb, (Rectangle) clip);
        m_x1 = x1;
        m_y1 = y1;
        m_x2 = x2;
        m_y2 = y2;
        m_nWidth = nWidth;
        m_nStyle = nStyle;
    }

    public void draw(Graphics2D g, VC vc)
    {
        // The border colour wins over the fill colour, and with neither set the line is skipped.
        Color c = m_bb.getBorderColor() != null ? m_bb.getBorderColor() : m_bb.getFillColor();
        if (c == null)
            return;
        Point p1 = vc.virtToDest(new Point(m_x1, m_y1));
        Point p2 = vc.virtToDest(new Point(m_x2, m_y2));
        Stroke old = g.getStroke();
        Shape oldClip = g.getClip();
        if (m_rClip != null)
            g.clip(vc.virtToDest(m_rClip));
        // A width of 0 or less still draws one pixel wide; a dashed style uses dashes 4 widths
        // long and gaps of 3, so width 2 gives 8 on and 6 off.
        float w = Math.max(1, m_nWidth);
        g.setStroke(m_nStyle == 0 ? new BasicStroke(w)
                    : new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {4 * w, 3 * w}, 0f));
        g.setColor(c);
        g.drawLine(p1.x, p1.y, p2.x, p2.y);
        g.setStroke(old);
        g.setClip(oldClip);
    }
}
