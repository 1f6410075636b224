// Stand-in for the image helpers of an outside Swing extension toolkit.
package oracle.bali.ewt.graphics;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.GrayFilter;

/**
 * Image loading and disabled-look helpers.
 */
public class ImageUtils
{
  /**
   * Loads an image resource named relative to a class's package, fully decoded. A missing or
   * unreadable resource gives a blank 16x16 image, never null.
   */
  public static Image getImageResource(Class<?> cls, String name)
  {
    URL url = cls.getResource(name);
    if (url != null)
    {
      try
      {
        Image image = ImageIO.read(url);
        if (image != null)
          return image;
      }
      catch (IOException e)
      {
        // falls through to the blank image
      }
    }
    return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
  }

  /** Returns a grayed, lighter copy of an image for a disabled control. */
  public static Image createDisabledImage(Image image)
  {
    return GrayFilter.createDisabledImage(image);
  }
}
