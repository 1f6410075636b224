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

/**
 * Color Choice subclass which has an icon which represents the currently
 * selected color being used to style some aspect of a graph.
 */
class NewColorChoice extends ColorChoice
{
  Image image = null;

  // Hooked in at the GUI level to handle setting the icon color.
  protected void updateIconColor()
  {
    // Update the icon with the newly selected color.
    setIcon(getColorIcon());

    // The rollover icons are tinted through their own filter instance, set to the same selected
    // color as the main icon.
    _filter1.setColor(getSelectedColor());
    
    Image image = null;
    m_fontColorImage1 = ImageUtils.getImageResource(ToolBar.class, 
	    "images/l_fontcolorwitharrow.gif");
    ImageProducer prod = new FilteredImageSource(
	    m_fontColorImage1.getSource(), _filter1);
    newImage = Toolkit.getDefaultToolkit().createImage(prod);
    // One tinted image serves both the rollover and the rollover-selected states.
    setRolloverIcon(new ImageIcon(newImage));
    setRolloverSelectedIcon(new ImageIcon(newImage));

  }

  /**
   * Returns a new icon tinted with the selected color. The base image is loaded once and cached in
   * m_fontColorImage.
   */
  protected Icon getColorIcon()
  {
    _filter.setColor(getSelectedColor());
    Image image = null;
    if (m_fontColorImage == null) {
      m_fontColorImage = ImageUtils.getImageResource(ToolBar.class, 
	  "images/fontcolorwitharrow.gif");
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

  protected Image m_fontColorImage = null;
  private Image m_fontColorImage1 = null;
  protected Image newImage = null;
  protected Filter_Font _filter = new Filter_Font();
  protected Filter_Font _filter1 = new Filter_Font();
}
