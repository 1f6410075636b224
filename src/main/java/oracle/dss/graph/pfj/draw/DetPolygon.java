/*
 * Keeps a polygon with either an intensity or a clip rectangle, depending on the constructor. draw
 * maps the polygon to destination coordinates and hands it to DetObj.paint with the intensity.
 */
package oracle.dss.graph.pfj.draw;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;

import oracle.dss.graph.pfj.VC;

/** A polygon in virtual coordinates, shaded by an intensity (1 is unshaded). */
public class DetPolygon extends DetObj
{
    private Polygon m_poly;
    private double m_fIntensity = 1.0;

    public DetPolygon(Detectiv det, IdentObj id, Polygon poly, BlackBoxIF bb, double fIntensity)
    {
        super(det, id, bb, null);
        m_poly = poly;
        m_fIntensity = fIntensity;
    }

    /**
     * This constructor keeps the field's 1.0 intensity, so the fill is not darkened.
     */
    public DetPolygon(Detectiv det, IdentObj id, Polygon poly, BlackBoxIF bb, Rectangle rClip)
    {
        super(det, id, bb, rClip);
        m_poly = poly;
    }

    public Polygon getPolygon()
    {
        return m_poly;
    }

    public void draw(Graphics2D g, VC vc)
    {
        paint(g, vc, vc.virtToDest(m_poly), m_fIntensity);
    }
}
