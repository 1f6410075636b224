package oracle.dss.graph.pfj;

import java.awt.Dimension;
import java.awt.Point;
import java.io.Serializable;

/** The circular axis of a pie: places points by angle and radius around the centre of its frame. */
public class CircularAxisObj implements Serializable
{
    /**
     * Sets pt to the point at fAngle degrees (counter-clockwise from 3 o'clock) and fRadius times
     * the radius of the largest circle, round on the destination, that fits frameDim around
     * center (virtual coordinates).
     */
    public static void polarToCartesian(Point pt, double fAngle, double fRadius, Dimension frameDim, Point center, VC vc)
    {
        double fDest = Math.min(vc.virtToDestWidth((double) frameDim.width), vc.virtToDestHeight((double) frameDim.height)) / 2 * fRadius;
        double a = Math.toRadians(fAngle);
        pt.x = center.x + vc.destToVirtWidth((int) Math.round(fDest * Math.cos(a)));
        pt.y = center.y + vc.destToVirtHeight((int) Math.round(fDest * Math.sin(a)));
    }
}
