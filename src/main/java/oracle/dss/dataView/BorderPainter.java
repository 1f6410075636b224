package oracle.dss.dataView;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * Paints the four borders of a cell. Line styles: 0 none, 1 to 4 solid, 5 dot, 6 dash,
 * 7 dash dot, 8 dash dot dot, 9 double.
 */
public class BorderPainter
{
    private static final float[][] DASHES = {{1, 2}, {4, 2}, {4, 2, 1, 2}, {4, 2, 1, 2, 1, 2}};

    /**
     * Paints the borders of the rectangle x, y, w, h. A side with no colour takes defaultColor;
     * a negative style takes defaultStyle.
     */
    public static void paintBorder(Graphics g, int x, int y, int w, int h, int defaultStyle,
                                   Color defaultColor, int topStyle, int bottomStyle, int leftStyle,
                                   int rightStyle, int topWidth, int bottomWidth, int leftWidth,
                                   int rightWidth, Color top, Color bottom, Color left, Color right)
    {
        paintLine(g, x, y, x + w, y, 0, 1, pick(topStyle, defaultStyle), topWidth, pick(top, defaultColor));
        paintLine(g, x, y + h, x + w, y + h, 0, -1, pick(bottomStyle, defaultStyle), bottomWidth, pick(bottom, defaultColor));
        paintLine(g, x, y, x, y + h, 1, 0, pick(leftStyle, defaultStyle), leftWidth, pick(left, defaultColor));
        paintLine(g, x + w, y, x + w, y + h, -1, 0, pick(rightStyle, defaultStyle), rightWidth, pick(right, defaultColor));
    }

    private static int pick(int style, int defaultStyle) { return style < 0 ? defaultStyle : style; }
    private static Color pick(Color c, Color defaultColor) { return c == null ? defaultColor : c; }

    /** One side; dx, dy point inwards, where the second line of a double border goes. */
    private static void paintLine(Graphics g, int x1, int y1, int x2, int y2, int dx, int dy, int style,
                                  int width, Color color)
    {
        if (style <= 0 || style > 9)
            return;
        Graphics2D g2 = (Graphics2D) g;
        Stroke old = g2.getStroke();
        Color oldColor = g2.getColor();
        float w = Math.max(1, width);
        g2.setColor(color);
        g2.setStroke(style >= 5 && style <= 8
                     ? new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, DASHES[style - 5], 0)
                     : new BasicStroke(w));
        g2.drawLine(x1, y1, x2, y2);
        if (style == 9)
        {
            int gap = (int) w + 1;
            g2.drawLine(x1 + dx * gap, y1 + dy * gap, x2 + dx * gap, y2 + dy * gap);
        }
        g2.setStroke(old);
        g2.setColor(oldColor);
    }
}
