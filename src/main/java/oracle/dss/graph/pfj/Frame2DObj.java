package oracle.dss.graph.pfj;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

import oracle.dss.graph.pfj.draw.BlackBoxObj;
import oracle.dss.graph.pfj.draw.DetLine;
import oracle.dss.graph.pfj.draw.DetPolygon;
import oracle.dss.graph.pfj.draw.DetRect;
import oracle.dss.graph.pfj.draw.IdentObj;

/**
 * The frame of a 2-D chart. With depth, the axes lie on the front plane and the back wall is the
 * frame moved by the depth vector (dx, dy), drawn with its floor and side wall.
 */
public class Frame2DObj implements Serializable
{
    private Perspective m_Perspective;
    private Rectangle m_rFrame;
    private int m_dx;
    private int m_dy;

    public Frame2DObj(Perspective perspective, Rectangle rFrame, int dx, int dy)
    {
        m_Perspective = perspective;
        m_rFrame = rFrame;
        m_dx = dx;
        m_dy = dy;
    }

    /** Offset from the front plane to a depth fraction f (0 front, 1 back). */
    public Point getDepthOffset(double f)
    {
        return new Point(-(int) (m_dx * f), -(int) (m_dy * f));
    }

    public Rectangle getBackWallBounds()
    {
        return new Rectangle(m_rFrame.x + m_dx, m_rFrame.y + m_dy, m_rFrame.width, m_rFrame.height);
    }

    /** Draws the frame: back wall, and with depth its floor and left wall. */
    public void calc()
    {
        IdentObj id = m_Perspective.getFrame();
        if (!m_Perspective.getFrameDisplay())
            return;
        BlackBoxObj bb = new BlackBoxObj(m_Perspective, id);
        Rectangle r = getBackWallBounds();
        new DetRect(m_Perspective.getDetectiv(), id, r, bb, null);
        if (m_dx != 0 || m_dy != 0)
        {
            int x = m_rFrame.x, y = m_rFrame.y, w = m_rFrame.width, h = m_rFrame.height;
            new DetPolygon(m_Perspective.getDetectiv(), new IdentObj(514), new Polygon(
                new int[] {x, x + w, x + w + m_dx, x + m_dx}, new int[] {y, y, y + m_dy, y + m_dy}, 4), bb, 0.8);
            new DetPolygon(m_Perspective.getDetectiv(), new IdentObj(515), new Polygon(
                new int[] {x, x + m_dx, x + m_dx, x}, new int[] {y, y + m_dy, y + h + m_dy, y + h}, 4), bb, 0.9);
        }
    }

    /** Draws the line that splits the frame at fraction fSplit (along y, or along x when bHorz). */
    public void drawSeparator(boolean bHorz, double fSplit)
    {
        Rectangle r = m_rFrame;
        IdentObj id = m_Perspective.getFrame();
        BlackBoxObj bb = new BlackBoxObj(m_Perspective, id);
        if (bHorz)
        {
            int x = r.x + (int) (r.width * fSplit);
            new DetLine(m_Perspective.getDetectiv(), id, x, r.y, x, r.y + r.height, bb, null, 2, 0);
        }
        else
        {
            int y = r.y + (int) (r.height * fSplit);
            new DetLine(m_Perspective.getDetectiv(), id, r.x, y, r.x + r.width, y, bb, null, 2, 0);
        }
    }
}
