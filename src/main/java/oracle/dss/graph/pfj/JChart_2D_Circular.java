/*
 * Builds the polygons, leader lines and labels of pie charts. calc runs the base layout, splits
 * the pie frame into equal columns (one per group on multi-pie types, otherwise a single column
 * holding group 0) and calls calcPie for each. calcPie gets angles from calcSliceAngles and
 * outlines each slice with points from CircularAxisObj.polarToCartesian, each slice starting where
 * the last one ended.
 */
package oracle.dss.graph.pfj;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import oracle.dss.graph.pfj.draw.BlackBoxObj;
import oracle.dss.graph.pfj.draw.DetLabel;
import oracle.dss.graph.pfj.draw.DetLine;
import oracle.dss.graph.pfj.draw.DetPolygon;
import oracle.dss.graph.pfj.draw.IdentObj;

/**
 * Pie charts: the series are the slices, each taking the share of the group total that its
 * (positive) value has, counter-clockwise from 12 o'clock plus the pie rotation. Single-pie types
 * draw the first group; multi-pie types one pie per group, side by side; ring types leave a hole.
 */
public class JChart_2D_Circular extends JChart_Base
{
    /** True when some value is positive. */
    public boolean hasEnoughData()
    {
        // Scans every group, even those a single pie never draws, and stops at the first valid
        // value above zero.
        for (int s = 0; s < m_nTotalSeries; s++)
            for (int g = 0; g < m_nTotalGroups; g++)
                if (m_Access.getDatum(s, g).m_bOK && m_Access.getDatum(s, g).m_fValue > 0)
                    return true;
        return false;
    }

    public void calc()
    {
        super.calc();
        Perspective p = m_Perspective;
        Rectangle rFrame = p.getRect(p.getPieFrame());
        int nPies = m_gt.isMultiPie() ? m_nTotalGroups : 1;
        // Integer division drops any remainder; 5 pies in a 20000-wide frame get 4000 each.
        int w = rFrame.width / nPies;
        for (int g = 0; g < nPies; g++)
        {
            // labels outside the slices take a quarter of the room
            double fRoom = p.getDataTextDisplay() && p.getPieLabelPosition() != 3 ? 0.75 : 1;
            // The height loses 3000 before scaling; a 4000 column and a 20000 height with outside
            // labels give 3000 x 12750.
            Dimension dim = new Dimension((int) (w * fRoom), (int) ((rFrame.height - 3000) * fRoom));
            // With several pies each centre moves 700 along y, half the height of the 1400-high
            // group label strip placed at rFrame.y.
            Point center = new Point(rFrame.x + g * w + w / 2, rFrame.y + rFrame.height / 2 + (nPies > 1 ? 700 : 0));
            calcPie(g, center, dim);
            if (nPies > 1)
            {
                IdentObj id = new IdentObj(Perspective.PIE_LABEL, IdentObj.NA, g);
                // Only multi-pie charts label each pie with its group name, in a strip as wide as
                // its column.
                new DetLabel(m_Detectiv, id, p.getGroupLabel(g), new Rectangle(center.x - w / 2, rFrame.y, w, 1400),
                             p.getTextStyle(p.getO1Label(), 1, 1), new BlackBoxObj(p, p.getO1Label()), false);
            }
        }
    }

    /** Slice angles of group g, in degrees, as fractions of 360 by value share; non-positive or invalid values get 0. */
    double[] calcSliceAngles(int g)
    {
        double fTotal = 0;
        double[] angles = new double[m_nTotalSeries];
        for (int s = 0; s < m_nTotalSeries; s++)
        {
            DatumObj d = m_Access.getDatum(s, g);
            // Invalid and non-positive values count as zero, so they neither take an angle nor add
            // to the total.
            angles[s] = d.m_bOK && d.m_fValue > 0 ? d.m_fValue : 0;
            fTotal += angles[s];
        }
        for (int s = 0; s < m_nTotalSeries; s++)
            angles[s] = fTotal > 0 ? angles[s] * 360 / fTotal : 0;
        return angles;
    }

    private void calcPie(int g, Point center, Dimension dim)
    {
        Perspective p = m_Perspective;
        double[] angles = calcSliceAngles(g);
        // Angle 90 is 12 o'clock in polarToCartesian's counter-clockwise degrees from 3 o'clock.
        double fStart = 90 + p.getPieRotate();
        for (int s = 0; s < m_nTotalSeries; s++)
        {
            // A skipped slice leaves fStart unchanged, which matches its zero angle.
            if (angles[s] <= 0)
                continue;
            Polygon poly = new Polygon();
            // One segment per 3 degrees, at least 2: 90 degrees gives 30 segments (31 points) and
            // 4 degrees gives 2.
            int nSteps = Math.max(2, (int) Math.ceil(angles[s] / 3));
            for (int i = 0; i <= nSteps; i++)
                addPoint(poly, fStart + angles[s] * i / nSteps, 1.0, dim, center);
            // Rings close the outline along the half-radius arc traced backwards, so the outline
            // runs round the hole; pies close at the centre.
            if (m_gt.isRing())
                for (int i = nSteps; i >= 0; i--)
                    addPoint(poly, fStart + angles[s] * i / nSteps, 0.5, dim, center);
            else
                poly.addPoint(center.x, center.y);
            IdentObj id = new IdentObj(Perspective.SLICE, s, g);
            new DetPolygon(m_Detectiv, id, poly, new BlackBoxObj(p, id), 1.0);
            if (p.getDataTextDisplay())
            {
                int nPosition = p.getPieLabelPosition(), nType = p.getPieLabelType();
                Point pt = new Point();
                // The anchor is at the slice's middle angle: position 3 puts it inside the slice
                // (0.75 on rings, midway between hole and rim), position 1 at 1.3, and any other
                // position at 1.15.
                CircularAxisObj.polarToCartesian(pt, fStart + angles[s] / 2, nPosition == 3 ? (m_gt.isRing() ? 0.75 : 0.6) : nPosition == 1 ? 1.3 : 1.15, dim, center, p.getVC());
                // The angle over 3.6 is the percent share; 90 degrees gives 25.
                String percent = TDGNumberFormat.toString(p, 1, angles[s] / 3.6, null) + "%";
                String text = nType == 1 ? percent : nType == 2 ? p.getSeriesLabel(s) : nType == 3 ? p.getSeriesLabel(s) + " " + percent
                    : p.formatDataValue(s, g, 0, m_Access.getDatum(s, g).m_fValue);
                // The leader runs from the rim out to 1.2, short of the label centred at 1.3.
                if (nPosition == 1)
                {
                    Point from = new Point(), to = new Point();
                    CircularAxisObj.polarToCartesian(from, fStart + angles[s] / 2, 1.0, dim, center, p.getVC());
                    CircularAxisObj.polarToCartesian(to, fStart + angles[s] / 2, 1.2, dim, center, p.getVC());
                    new DetLine(m_Detectiv, id, from.x, from.y, to.x, to.y, new BlackBoxObj(p, new IdentObj(Perspective.PIE_LABEL)), null, 1, 0);
                }
                // The label box is 4000 x 1400, centred on the anchor.
                new DetLabel(m_Detectiv, new IdentObj(Perspective.PIE_LABEL, s, g), text, new Rectangle(pt.x - 2000, pt.y - 700, 4000, 1400),
                             p.getTextStyle(new IdentObj(Perspective.PIE_LABEL), 1, 1), new BlackBoxObj(p, new IdentObj(Perspective.PIE_LABEL)), false);
            }
            // The next slice starts where this one ends.
            fStart += angles[s];
        }
    }

    private void addPoint(Polygon poly, double fAngle, double fRadius, Dimension dim, Point center)
    {
        Point pt = new Point();
        CircularAxisObj.polarToCartesian(pt, fAngle, fRadius, dim, center, m_Perspective.getVC());
        poly.addPoint(pt.x, pt.y);
    }
}
