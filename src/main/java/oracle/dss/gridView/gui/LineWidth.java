/*
 * Offers a combo box of six line widths, each shown as an icon rather than text. The constructor
 * fills the items "1" to "6", installs CellRenderer and fixes the size. The renderer loads
 * images/LineN.gif for each item and recolors its magenta pixels through the single shared Filter,
 * which takes its color from m_cellColor as set by setCellColor. The selected index i stands for
 * width i+1. Releasing Enter closes the popup.
 */
package oracle.dss.gridView.gui;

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
 * The line width is represented in pixels with the maximum value of 6.
 */
public class LineWidth  extends JComboBox
{
  public LineWidth()
  {
    super();

    // With a null locale the bundle is resolved for the default locale; setLocale reloads it
    // later.
    updateResourceBundle( null );

    // Before any setCellColor call, the cell color is the component background, so placeholder
    // pixels take that color.
    m_cellColor = getBackground();
    m_background = m_cellColor;

    // The items are the strings "1" to "6", so index i holds width i+1; getLineWidth and
    // setLineWidth rely on this mapping.
    for (int i = 1; i < 7; i++) {
      addItem(new Integer(i).toString());
    }
    this.setMaximumRowCount(6);

    CellRenderer renderer = new CellRenderer( this );
    setRenderer(renderer);

    setPreferredSize(new Dimension(110, 25));
    setMinimumSize(this.getPreferredSize());
    setMaximumSize(this.getPreferredSize());

    // Hides the popup when Enter is released, so a keyboard choice also closes the list.
    m_keyListener = new KeyAdapter()
    {
      public void keyReleased( KeyEvent e )
      {
        if( e.getKeyCode() == KeyEvent.VK_ENTER )
        {
          hidePopup();
        }
      }
    };

    this.addKeyListener( m_keyListener );

  }

  /**
   * Update the resourc-bundle when the component's Locale changes
   */

    private void updateResourceBundle(Locale loc) {
	if (loc != null) {
	    rBundle = ResourceBundle.getBundle("oracle.dss.gridView.gui.resource.GridviewGUIBundle", loc);
	} else {
	    rBundle = ResourceBundle.getBundle("oracle.dss.gridView.gui.resource.GridviewGUIBundle");
	}
    }

    private Icon _getColorIcon(Image image) 
    {
            // setColor reads the owner's m_cellColor on each call, so every icon uses the color
            // current when its cell is rendered.
            _filter.setColor();
            Image newImage = _createFilteredImage(image, _filter);
            return new ImageIcon(newImage);
    }
    
    private static Image _createFilteredImage(Image baseImage, 
                                              ImageFilter imageFilter) 
        {
            // The filter is applied through a FilteredImageSource, and the Toolkit builds a new
            // image from that producer, leaving the source image as it was.
            ImageProducer prod = new FilteredImageSource(baseImage.getSource(), 
                                                         imageFilter);
        return 
        Toolkit.getDefaultToolkit().createImage(prod); 
    }

    public void setLocale(Locale loc) {
	super.setLocale(loc);
	updateResourceBundle(loc);
    }


  public int getLineWidth ()
  {
    // Index 0 holds width 1, so index 2 returns 3; with nothing selected the index is -1 and the
    // result is 0.
    return this.getSelectedIndex() + 1;
  }

  public void setLineWidth (int lineWidth)
  {
    // A positive width selects index width-1, so 4 selects index 3. Zero selects width 1. A
    // negative value leaves the selection unchanged.
    if (lineWidth > 0)
    {
      this.setSelectedIndex (lineWidth-1);
    }
    else if (lineWidth == 0)
    {
      this.setSelectedIndex (0);
    }
  }

  static class CellRenderer extends JLabel implements ListCellRenderer
  {

		final LineWidth owner;
		public CellRenderer( final LineWidth owner ) {
			this.owner = owner;
			setOpaque(true);
		}
		
    public Component getListCellRendererComponent(
      JList list,
      Object value,
      int index,
      boolean isSelected,
      boolean cellHasFocus)
    {
    	if( isSelected) 
      {
        this.setBackground(Color.blue); 
      } else {
          this.setBackground(Color.white);
      }
      String gifFileName = "";
        // The value is one of the constructor's digit strings; "3", for example, yields
        // images/Line3.gif.
        int line = (new Integer((String ) value)).intValue();
        this.setText("");
        gifFileName = "images/Line" + line + ".gif";
        setIcon(owner._getColorIcon(ImageUtils.getImageResource(oracle.dss.gridView.gui.LineWidth.class,gifFileName)));
        // A fixed width of 100 keeps every row equally wide, while the height still follows the
        // icon.
        setMinimumSize(new Dimension(100,this.getMinimumSize().height));
        setPreferredSize(new Dimension(100,this.getPreferredSize().height));
        setMaximumSize(new Dimension(100,this.getMaximumSize().height));
      return this;
    }
  }
  
  private ResourceBundle rBundle = null;
  private Filter _filter = new Filter(this);

  /**
   * Replaces the magenta placeholder pixels of the line images with the cell color.
   */
  private static class Filter  extends RGBImageFilter 
  {
    private int _color;
    private final int _sCOLOR; 
	
	final LineWidth owner;
	public Filter(final LineWidth owner)
    {
		this.owner = owner;
	    // The key is a full-alpha ARGB value, so only fully opaque magenta pixels match.
	    _sCOLOR = (new Color(255, 0, 255)).getRGB();
	    canFilterIndexColorModel =true;
    }
  
    public void setColor() 
    	{
        	// A null cell color gives 0, which as ARGB is fully transparent.
        	_color = (owner.m_cellColor == null? 0 : owner.m_cellColor.getRGB());
    	}
    
    public int filterRGB(int x, int y, int rgb)
    	{
    		if (rgb == _sCOLOR )
    		{
    			return _color;
    		}
    		else
    		{
    			return rgb;
    		}
    	}
  }
  protected Color m_cellColor;
  protected Color m_background;


  /**
   * Detaches the key listener, the renderer and the filter; call it only when the combo box is
   * being discarded, because _getColorIcon needs _filter.
   */
  public void cleanUp()
  {
        this.removeKeyListener( this.m_keyListener );
        this.m_keyListener = null;
        
        this.setRenderer(null);
        
        _filter = null;
  }

  private KeyListener m_keyListener;
  public void setCellColor (Color color)
  {
    // If the requested color equals the background, the icons would not show, so black or white is
    // chosen by comparing the background's RGB with a fixed value. repaint then re-renders the
    // icons.
    m_cellColor = color;
    if(this.getBackground() != null && this.getBackground().getRGB() == m_cellColor.getRGB())
    {
      if(this.getBackground().getRGB() != -16777216){
        m_cellColor = Color.black;
      }else{
        m_cellColor = Color.white;
      }
    }
    this.repaint();
  }

}
