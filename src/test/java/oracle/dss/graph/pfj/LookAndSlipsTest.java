/*
 * Builds charts through Perspective setters and checks two things. First, a look written out by
 * the chart's properties object as a script of setter calls must read back into a fresh
 * Perspective unchanged. Second, JChart_2D_BLA must compute the right geometry for a line with
 * gaps or with a fixed scale maximum. ChartEngineTest supplies the helpers that make a
 * perspective, run the calculation and list the drawn objects of a given type.
 */
package oracle.dss.graph.pfj;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import oracle.dss.graph.pfj.draw.DetObj;
import oracle.dss.graph.pfj.draw.DetPolygon;
import org.junit.jupiter.api.Test;

/** Saving and loading a chart's look, and the mended line-riser slips of JChart_2D_BLA. */
class LookAndSlipsTest
{
    @Test
    void tdgPropertiesSavesTheLookAsSetterCallsAndLoadsItBack() throws Exception
    {
        // Each setter touches a different kind of property, and the strings carry a newline,
        // backslashes and quotes, so the round trip checks escaping as well as values.
        Perspective p = ChartEngineTest.perspective(18);
        p.setFillColor(p.getSeries(1), new Color(1, 2, 3));
        p.setRect(p.getLegendArea(), new Rectangle(1, -2, 3, 4));
        p.setTextString(p.getTitle(), "Sales\nby year");
        p.setFootnoteString("C:\\users\\new \"logo\"");
        p.setDisplay(p.getFrame(), false);
        p.setScaleMax(p.getY1Axis(), 75.5);
        p.setDepthRadius(20);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        p.getProperties().save(out);
        // Both writers append to the same stream, so the script read back below holds the output
        // of save followed by that of _save.
        p.getProperties()._save(out);
        String script = out.toString();
        assertTrue(script.contains("setGraphType(18);"), script);
        assertTrue(script.contains("setFillColor(getIdentObj(200,1,-3),new Color(1,2,3));"), script);

        Perspective q = new Perspective();
        new TDGProperties(q).load(new ByteArrayInputStream(out.toByteArray()));
        // Comparing the whole properties objects catches any setting lost or altered on load, not
        // only the few asserted after it.
        assertEquals(p.getProperties(), q.getProperties());
        assertEquals("Sales\nby year", q.getTitleString());
        assertEquals("C:\\users\\new \"logo\"", q.getTextString(q.getFootnote()));
        assertFalse(q.getFrameDisplay());
    }

    /** A 2.5-D line chart of one series. */
    static Perspective line(Object... values)
    {
        Perspective p = new Perspective();
        for (int g = 0; g < values.length; g++)
            p.setData(0, g, values[g]);
        p.setGraphType(41);
        p.setDepthRadius(20);
        return p;
    }

    @Test
    void aLineBridgingAGapOnATimeAxisGetsItsSideFaceWhenTheGroupAfterIsMissing()
    {
        // Groups 1 and 3 are null, so the line runs across gaps; the loop below passes if any
        // object of type 317 belongs to group 0, the point before the first gap.
        Perspective p = line(1.0, null, 2.0, null, 3.0);
        p.setTimeAxis(true);
        p.setDateFrequency(3);
        ChartEngineTest.calc(p);
        boolean side = false;
        for (DetObj o : ChartEngineTest.objects(p, 317))
            side |= o.getIdentObj().getGroupID() == 0;
        assertTrue(side);
    }

    @Test
    void aLineDrawnRightToLeftIsClippedAtAFixedMaximumAgainstItsOwnOtherEnd()
    {
        Perspective p = line(10.0, 20.0, 25.0, 50.0);
        p.setDepthAngle(135);
        p.setScaleMaxAuto(p.getY1Axis(), false);
        p.setScaleMax(p.getY1Axis(), 30);
        JChart_2D_BLA chart = (JChart_2D_BLA) ChartEngineTest.calc(p);
        // Coordinate of the fixed maximum 30 on the y1 axis; the value 50 lies beyond it, and
        // every point of every line riser must stay within 1000 units of this coordinate.
        int maxCoord = (int) chart.m_Y1Axis.getValueCoord(30);
        for (DetObj o : ChartEngineTest.objects(p, Perspective.LINE_RISER))
        {
            Polygon poly = ((DetPolygon) o).getPolygon();
            for (int i = 0; i < poly.npoints; i++)
                assertTrue(poly.ypoints[i] <= maxCoord + 1000, "group " + o.getIdentObj().getGroupID());
        }
    }
}
