package oracle.dss.util.gui;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * The icon of a drop-down tool button: the tool's image with the drop-down arrow beside it, as
 * one image.
 */
public class ShortcutIcon extends ImageIcon
{
  public ShortcutIcon(ImageIcon icon, ImageIcon arrow)
  {
    super(join(icon, arrow));
  }

  private static BufferedImage join(ImageIcon icon, ImageIcon arrow)
  {
    int height = Math.max(icon.getIconHeight(), arrow.getIconHeight());
    BufferedImage image = new BufferedImage(Math.max(1, icon.getIconWidth() + arrow.getIconWidth()), Math.max(1, height),
                                            BufferedImage.TYPE_INT_ARGB);
    Graphics g = image.getGraphics();
    g.drawImage(icon.getImage(), 0, (height - icon.getIconHeight()) / 2, null);
    g.drawImage(arrow.getImage(), icon.getIconWidth(), (height - arrow.getIconHeight()) / 2, null);
    g.dispose();
    return image;
  }
}
