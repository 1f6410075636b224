/*
 * Exercises three draw helpers. ObjectString looks up descriptions by object id, OctreeFilter
 * reduces an image's colours inside the AWT producer-filter chain, and TextStyleObj measures a
 * text box that wraps and is truncated.
 */
package oracle.dss.graph.pfj.draw;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.util.HashSet;
import java.util.Set;

import oracle.dss.graph.pfj.Perspective;
import org.junit.jupiter.api.Test;

/** Object descriptions from the engine's bundle, the octree colour reduction, and text truncated to a line limit. */
class DrawHelpersTest
{
    @Test
    void objectDescriptionsComeFromTheBundle()
    {
        Perspective p = new Perspective();
        assertEquals(ObjectString.kTitle_DESC, ObjectString.objectDescriptionIntl(p, 5));
        // An id with no entry gets a default text instead of failing.
        assertEquals("No description.", ObjectString.objectDescriptionIntl(p, 12345));
    }

    @Test
    void octreeFilterLeavesAtMost256ColoursCloseToTheOriginals() throws Exception
    {
        int[] px = new int[64 * 64];
        for (int i = 0; i < px.length; i++)
            px[i] = 0xFF000000 | (i * 37 % 256) << 16 | (i * 11 % 256) << 8 | (i % 256);
        Image src = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(64, 64, px, 0, 64));
        Image im = Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(src.getSource(), new OctreeFilter(src)));
        // With forceRGB true the grabber returns default-model ARGB ints; the 5000 ms wait fails
        // the test if image production does not finish.
        PixelGrabber pg = new PixelGrabber(im, 0, 0, 64, 64, true);
        assertTrue(pg.grabPixels(5000));
        int[] out = (int[]) pg.getPixels();
        Set<Integer> colours = new HashSet<>();
        for (int i = 0; i < out.length; i++)
        {
            colours.add(out[i]);
            // Shifts 0, 8 and 16 compare blue, green and red; alpha is not compared, and each
            // channel may move by at most 63.
            for (int shift = 0; shift <= 16; shift += 8)
                assertTrue(Math.abs((out[i] >> shift & 0xFF) - (px[i] >> shift & 0xFF)) < 64);
        }
        assertTrue(colours.size() <= 256 && colours.size() > 16, colours.size() + " colours");
    }

    @Test
    void aTextTruncatedAtTwoLinesKeepsTwoLines()
    {
        TextStyleObj style = new TextStyleObj(null, null, 0, true, 12, 0, 0, 0, 0, false, false, true);
        style.setTextTruncate(true, 2, 2);
        Graphics g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
        // The box is 60 pixels wide so the ten words wrap, leaving truncation to hold the height
        // to two lines.
        Rectangle box = style.getTextBox(g, "one two three four five six seven eight nine ten",
                                         new Rectangle(0, 0, 60, 1000), new Dimension(0, 0), null);
        assertEquals(2 * TextStyleObj.getFontHeight(g.getFontMetrics(style.getFont(null))), box.height);
    }
}
