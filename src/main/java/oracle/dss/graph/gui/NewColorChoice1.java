/*
 * Keeps a color chooser's button icons tinted with its selected color. updateIconColor builds the
 * normal icon through getColorIcon, and the rollover and rollover-selected icons from a second
 * image. Each image passes through its own Filter_Fill, set to the current selected color, via a
 * FilteredImageSource. Both paths write the shared newImage field.
 */
package oracle.dss.graph.gui;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bali.ewt.chooser.color.ColorChoice;
import oracle.bali.ewt.graphics.ImageUtils;
import oracle.dss.dataView.gui.ToolBar;

class NewColorChoice1 extends ColorChoice
{
  Image image = null;

  // Hooked in at the GUI level to handle setting the icon color.
  protected void updateIconColor()
  {
    // Update the icon with the newly selected color.
    setIcon(getColorIcon("images/fillcolorwitharrow.gif"));

    _filter1.setColor(getSelectedColor());
    
    Image image = null;
    // Unlike the normal icon's image, this one is reloaded on every call rather than cached.
    m_fontColorImage1 = ImageUtils.getImageResource(ToolBar.class, 
        "images/l_fillcolorwitharrow.gif");
    ImageProducer prod = new FilteredImageSource(
        m_fontColorImage1.getSource(), _filter1);
    newImage = Toolkit.getDefaultToolkit().createImage(prod);
    setRolloverIcon(new ImageIcon(newImage));
    setRolloverSelectedIcon(new ImageIcon(newImage));

  }

  /**
   * The base image is loaded only once, so iconName takes effect on the first call only; later
   * calls re-filter the cached image with the newly selected color.
   */
  protected Icon getColorIcon(String iconName)
  {
    _filter.setColor(getSelectedColor());
    Image image = null;
    if (m_fontColorImage == null) {
      m_fontColorImage = ImageUtils.getImageResource(ToolBar.class, iconName);
    }
    image = m_fontColorImage;
    ImageProducer prod = new FilteredImageSource(image.getSource(), _filter);
    newImage = Toolkit.getDefaultToolkit().createImage(prod);
    return new ImageIcon(newImage);
  }

  private ImageIcon makeImage(String filename) 
  {
    return new ImageIcon(ImageUtils.getImageResource(ToolBar.class, filename));
  }

  private Image m_fontColorImage = null;
  private Image m_fontColorImage1 = null;
  protected Image newImage = null;
  protected Filter_Fill _filter = new Filter_Fill();
  protected Filter_Fill _filter1 = new Filter_Fill();
}
