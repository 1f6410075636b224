package oracle.dss.graph.gui;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * Tints the fill colour icons: the opaque key colour (0, 153, 153) becomes the chosen colour, or
 * transparent for none.
 */
public class Filter_Fill extends RGBImageFilter
{
    private final int m_keyColor = new Color(0, 153, 153).getRGB();
    private int m_color;

    public Filter_Fill()
    {
        canFilterIndexColorModel = true;
    }

    public void setColor(Color color)
    {
        m_color = (color == null) ? 0 : color.getRGB();
    }

    public int filterRGB(int x, int y, int rgb)
    {
        return (rgb == m_keyColor) ? m_color : rgb;
    }
}
