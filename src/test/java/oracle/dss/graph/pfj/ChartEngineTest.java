/*
 * Exercises the pfj chart engine directly, with no Graph or Swing on top. perspective fills a
 * Perspective with the 3 x 4 DATA grid and a graph type. calc lays it out at 400 x 300 and returns
 * the JChart_Base. objects filters the laid-out Detectiv list by object id. Most tests compare
 * those objects' rectangles, polygons or coordinates with values worked out from DATA; others
 * paint to an image, write SVG, fit curves or run label callbacks.
 */
package oracle.dss.graph.pfj;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import oracle.dss.graph.pfj.draw.DetLabel;
import oracle.dss.graph.pfj.draw.DetObj;
import oracle.dss.graph.pfj.draw.DetPolygon;
import oracle.dss.graph.pfj.draw.DetRect;
import oracle.dss.graph.pfj.math.FitExponential;
import oracle.dss.graph.pfj.math.FitLinear;
import org.junit.jupiter.api.Test;

/** The engine lays out charts of a 3-series x 4-group data set through Perspective and JChart_Base. */
class ChartEngineTest
{
    /**
     * DATA[s][g], with 3 series and 4 groups; group 0 holds 10, 5 and 8, which sum to 23, the
     * total the pie test uses.
     */
    static final double[][] DATA = {{10, 20, 30, 40}, {5, 15, 25, 35}, {8, 6, 4, 2}};

    static Perspective perspective(int nGraphType)
    {
        Perspective p = new Perspective();
        for (int s = 0; s < DATA.length; s++)
            for (int g = 0; g < DATA[s].length; g++)
                p.setData(s, g, Double.valueOf(DATA[s][g]));
        p.setGraphType(nGraphType);
        return p;
    }

    static JChart_Base calc(Perspective p)
    {
        // The 1x1 image only supplies a Graphics; the layout size comes from the 400 x 300
        // arguments.
        return p.calc(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics(), 400, 300);
    }

    static List<DetObj> objects(Perspective p, int nObjectID)
    {
        List<DetObj> list = new ArrayList<>();
        for (Object o : p.getDetectiv().getVectorList())
            if (((DetObj) o).getIdentObj().getObjectID() == nObjectID)
                list.add((DetObj) o);
        return list;
    }

    @Test
    void barHeightsAreProportionalToTheValues()
    {
        Perspective p = perspective(15);
        calc(p);
        List<DetObj> bars = objects(p, 277);
        // 3 series x 4 groups gives 12 bars.
        assertEquals(12, bars.size());
        // The first bar is taken as series 0, group 0 (value 10). Every bar must be its value
        // times k to within 2 pixels, so group 3 of series 0, at 40, is four times as tall.
        double k = ((DetRect) bars.get(0)).getRect().height / DATA[0][0];
        for (DetObj o : bars)
        {
            Rectangle r = ((DetRect) o).getRect();
            assertEquals(DATA[o.getIdentObj().getSeriesID()][o.getIdentObj().getGroupID()] * k, r.height, 2);
        }
        // side by side in a group, groups left to right
        assertTrue(((DetRect) bars.get(0)).getRect().x < ((DetRect) bars.get(1)).getRect().x);
    }

    @Test
    void paintDrawsEachBarInItsSeriesColour()
    {
        Perspective p = perspective(15);
        p.setFillColor(p.getSeries(2), java.awt.Color.orange);
        BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        p.paint(img.createGraphics(), 400, 300);
        for (DetObj o : objects(p, 277))
        {
            // Detectiv rectangles are in virtual coordinates, so they are mapped to image pixels
            // before the bar's centre is sampled.
            Rectangle r = p.getVC().virtToDest(((DetRect) o).getRect());
            int s = o.getIdentObj().getSeriesID();
            assertEquals(p.getFillColor(p.getSeries(s)).getRGB(), img.getRGB(r.x + r.width / 2, r.y + r.height / 2));
        }
        // A freshly built IdentObj also reads back orange, so the lookup goes by the ids it
        // carries, not by a drawn object.
        assertEquals(java.awt.Color.orange, p.getFillColor(new oracle.dss.graph.pfj.draw.IdentObj(277, 2, 1)));
    }

    @Test
    void aDescendingAxisHangsTheBarsFromTheTopAndReferenceLinesCrossTheFrame()
    {
        Perspective p = perspective(15);
        p.setAxisDescending(p.getY1Axis(), true);
        p.setReferenceLine(p.getY1Axis(), 0, 25);
        JChart_2D_BLA chart = (JChart_2D_BLA) calc(p);
        Rectangle frame = p.getRect(p.getFrame());
        assertEquals(12, objects(p, 277).size());
        for (DetObj o : objects(p, 277))
            assertEquals(frame.y + frame.height, ((DetRect) o).getRect().y + ((DetRect) o).getRect().height, 2);
        // On the descending axis, value 40 maps to a smaller coordinate than 10.
        assertTrue(chart.m_Y1Axis.getValueCoord(40) < chart.m_Y1Axis.getValueCoord(10));
        // The single reference line at 25 must be both drawn and kept in the perspective's vector.
        assertEquals(1, objects(p, Perspective.REFERENCE_LINE).size());
        assertEquals(1, p.getReferenceLineVector().size());
    }

    @Test
    void aReversedScaleThatSpansZeroDrawsTheZeroLine()
    {
        Perspective p = perspective(15);
        p.setScaleMinAuto(p.getY1Axis(), false);
        p.setScaleMaxAuto(p.getY1Axis(), false);
        p.setScaleMin(p.getY1Axis(), 50);
        p.setScaleMax(p.getY1Axis(), -50);
        // Min 50 over max -50 is a reversed scale spanning zero; making one value -10 gives a bar
        // on the other side of zero.
        p.setData(0, 0, Double.valueOf(-10));
        calc(p);
        // the axis line and the zero line
        assertEquals(2, objects(p, p.getY1Axis().getObjectID()).size());
        // and the negative bar below it
        assertTrue(((DetRect) objects(p, 277).get(0)).getRect().height > 0);
    }

    @Test
    void linePointsFollowTheValues()
    {
        Perspective p = perspective(41);
        JChart_2D_BLA chart = (JChart_2D_BLA) calc(p);
        // 9 is 3 series x 3, one fewer than each series' 4 points.
        assertEquals(9, objects(p, Perspective.LINE_RISER).size());
        for (int s = 0; s < 3; s++)
            for (int g = 0; g < 4; g++)
                assertEquals((int) chart.m_Y1Axis.getValueCoord(DATA[s][g]), chart.getCoords(s, g).y);
        assertTrue(chart.getCoords(0, 0).x < chart.getCoords(0, 1).x);
    }

    @Test
    void stackedAreaTopsAreTheRunningSums()
    {
        Perspective p = perspective(32);
        JChart_2D_BLA chart = (JChart_2D_BLA) calc(p);
        List<DetObj> areas = objects(p, Perspective.AREA_RISER);
        assertEquals(3, areas.size());
        for (DetObj o : areas)
        {
            int s = o.getIdentObj().getSeriesID();
            Polygon poly = ((DetPolygon) o).getPolygon();
            for (int g = 0; g < 4; g++)
            {
                double sum = 0;
                for (int t = 0; t <= s; t++)
                    sum += DATA[t][g];
                // Series s in group g tops out at the sum of series 0 to s; for series 2 in group
                // 0 that is 10 + 5 + 8 = 23. A vertex must match the group's x exactly and that y
                // to within 1 pixel.
                int y = (int) chart.m_Y1Axis.getValueCoord(sum);
                boolean found = false;
                for (int i = 0; i < poly.npoints; i++)
                    found |= poly.xpoints[i] == chart.m_ordCoords[s][g] && Math.abs(poly.ypoints[i] - y) <= 1;
                assertTrue(found, "series " + s + " group " + g);
            }
        }
    }

    @Test
    void pieSliceAnglesAreTheValuesShares()
    {
        Perspective p = perspective(55);
        JChart_2D_Circular chart = (JChart_2D_Circular) calc(p);
        // Slice shares of group 0: series 0 gets 360 * 10 / 23, about 156.5 degrees.
        assertArrayEquals(new double[] {360 * 10 / 23.0, 360 * 5 / 23.0, 360 * 8 / 23.0}, chart.calcSliceAngles(0), 1e-9);
        assertEquals(3, objects(p, Perspective.SLICE).size());
    }

    @Test
    void titlesLegendAndFrameAreLaidOutWithoutOverlap()
    {
        Perspective p = perspective(15);
        p.setTextString(p.getTitle(), "Title");
        p.setTextString(p.getSubtitle(), "Subtitle");
        p.setTextString(p.getFootnote(), "Footnote");
        Rectangle[] r = {p.getRect(p.getTitle()), p.getRect(p.getSubtitle()), p.getRect(p.getFootnote()),
                         p.getLegendRect(), p.getRect(p.getFrame())};
        // Each pair among title, subtitle, footnote, legend and frame is checked for overlap.
        for (int i = 0; i < r.length; i++)
            for (int j = i + 1; j < r.length; j++)
                assertFalse(r[i].intersects(r[j]), i + " and " + j);
        int nRight = r[4].x + r[4].width;
        p.setDisplay(p.getLegendArea(), false);
        // With the legend hidden, the frame must extend past its old right edge.
        assertTrue(p.getRect(p.getFrame()).x + p.getRect(p.getFrame()).width > nRight);
    }

    @Test
    void axisSplitsGiveBipolarAxesTheirShareOfTheFrame()
    {
        Perspective p = perspective(17);
        p.setDualAxisSplitPosition(40);
        AxisSplits splits = new AxisSplits(p);
        splits.calc();
        // At a split of 40, axis 0 starts at 40 and spans 60, and axis 1 starts at 0 and spans 40,
        // in percent of the frame height.
        assertEquals(40, splits.getAxisOffsets()[0]);
        assertEquals(60, splits.getAxisSizes()[0]);
        assertEquals(0, splits.getAxisOffsets()[1]);
        assertEquals(40, splits.getAxisSizes()[1]);
        JChart_2D_BLA chart = (JChart_2D_BLA) calc(p);
        Rectangle frame = p.getRect(p.getFrame());
        // Both axes meet 40% down the frame: Y1's minimum and Y2's maximum map there to within 1
        // pixel.
        assertEquals(frame.y + frame.height * 40 / 100, chart.m_Y1Axis.getValueCoord(chart.m_Y1Axis.getMinValue()), 1);
        assertEquals(frame.y + frame.height * 40 / 100, chart.m_Y2Axis.getValueCoord(chart.m_Y2Axis.getMaxValue()), 1);
    }

    @Test
    void fitLinesComeOutWithTheKnownCoefficients()
    {
        double[] x = {1, 2, 3, 4};
        // The points (1,3) to (4,9) lie on y = 1 + 2x, read back as a[1] = 1 and a[2] = 2.
        double[] a = JChart_2D_Standard.fitCurve(new FitLinear(), x, new double[] {3, 5, 7, 9}, 4);
        assertEquals(1, a[1], 1e-9);
        assertEquals(2, a[2], 1e-9);
        // 6, 12, 24, 48 is 3 * 2^x, giving a[1] = 3 and a[2] = 2.
        a = JChart_2D_Standard.fitCurve(new FitExponential(), x, new double[] {6, 12, 24, 48}, 4);
        assertEquals(3, a[1], 1e-9);
        assertEquals(2, a[2], 1e-9);
        // a point outside the model's domain gives no line
        assertNull(JChart_2D_Standard.fitCurve(new FitExponential(), x, new double[] {6, 0, 24, 48}, 4));
        // each model of the math package draws its curve on a line graph
        Perspective p = perspective(41);
        // Each model from 1 to 11 is set on series 0 and must give 40 fit-line objects.
        for (int model = 1; model <= 11; model++)
        {
            p.setFitLine(p.getSeries(0), model);
            calc(p);
            assertEquals(40, objects(p, Perspective.FIT_LINE).size(), "fit line type " + model);
        }
    }

    @Test
    void tooLittleDataShowsTheBadDogOnGraphicsAndAsSvg() throws Exception
    {
        Perspective p = new Perspective();
        p.setData(0, 0, null);
        BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        p.paint(img.createGraphics(), 300, 200);
        boolean drawn = false;
        // The image starts opaque black, so any other pixel in this band means the message was
        // drawn.
        for (int x = 50; x < 200; x++)
            for (int y = 85; y < 100; y++)
                drawn |= img.getRGB(x, y) != 0xFF000000;
        assertTrue(drawn);
        StringWriter out = new StringWriter();
        // The SVG form must hold a white full-size rect, the message at (50,100), and a closing
        // </svg>.
        p.writeSVG(out, 300, 200);
        assertTrue(out.toString().contains("<rect x=\"0\" y=\"0\" width=\"300\" height=\"200\" fill=\"rgb(255,255,255)\"/>"));
        assertTrue(out.toString().contains("<text x=\"50\" y=\"100\" fill=\"rgb(0,0,0)\">Not enough data to draw chart.</text>"));
        assertTrue(out.toString().trim().endsWith("</svg>"));
    }

    @Test
    void callbacksShapeTheLabelsDrawn()
    {
        Perspective p = perspective(15);
        p.setDataTextDisplay(true);
        p.setNumberFormatCallBack(new TestNumberFormatCallBack());
        p.setO1LabelCallBack(new TDGTestNestedGroupLabels(p));
        List<String> texts = new ArrayList<>();
        calc(p);
        for (Object o : p.getDetectiv().getVectorList())
            if (o instanceof DetLabel)
                texts.add(((DetLabel) o).getText());
        // The expected strings are the ones the test callbacks build from each label's ids and
        // axis.
        assertTrue(texts.contains("<3;1;2;NonAxis;-3>"));
        assertTrue(texts.contains("<1;-3;-3;Y1;0>"));
        assertTrue(texts.containsAll(List.of("Q1", "Q4", "1997")));
        assertFalse(texts.contains("1998"));

        p = perspective(15);
        for (int g = 0; g < 4; g++)
            p.setGroupLabel(g, "2001-0" + (g + 1) + "-01");
        p.setTimeAxis(true);
        p.setDateFormat(new TDGSampleDateFormat());
        calc(p);
        // With the time axis on, the fourth O1 label comes from the date format as "1990", not
        // from the text that was set.
        assertEquals("1990", ((DetLabel) objects(p, Perspective.O1_LABEL).get(3)).getText());
        p.setTimeAxis(false);
        p.setO1LabelCallBack(new TDGSimpleGroupLabels(p));
        calc(p);
        // With the time axis off and simple group labels set, the fourth label reads "Group 3".
        assertEquals("Group 3", ((DetLabel) objects(p, Perspective.O1_LABEL).get(3)).getText());
    }
}
