/*
 * A combo box of line widths 1 to 6, stored as the strings "1" to "6" and drawn by CellRenderer as
 * line images. Each image passes through the shared Filter, which swaps magenta pixels for
 * m_cellColor, read when the cell is rendered, so setCellColor changes the line colour on repaint.
 * getLineWidth and setLineWidth translate between a width and the zero-based item index. cleanUp
 * drops the key listener, the renderer and the filter.
 */
package oracle.dss.graph.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import oracle.bali.ewt.graphics.ImageUtils;

/**
 * LineWidth component is a JComboBox-derived class offering line widths of one
 * to six pixels, each shown as a line image in the cell colour.
 */
public class LineWidth extends JComboBox
{
  public LineWidth()
  {
    // Null loads the default-locale bundle, which the accessible name lookup below needs.
    updateResourceBundle(null);
    
    // The cell colour starts as the background; m_background keeps that starting colour.
    m_cellColor = getBackground();
    m_background = m_cellColor;

    for(int i = 1; i < 7; i++)
      addItem( new Integer(i).toString() );

    // Six rows show all six widths without a scroll bar.
    setMaximumRowCount(6);
    CellRenderer renderer = new CellRenderer(this);
    setRenderer(renderer);
    putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");
    getAccessibleContext().setAccessibleName(rBundle.getString("Line width"));

    setPreferredSize(new Dimension(110, 25));
    setMinimumSize(getPreferredSize());
    setMaximumSize(getPreferredSize());

    m_keyListener = new KeyAdapter()  {
      // Releasing Enter closes the popup.
      public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
          hidePopup ();
      }
    };
    addKeyListener(m_keyListener);
  }

  public void cleanUp() {

    removeKeyListener(m_keyListener);
    m_keyListener = null;

    setRenderer(null);

    _filter = null;
  }

  /**
   * Enables or disables the LineWidth component.
   * @param newValue The new enabled state
   */
  public void setEnabled(boolean newValue)
  {
    // The renderer label gets the same enabled state as the combo box.
    super.setEnabled(newValue);
    ((CellRenderer)getRenderer()).setEnabled(newValue);
  }

  // on locale change
  private void updateResourceBundle(Locale loc) {
     if (loc != null)
       rBundle = ResourceBundle.getBundle("oracle.dss.graph.gui.resource.GraphGUIBundle", loc);
     else
       rBundle = ResourceBundle.getBundle("oracle.dss.graph.gui.resource.GraphGUIBundle");
  }

  /**
   * Replaces magenta pixels with the owner's cell colour.
   */
  private static class Filter extends RGBImageFilter
  {
    public Filter(LineWidth owner)
    {
      this.owner = owner;
      // This is magenta with full alpha; filterRGB replaces only pixels whose ARGB value matches
      // it exactly.
      _sCOLOR = (new Color(255, 0, 255)).getRGB();
      // Tells RGBImageFilter that filterRGB ignores position, so indexed images such as GIFs can
      // be filtered through their colour map instead of pixel by pixel.
      canFilterIndexColorModel=true;
    }

    public void setColor()
    {
      Color c = owner.m_cellColor;
      // A null colour becomes 0, which is fully transparent black.
      _color = (c == null) ? 0 : c.getRGB();
    }

    public int filterRGB(int x, int y, int rgb)
    {
      if (rgb == _sCOLOR) return _color;
      return rgb;
    }

    final LineWidth owner;
    private int _color;
    private int _sCOLOR;
  }

  static  class CellRenderer extends JLabel implements ListCellRenderer
  {
    public CellRenderer(LineWidth owner)
    {
      this.owner = owner;
      setOpaque(true);
    }

    public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
    {
      // Selected rows get a fixed blue background; other rows take the list's background.
      if (isSelected)
        setBackground( Color.blue );
      else
        setBackground( list.getBackground() );
      
      // A "0" value shows the localized None text and no icon.
      if ("0".equals(value))
      {
        setText(owner.rBundle.getString("None"));
        setIcon( null );
        getAccessibleContext().setAccessibleName(owner.rBundle.getString("None"));
      }
      else
      {
        String gifFileName = "";
        setText("");
        int line = 1;
        if (value == null || value != "")
        {
            if (value != null)
                line = (new Integer((String)value)).intValue();
            gifFileName = "images/Line" + line + ".gif";
            try
            {
              setIcon( owner._getColorIcon(ImageUtils.getImageResource(Class.forName("oracle.dss.graph.gui.LineWidth"), gifFileName))
              );
            }
            catch (Throwable t)
            {
              // Any failure loading the image, including a ClassNotFoundException, escapes
              // unchecked.
              throw rethrowUnchecked(t);
            }
            if (line == 1)
              getAccessibleContext().setAccessibleName(owner.rBundle.getString("Single pixel"));
            else
              getAccessibleContext().setAccessibleName(java.text.MessageFormat.format(owner.rBundle.getString("pixels"), new Integer[] {new Integer(line)}));
         }
         else
           setIcon( null );
      }
      // The width is fixed at 100 on every call, while the label's own heights are kept.
      setMinimumSize(new Dimension(100, getMinimumSize().height));
      setPreferredSize(new Dimension(100, getPreferredSize().height));
      setMaximumSize(new Dimension(100, getMaximumSize().height));
      return( this );
    }

    /**
     * Rethrows any throwable unchanged without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
    {
      // Because of erasure, the cast to T does nothing at run time, so the original throwable is
      // thrown as is.
      throw (T) thrown;
    }

    final LineWidth owner;
  }

  /**
   * Returns the image recoloured with the current cell colour.
   */
  private Icon _getColorIcon(Image image)
  {
    // The owner's current cell colour is loaded into the filter before the image is built, so the
    // icon uses the latest setCellColor value.
    _filter.setColor();
    Image newImage = _createFilteredImage(image, _filter);
    return new ImageIcon(newImage);
  }

  /**
   * Generate a new image by filtering the source image.
   */
  private static Image _createFilteredImage(Image baseImage, ImageFilter imageFilter)
  {
    ImageProducer prod = new FilteredImageSource(baseImage.getSource(), imageFilter);
    return Toolkit.getDefaultToolkit().createImage(prod);
  }

///////////////////////////////////////////////////////////
//////  Public methods
///////////////////////////////////////////////////////////

  /**
  * On locale change set new locale.
  */

  public void setLocale(Locale loc) {
    super.setLocale(loc);
    updateResourceBundle(loc);
  }

  public int getLineWidth()
  {
    // Index 0 maps to width 1 and index 5 to width 6; with nothing selected, getSelectedIndex
    // returns -1, which gives 0.
    int i = getSelectedIndex()+ 1;
    return i;
  }

  public void setLineWidth(int lineWidth)
  {
    // Width 3 selects index 2; 0 selects index 0, the same as width 1; negative values change
    // nothing.
    if (lineWidth > 0) setSelectedIndex(lineWidth-1);
    else if (lineWidth == 0)
      setSelectedIndex(0);
  }

  public void setCellColor(Color color)
  {
    m_cellColor = color;
    // If the chosen colour equals the background, a contrasting colour is used instead: black, or
    // white when the background is black. Example: white on a white background becomes black.
    if( (getBackground() != null) && (getBackground().getRGB() == m_cellColor.getRGB()) )
        m_cellColor = (getBackground().getRGB() == Color.black.getRGB()) ? Color.white : Color.black;
    repaint();
  }

  ///////////////////////////////
  // Private members
  ///////////////////////////////

  private java.util.ResourceBundle rBundle = null;
  /**
   * Field initialisers run before the constructor body, so the filter exists before the renderer
   * is installed.
   */
  private Filter  _filter = new Filter(this);
  private KeyListener m_keyListener = null;

  //////////////////////////////
  // protected members
  //////////////////////////////

  protected Color m_cellColor ;
  protected Color m_background ;
}
