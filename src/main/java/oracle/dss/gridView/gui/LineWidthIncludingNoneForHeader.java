/*
 * Provides a fixed-size combo box whose ten items, the strings "0" to "9", stand for line choices.
 * Item 0 shows a localized "no line" label, and items 1 to 9 show line sample images recolored to
 * the cell color. The constructor loads the resource bundle, fills the items, installs
 * CellRenderer and sizes the box from the width of the "NoLine" text; setLocale repeats the bundle
 * load and the sizing. The renderer reads rBundle and m_cellColor from its owning box and calls
 * _getColorIcon, which recolors each image's key color through the shared Filter. Under the
 * Windows, Motif and Metal looks, the UI delegate is replaced so the popup is 130 pixels wide.
 */
package oracle.dss.gridView.gui;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;
import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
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
import javax.swing.UIManager;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

import oracle.bali.ewt.graphics.ImageUtils;

class LineWidthIncludingNoneForHeader extends JComboBox {

  public LineWidthIncludingNoneForHeader() {
    // From here on, setLocale calls reload the bundle and resize the box, because rBundle is about
    // to be set.
    superCalled = true;
    updateResourceBundle(null); //initialize rBundle

    // get background color to avoid calling getBackground()
    m_cellColor = this.getBackground();
    m_background = m_cellColor;

    // customized renderer to show line samples
    int i = 0;
    // Each item string equals its own index, so the selected index is the same number that
    // CellRenderer parses back out of the item.
    for (i = 0; i <= 9; i++)
      this.addItem(new Integer(i).toString());

    renderer = new CellRenderer(this);
    setRenderer(renderer);

    // Example: if "NoLine" measures 60 pixels in the current font, the box becomes 85 by 23.
    // Setting the minimum and maximum to the same value keeps layouts from stretching or shrinking
    // it.
    int width =
      getToolkit().getFontMetrics(getFont()).stringWidth(
        rBundle.getString("NoLine"));
    setPreferredSize(new Dimension(width + 25, 23));
    setMinimumSize(getPreferredSize());
    setMaximumSize(getPreferredSize());

    setUI(getComboBoxUI());
  }

  /**
   * Empties the items and drops the renderer and filter references, so the box keeps no rendering
   * state after this call.
   */
  public void cleanUp() {
    removeAllItems();
    setRenderer(null);
    renderer = null;
    _filter = null;
  }

  private javax.swing.plaf.ComboBoxUI getComboBoxUI() {
    // Asks UIManager for the delegate of the current look and feel, then swaps in the matching
    // subclass whose popup has a fixed width. Any other look and feel keeps its own delegate and
    // popup width.
    ComboBoxUI cui = (ComboBoxUI) UIManager.getUI(this);
    if (cui instanceof WindowsComboBoxUI) {
      return new MyWindowsComboBoxUI(this);
    } else if (cui instanceof MotifComboBoxUI) {
      return new MyMotifComboBoxUI(this);
    } else if (cui instanceof MetalComboBoxUI) {
      return new MyMetalComboBoxUI(this);
    }
    return cui;
  }

  private void updateResourceBundle(Locale loc) {
    // A null locale loads the bundle for the JVM default locale.
    if (loc != null) {
      rBundle =
        ResourceBundle.getBundle(
          "oracle.dss.gridView.gui.resource.GridviewGUIBundle",
          loc);
    } else {
      rBundle =
        ResourceBundle.getBundle("oracle.dss.gridView.gui.resource.GridviewGUIBundle");
    }
  }

  private Icon _getColorIcon(Image image, Color color) {
    // The filter is shared by all cells, so each call sets its replacement color just before
    // filtering; the icon then reflects the color passed in at that moment.
    _filter.setColor(color);
    Image newImage = _createFilteredImage(image, _filter);
    return new ImageIcon(newImage);
  }
  /**
   * Create a filtered image from a base image.
   * @param baseImage image to be filtered
   * @param imageFilter the filter to be used to create the new image 
   * @return the filtered image
   */
  private static Image _createFilteredImage(
    Image baseImage,
    ImageFilter imageFilter) {
    // The base image is left unchanged; the toolkit produces the new image from the filtered pixel
    // source.
    ImageProducer prod =
      new FilteredImageSource(baseImage.getSource(), imageFilter);
    return Toolkit.getDefaultToolkit().createImage(prod);
  }
  /**
   * Sets the locale of this component.
   * This is a bound property. An event will fired when the locale is changed.
   * @param loc - the locale by which to localize this component.
   */
  public void setLocale(Locale loc) {
    super.setLocale(loc);
    // When the super constructor calls this, rBundle is still null, so only the inherited locale
    // is stored and the reload and resize are skipped.
    if (!superCalled)
       return;

    updateResourceBundle(loc);

    int width =
      getToolkit().getFontMetrics(getFont()).stringWidth(
        rBundle.getString("NoLine"));
    setPreferredSize(new Dimension(width + 25, 23));
    setMinimumSize(getPreferredSize());
    setMaximumSize(getPreferredSize());
  }

  /**
   * get the selected line style. 
   */
  public int getLineWidth() {
    // Returns -1 when nothing is selected; otherwise 0 means no line and 1 to 9 select the sample
    // shown for that item.
    return getSelectedIndex();
  }
  /**
   *set the selected line style.
   */
  public void setLineWidth(int lineWidth) {
    // JComboBox rejects values below -1 or above 9 with an IllegalArgumentException; -1 clears the
    // selection.
    setSelectedIndex(lineWidth);
  }

  public void setCellColor(Color color) {
    // The renderer reads this field on every paint, so the new color shows on the next repaint.
    m_cellColor = color;
  }

  //------------------------------------------------------------------------
  // 								Member Class
  //------------------------------------------------------------------------

  //the color to be replaced (255, 0, 255)
  private static class Filter extends RGBImageFilter {
    public Filter() {
      _sCOLOR = new Color(255, 0, 255).getRGB();
      // Allowing index color model filtering lets indexed images be recolored through their
      // palette entries instead of pixel by pixel, which gives the same result because filterRGB
      // ignores x and y.
      canFilterIndexColorModel = true;
    }

    public void setColor(Color color) {
      Color c = color;
      // A null color maps to 0, a fully transparent ARGB value, so key-colored pixels vanish.
      _color = c == null ? 0 : c.getRGB();
    }

    // only replace the key color
    public int filterRGB(int x, int y, int rgb) {
      // The comparison includes alpha and is exact, so pixels only close to the key color stay as
      // they are.
      if (rgb == _sCOLOR)
        return _color;
      return rgb;
    }

    private int _color;
    private final int _sCOLOR;
  } //Filter

  //include the line samples besides the index.
  static class CellRenderer
    extends JLabel
    implements ListCellRenderer {

    public CellRenderer(LineWidthIncludingNoneForHeader comboBox) {
      this.comboBox = comboBox;
      setOpaque(true);

    }

    public Component getListCellRendererComponent(
      JList list,
      Object value,
      int index,
      boolean isSelected,
      boolean cellHasFocus) {

      if (value == null) {
        this.setText("");
        this.setIcon(null);
        return this;
      }

      int tmpIndex = 0;
      try {
        // Values that are not numeric strings render as an empty cell with no icon.
        tmpIndex = new Integer((String) value).intValue();
      } catch (Exception e) {
        this.setText("");
        this.setIcon(null);
        return this;
      }

      if (isSelected) {
        setBackground(list.getSelectionBackground());
        setForeground(list.getSelectionForeground());
      } else {
        setBackground(list.getBackground());
        setForeground(list.getForeground());
      }

      String gifFileName = "";
      // Example: item "3" gives images/Line3.gif, while items 5 to 9 are switched to named pattern
      // images. The name built for item 0 is never loaded, because that item shows text only.
      gifFileName = new StringBuffer("images/Line").append(tmpIndex).append(".gif").toString();
      if (tmpIndex == 5)
        gifFileName = "images/dot.gif";
      else if (tmpIndex == 6)
        gifFileName = "images/dash.gif";
      else if (tmpIndex == 7)
        gifFileName = "images/dashDot.gif";
      else if (tmpIndex == 8)
        gifFileName = "images/dashDotDot.gif";
      else if (tmpIndex == 9)
        gifFileName = "images/double.gif";

      //text display for "None"
      this.setText("");
      this.setIcon(null);
      if (tmpIndex == 0) {
        this.setText(comboBox.rBundle.getString("NoLine"));
      } else {
        Color cellColor;
        //if the background is black, the line sample, black
        //would not be shown. Set the line sample color as
        // white if the background is black.
        if (getBackground() != null
          && getBackground().getRGB() == comboBox.m_cellColor.getRGB()) {
          if (getBackground().getRGB() != Color.black.getRGB())
            cellColor = Color.black;
          else {
            cellColor = Color.white;
          }
        } else {
          cellColor = comboBox.m_cellColor;
        }
        try {
          // The image is looked up relative to the class loaded by this name. A
          // ClassNotFoundException reaches the caller unchanged through rethrow, without being
          // declared.
          setIcon(
            comboBox._getColorIcon(
              ImageUtils.getImageResource(
                Class.forName("oracle.dss.gridView.gui.LineWidthIncludingNone"),
                gifFileName),
              cellColor));
        } catch (ClassNotFoundException e) {
          throw rethrow(e);
        }
      }

      // set accessible names
      if (tmpIndex == 0) {
        this.getAccessibleContext().setAccessibleName(
          comboBox.rBundle.getString("NoLine"));
      } else if (tmpIndex == 5) {
        this.getAccessibleContext().setAccessibleName(
          comboBox.rBundle.getString("LineWidthDottedLine"));
      } else {
        // Items 6 to 9 get a null accessible name.
        switch (tmpIndex) {
          case 1 :
            this.getAccessibleContext().setAccessibleName(
              comboBox.rBundle.getString("LineWidth1"));
            break;
          case 2 :
            this.getAccessibleContext().setAccessibleName(
              comboBox.rBundle.getString("LineWidth2"));
            break;
          case 3 :
            this.getAccessibleContext().setAccessibleName(
              comboBox.rBundle.getString("LineWidth3"));
            break;
          case 4 :
            this.getAccessibleContext().setAccessibleName(
              comboBox.rBundle.getString("LineWidth4"));
            break;
          default :
            this.getAccessibleContext().setAccessibleName(null);
            break;
        }
      }

      //set min/max/pref size
      setMinimumSize(new Dimension(115, this.getMinimumSize().height));
      // Each cell is fixed at 115 pixels wide and keeps its computed height.
      setPreferredSize(new Dimension(115, this.getPreferredSize().height));
      setMaximumSize(new Dimension(115, this.getMaximumSize().height));

      return this;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
    }

    private LineWidthIncludingNoneForHeader comboBox;

  } //CellRenderer

  // uses a popup with a fixed width
  static class MyWindowsComboBoxUI extends WindowsComboBoxUI {
    MyWindowsComboBoxUI(LineWidthIncludingNoneForHeader owner) {
      this.owner = owner;
    }

    protected ComboPopup createPopup() {
      // The popup receives the combo box through the comboBox field inherited from the basic UI,
      // which is set when the UI is installed.
      return new MyComboPopup(null, comboBox);
    }

    LineWidthIncludingNoneForHeader owner;
  } //MyWindowsComboBoxUI

  // uses a popup with a fixed width
  static class MyMetalComboBoxUI extends MetalComboBoxUI {
    MyMetalComboBoxUI(LineWidthIncludingNoneForHeader owner) {
      this.owner = owner;
    }

    protected ComboPopup createPopup() {
      return new MyComboPopup(null, comboBox);
    }

    LineWidthIncludingNoneForHeader owner;
  }

  // uses a popup with a fixed width
  static class MyMotifComboBoxUI extends MotifComboBoxUI {
    MyMotifComboBoxUI(LineWidthIncludingNoneForHeader owner) {
      this.owner = owner;
    }

    protected ComboPopup createPopup() {
      return new MyComboPopup(null, comboBox);
    }

    LineWidthIncludingNoneForHeader owner;
  }

  // popup that is 130 pixels wide regardless of the combo box width
  static class MyComboPopup extends BasicComboPopup {
    public MyComboPopup(LineWidthIncludingNoneForHeader comboBox, JComboBox cBox) {
      super(cBox);
      this.comboBox = cBox;
    }

    public void show() {
      // The popup is sized to 130 pixels wide and tall enough for the maximum row count, then
      // placed at the combo box's left edge just below it. computePopupBounds may shift it to keep
      // it on screen.
      Dimension popupSize = comboBox.getSize();
      popupSize.setSize(
        130,
        getPopupHeightForRowCount(comboBox.getMaximumRowCount()));
      scroller.setMaximumSize(popupSize);
      scroller.setPreferredSize(popupSize);
      scroller.setMinimumSize(popupSize);
      Rectangle popupBounds =
        computePopupBounds(
          0, //px
          comboBox.getBounds().height,
          popupSize.width,
          popupSize.height);
      // The popup copies the combo box's lightweight setting before it is shown.
      setLightWeightPopupEnabled(comboBox.isLightWeightPopupEnabled());
      show(comboBox, popupBounds.x, popupBounds.y);
    }

    JComboBox comboBox;
  }

  private ResourceBundle rBundle = null;
  private Filter _filter = new Filter();
  private CellRenderer renderer;

  // guards setLocale, which the super constructor may call before construction completes
  private boolean superCalled = false;
  // cached cell color
  protected Color m_cellColor;
  protected Color m_background;

}
