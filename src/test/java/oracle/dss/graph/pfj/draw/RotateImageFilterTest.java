/*
 * Runs a 3 by 2 image through RotateImageFilter via a FilteredImageSource and reads the result
 * back with a PixelGrabber, checking both pixel order and size.
 */
package oracle.dss.graph.pfj.draw;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

import org.junit.jupiter.api.Test;

/** RotateImageFilter turns an image a quarter or a half turn. */
class RotateImageFilterTest
{
    static int[] rotate(int nAngle, int[] size) throws InterruptedException
    {
        int[] px = {1, 2, 3, 4, 5, 6};
        // Opaque alpha is ORed in so the source pixels are full ARGB values; the grabbed pixels
        // are masked back to their low 24 bits for comparison.
        for (int i = 0; i < px.length; i++)
            px[i] |= 0xFF000000;
        Image im = Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(
            new MemoryImageSource(3, 2, px, 0, 3), new RotateImageFilter(nAngle)));
        PixelGrabber pg = new PixelGrabber(im, 0, 0, -1, -1, true);
        assertTrue(pg.grabPixels(2000));
        // size is an out-parameter, filled with width then height and reused by every call.
        size[0] = pg.getWidth();
        size[1] = pg.getHeight();
        int[] out = (int[]) pg.getPixels();
        for (int i = 0; i < out.length; i++)
            out[i] &= 0xFFFFFF;
        return out;
    }

    @Test
    void angleTwoIsAHalfTurnAndAngleOneAQuarterTurn() throws Exception
    {
        int[] size = new int[2];
        assertArrayEquals(new int[] {6, 5, 4, 3, 2, 1}, rotate(2, size));
        assertArrayEquals(new int[] {3, 2}, size);
        // Angle 1 makes the right column, 3 and 6, the top row of an image 2 wide and 3 tall: a
        // counter-clockwise quarter turn.
        assertArrayEquals(new int[] {3, 6, 2, 5, 1, 4}, rotate(1, size));
        assertArrayEquals(new int[] {2, 3}, size);
    }
}
