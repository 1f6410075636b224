/*
 * Draws a long label into a box 50 pixels wide on a white 200 by 40 image and checks where the ink
 * stops. It then checks that a label's measured height is the default font's ascent plus descent.
 */
package oracle.dss.gauge;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/** A gauge label too wide for its bounds is cut to fit them. */
class LabelTest
{
    @Test
    void aLabelWiderThanItsBoundsIsTruncatedToThem()
    {
        BufferedImage img = new BufferedImage(200, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 200, 40);
        new Label().drawLabel(g, "A rather long gauge label", new Rectangle(10, 5, 50, 20));
        // The scan keeps the largest x with any non-white pixel. The box spans x 10 to 60, so a
        // rightmost ink position of 60 or more means the text was not cut.
        int right = 0;
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 40; y++)
                if (img.getRGB(x, y) != 0xFFFFFFFF)
                    right = x;
        assertTrue(right > 20 && right < 60, "rightmost ink at " + right);
        assertEquals(g.getFontMetrics(Label.DEFAULT_FONT).getAscent() + g.getFontMetrics(Label.DEFAULT_FONT).getDescent(),
                     Label.getLabelDim(g, null, "x").height);
    }
}
