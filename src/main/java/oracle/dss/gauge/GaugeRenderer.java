package oracle.dss.gauge;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Draws a dial gauge: a half circle scaled from the gauge's minimum to its maximum (MinMaxObj),
 * with labelled steps and a needle at the metric. The gauge is a Map: "Metric", "MinValue" and
 * "MaxValue" (Doubles), "NumberType" (Integer, non-zero for percents) and "Locale".
 */
class GaugeRenderer
{
    private static final Dimension MINIMUM = new Dimension(120, 80);
    private static final Color DIAL = new Color(0xeeeeee), NEEDLE = new Color(0xcc3333);

    /** The size a row of gauges takes: one cell of the offered size (at least the minimum) each. */
    public Dimension calcGaugeSize(Dimension initialOffscreenSize, Map[] gauges)
    {
        int width = Math.max(MINIMUM.width, initialOffscreenSize.width);
        int height = Math.max(MINIMUM.height, initialOffscreenSize.height);
        return new Dimension(width * gauges.length, height);
    }

    /** Draws the gauge into the clip of g (or a minimum-size area at the origin); true when drawn. */
    public boolean renderGauge(Graphics2D g, Map gauge, ResourceBundle bundle)
    {
        Rectangle bounds = g.getClipBounds() != null ? g.getClipBounds() : new Rectangle(MINIMUM);
        Label label = new Label();
        int textHeight = Label.getLabelDim(g, null, "0").height;
        MinMaxObj scale = new MinMaxObj(gauge, bounds, 0);
        NumberFormat format = getFormat(gauge);
        // the end labels stand beside the dial's ends, so the widest step label fits each side
        int labelWidth = 0;
        for (int i = 0; i <= scale.getNumberOfSteps(); i++)
            labelWidth = Math.max(labelWidth, Label.getLabelDim(g, null, format.format(scale.getMin() + i * scale.getIncrement())).width);
        int radius = Math.min(bounds.width / 2 - labelWidth - 4, bounds.height - 3 * textHeight);
        if (radius <= 0)
            return false;
        int cx = bounds.x + bounds.width / 2, cy = bounds.y + textHeight + radius;
        Arc2D dial = new Arc2D.Double(cx - radius, cy - radius, 2 * radius, 2 * radius, 0, 180, Arc2D.PIE);
        PaintObj.fillArc(g, dial, DIAL);
        PaintObj.drawArc(g, dial, Color.darkGray);

        for (int i = 0; i <= scale.getNumberOfSteps(); i++)
        {
            double value = scale.getMin() + i * scale.getIncrement();
            double angle = angle(scale, value);
            int x = cx + (int) Math.round(Math.cos(angle) * radius), y = cy - (int) Math.round(Math.sin(angle) * radius);
            PaintObj.drawLine(g, x, y, cx + (int) Math.round(Math.cos(angle) * radius * 0.9),
                              cy - (int) Math.round(Math.sin(angle) * radius * 0.9), Color.darkGray);
            String text = format.format(value);
            Dimension d = Label.getLabelDim(g, null, text);
            int lx = Math.cos(angle) > 0.1 ? x + 2 : Math.cos(angle) < -0.1 ? x - d.width - 2 : x - d.width / 2;
            label.drawLabel(g, text, new Rectangle(lx, y - d.height - 2, d.width, d.height));
        }
        if (!scale.isNullMetric())
        {
            double angle = angle(scale, scale.getMetric());
            double across = angle + Math.PI / 2;
            Polygon needle = new Polygon();
            needle.addPoint(cx + (int) Math.round(Math.cos(angle) * radius * 0.85), cy - (int) Math.round(Math.sin(angle) * radius * 0.85));
            needle.addPoint(cx + (int) Math.round(Math.cos(across) * 3), cy - (int) Math.round(Math.sin(across) * 3));
            needle.addPoint(cx - (int) Math.round(Math.cos(across) * 3), cy + (int) Math.round(Math.sin(across) * 3));
            PaintObj.fillPolygon(g, needle, NEEDLE);
            String text = format.format(scale.getMetric());
            Dimension d = Label.getLabelDim(g, null, text);
            label.drawLabel(g, text, new Rectangle(cx - d.width / 2, cy + 2, d.width, d.height));
        }
        return true;
    }

    /** Nothing is kept between gauges. */
    public void reset()
    {
    }

    /** The needle angle of a value: pi at the minimum, 0 at the maximum. */
    private static double angle(MinMaxObj scale, double value)
    {
        double range = scale.getMax() - scale.getMin();
        double share = range == 0 ? 0 : (value - scale.getMin()) / range;
        return Math.PI * (1 - Math.max(0, Math.min(1, share)));
    }

    private static NumberFormat getFormat(Map gauge)
    {
        Locale locale = gauge.get("Locale") != null ? (Locale) gauge.get("Locale") : Locale.getDefault();
        Integer type = (Integer) gauge.get("NumberType");
        return type != null && type.intValue() != 0 ? NumberFormat.getPercentInstance(locale) : NumberFormat.getNumberInstance(locale);
    }
}
