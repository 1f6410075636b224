/*
 * Builds gauge property maps (locale, metric and bounds 0 to 100) and has GaugeEngine render them
 * into a 200 by 140 image. The needle is located by the colour of its pixels and the dial by
 * another colour. The tests check the needle's horizontal position against the metric, the
 * combined size of two gauges, room beside the dial for its end labels, and the exception for a
 * metric outside the bounds.
 */
package oracle.dss.gauge;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** GaugeEngine draws a gauge's needle where its metric lies, and refuses a metric out of bounds. */
class GaugeEngineTest
{
    /**
     * A raw Map keyed by property name; tests overwrite keys such as MinValue and MaxValue after
     * building it.
     */
    static Map gauge(double metric)
    {
        Map gauge = new HashMap();
        gauge.put("Locale", Locale.US);
        gauge.put("Metric", new Double(metric));
        gauge.put("MinValue", new Double(0));
        gauge.put("MaxValue", new Double(100));
        return gauge;
    }

    /** The gauge drawn in a 200 x 140 cell. */
    static BufferedImage render(Map gauge) throws Exception
    {
        BufferedImage image = new BufferedImage(200, 140, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setClip(0, 0, 200, 140);
        // renderGauge must report success, so every gauge the tests draw is accepted.
        assertTrue(new GaugeEngine().renderGauge(g, gauge));
        return image;
    }

    /** The mean x of the needle's red pixels, as a share of the width. */
    static double needle(Map gauge) throws Exception
    {
        BufferedImage image = render(gauge);
        long sum = 0, n = 0;
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 140; y++)
                if ((image.getRGB(x, y) & 0xffffff) == 0xcc3333)
                {
                    sum += x;
                    n++;
                }
        assertTrue(n > 0, "a needle is drawn");
        // Mean x divided by the width. A needle centred at x = 100 gives 0.5, so metric 10 must
        // lie left of 0.45 and metric 90 right of 0.55.
        return sum / (double) n / 200;
    }

    @Test
    void rendersAGaugeForAMetric() throws Exception
    {
        assertTrue(needle(gauge(10)) < 0.45);
        assertTrue(needle(gauge(90)) > 0.55);
        // Two gauges of 200 by 100 give 400 by 100: in this case the widths add and the height
        // stays.
        assertEquals(new java.awt.Dimension(400, 100), new GaugeEngine().calcGaugeSize(new java.awt.Dimension(200, 100), new Map[] {gauge(1), gauge(2)}));
    }

    @Test
    void theDialLeavesRoomForItsEndLabels() throws Exception
    {
        // With bounds 1000 to 2500 and the US locale, the end labels read "1,000" and "2,500".
        Map gauge = gauge(1500);
        gauge.put("MinValue", new Double(1000));
        gauge.put("MaxValue", new Double(2500));
        BufferedImage image = render(gauge);
        Graphics2D g = image.createGraphics();
        int left = 200, right = 0;
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 140; y++)
                if ((image.getRGB(x, y) & 0xffffff) == 0xeeeeee)
                {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
        // The leftmost dial pixel must leave more than the width of "1,000" plus 2 pixels of
        // space.
        assertTrue(left > Label.getLabelDim(g, null, "1,000").width + 2, "1,000 fits left of the dial");
        // 199 - right counts the free columns right of the dial, which must also exceed the width
        // of "2,500" plus 2.
        assertTrue(199 - right > Label.getLabelDim(g, null, "2,500").width + 2, "2,500 fits right of the dial");
    }

    @Test
    void refusesAMetricOutOfBounds()
    {
        Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
        // A metric of 120, above the maximum of 100, throws with this message. A metric of -1,
        // below the minimum, also throws.
        MetricOutOfBoundsException e = assertThrows(MetricOutOfBoundsException.class, () -> new GaugeEngine().renderGauge(g, gauge(120)));
        assertEquals("The metric is greater than the gauge maximum.", e.getMessage());
        assertThrows(MetricOutOfBoundsException.class, () -> new GaugeEngine().renderGauge(g, gauge(-1)));
    }
}
