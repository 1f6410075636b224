/*
 * Builds the icons of a color choice control from images loaded relative to the FontColorTool
 * class, recolored by Filter_Fill instances set to the selected color. getColorIcon loads and
 * caches the main image, filters it and keeps the result in newImage. updateIconColor installs
 * that icon and, when a color is selected, also filters a second image with _filter1 into
 * newImage. getDisabledIcon reuses the cached image in gray, and when no color is selected both
 * icon methods return transparent images.
 */
package oracle.dss.gridView.gui;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.dss.util.gui.BIColorChoice;

class NewColorChoice extends BIColorChoice {
	Image image = null;

	protected void updateIconColor() {
		setIcon(getColorIcon());
		
		if (this.getSelectedColor() != null) {
			// tint the alternate image with the selected color
			_filter1.setColor(this.getSelectedColor());
			Image image1 = null;
			try {
				// Unlike the main image, this alternate image is loaded again on every call.
				m_fontColorImage1 = ImageUtils.getImageResource(Class.forName("oracle.dss.dataView.gui.FontColorTool"), "images/l_fillcolorwitharrow.gif");
			} catch (ClassNotFoundException e) {
				throw rethrow(e);
			}
			ImageProducer prod = new FilteredImageSource(m_fontColorImage1.getSource(), _filter1);
			newImage = Toolkit.getDefaultToolkit().createImage(prod);
		}
	}

  /**
   * Return Icon instances that change with the selected
   * color.
   */
  protected Icon getColorIcon() {
    // With no selected color, a fixed transparent image is returned without filtering.
    if (this.getSelectedColor() == null)
    	return makeImage("images/transparent_24t.gif");
    
    _filter.setColor(this.getSelectedColor());
    Image image = null;
    
    final String fileName = "images/fillcolorwitharrow.gif";          
    // fileName is a compile-time constant and therefore interned, so once imageName holds it the
    // reference comparison matches, and only a null cached image causes a reload.
    if ((imageName != fileName) || (m_fontColorImage == null)) {
       try {
         m_fontColorImage = ImageUtils.getImageResource(
         Class.forName("oracle.dss.dataView.gui.FontColorTool"),
         fileName);
       } catch (ClassNotFoundException e) {
         throw rethrow(e);
       }
       imageName = fileName;
    }
    image = m_fontColorImage;

    ImageProducer prod = new FilteredImageSource(image.getSource(), _filter);
    newImage = Toolkit.getDefaultToolkit().createImage(prod);
    return new ImageIcon(newImage);
  }

  public Icon getDisabledIcon() {
	if (this.getSelectedColor() == null)
	    return makeImage("images/transparent_disabled_24.gif");
	
    // Relies on m_fontColorImage having been loaded by an earlier getColorIcon call with a
    // selected color; the image is redrawn in a fixed gray.
    _filter.setColor(new Color(153, 153, 153));
    Image image = null;
    image = m_fontColorImage;
    ImageProducer prod = new FilteredImageSource(image.getSource(), _filter);
    newImage = Toolkit.getDefaultToolkit().createImage(prod);
    return new ImageIcon(newImage);
  }

  /**
   * Helper method used to load the images.
   * @param fileName the resource path of the image
   * @return the ImageIcon.
   */
  private ImageIcon makeImage(String fileName) {
      Image image = null;
      try {
        image = ImageUtils.getImageResource(Class.forName("oracle.dss.dataView.gui.FontColorTool"),
					      fileName);
      } catch (ClassNotFoundException e) {
        throw rethrow(e);
      }
      return new ImageIcon(image);
  }

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
  }
  
  private Image m_fontColorImage = null;
  private Image m_fontColorImage1 = null;
  private String imageName;
  protected Image newImage = null;
  protected Filter_Fill _filter = new Filter_Fill();
  protected Filter_Fill _filter1 = new Filter_Fill();
}
