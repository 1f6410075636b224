/*
 * Offers a ten-entry line style combo box: entry 0 is shown as the localized "no line" text, and
 * entries 1 to 9 are shown as recolored line images. The constructor fills the items "0" to "9",
 * sizes the box from the width of the NoLine text, and replaces the look-and-feel UI with a
 * subclass whose popup is fixed at 130 pixels wide. CellRenderer picks the image for each index,
 * recolors its placeholder pixels through the shared Filter with a color it derives from
 * m_cellColor and the row background, and sets an accessible name. The selected index is the
 * stored value itself.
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

/**
 * Line style chooser: index 0 is "no line", 1 to 4 are widths, 5 to 9 are patterned lines.
 */
class LineWidthIncludingNone extends JComboBox
{
  public LineWidthIncludingNone()
  {
    super();

		// setLocale returns early until this flag is set, so a call made before this point skips
		// the bundle reload and resizing.
		superCalled = true;


    updateResourceBundle( null );

    m_cellColor = getBackground();
    m_background = m_cellColor;

    // The items are "0" to "9", so the selected index equals the line style.
    for (int i = 0; i <= 9; i++) {
      addItem(new Integer(i).toString());
    }
    renderer = new CellRenderer( this );
    setRenderer(renderer);

    // The width is the NoLine text's pixel width plus 25, and the height is 25. All three sizes
    // are pinned to this value.
    int width = getToolkit().getFontMetrics(getFont()).stringWidth(rBundle.getString("NoLine"));
    setPreferredSize(new Dimension(width + 25, 25));
    setMinimumSize(this.getPreferredSize());
    setMaximumSize(this.getPreferredSize());

    // The UI is replaced after the renderer is installed, so a replaced UI builds its popup as a
    // MyComboPopup.
    setUI(getComboBoxUI());
  }
  public void cleanUp()
  {
      // Empties the model and drops the renderer and filter; the combo box must not be rendered
      // afterwards, because rendering reads _filter.
      this.removeAllItems();
      this.setRenderer(null);
      renderer = null;
      
      _filter = null;
  }

  /**
   * Only the Windows, Motif and Metal UIs are replaced. Any other look and feel keeps the UI that
   * UIManager supplies, together with its own popup.
   */
  private ComboBoxUI getComboBoxUI() {
	ComboBoxUI cui = (ComboBoxUI) (UIManager.getUI(this));
	if (cui instanceof com.sun.java.swing.plaf.windows.WindowsComboBoxUI) {
		return new MyWindowsComboBoxUI(this);
	} else if (cui instanceof com.sun.java.swing.plaf.motif.MotifComboBoxUI) {
		return new MyMotifComboBoxUI(this);
	} else if (cui instanceof javax.swing.plaf.metal.MetalComboBoxUI) {
		return new MyMetalComboBoxUI(this);
	}	
	return cui;
  }

    private void updateResourceBundle(Locale loc) {
	if (loc != null) {
	    rBundle = ResourceBundle.getBundle("oracle.dss.gridView.gui.resource.GridviewGUIBundle", loc);
	} else {
	    rBundle = ResourceBundle.getBundle("oracle.dss.gridView.gui.resource.GridviewGUIBundle");
	}
    }
    private Icon _getColorIcon(Image image, Color color) 
    {
            // The color is passed on each call and overwrites the shared filter's color for this
            // render.
            _filter.setColor(color);
            Image newImage = _createFilteredImage(image, _filter);
            return new ImageIcon(newImage);
    }
    
    private static Image _createFilteredImage(Image baseImage, 
                                              ImageFilter imageFilter) 
        {
            ImageProducer prod = new FilteredImageSource(baseImage.getSource(), 
                                                         imageFilter);
        return 
        Toolkit.getDefaultToolkit().createImage(prod); 
    }

  public void setLocale(Locale loc) {
	super.setLocale(loc);
	if (!superCalled) {
		return;
	}
	
	updateResourceBundle(loc);
	// Uses the same sizing as the constructor, but with a height of 23 instead of 25.
	int width = getToolkit().getFontMetrics(this.getFont()).stringWidth(rBundle.getString("NoLine"));
	setPreferredSize(new Dimension(width + 25, 23));
	setMinimumSize(this.getPreferredSize());
	setMaximumSize(this.getPreferredSize());
  }

  public int getLineWidth ()
  {
    // The index is returned as is: 0 means no line, 1 to 4 are widths, and 5 to 9 are patterns.
    return this.getSelectedIndex();
  }

  public void setLineWidth (int lineWidth)
  {
    // The value goes straight to the index; -1 clears the selection, as JComboBox defines.
    this.setSelectedIndex(lineWidth);
  }

  public void setCellColor (Color color)
  {
    // Unlike LineWidth, this stores the color without any contrast check and does not repaint. The
    // check happens per cell in the renderer.
    m_cellColor = color;
  }

  static class CellRenderer extends JLabel implements ListCellRenderer
  {
	final LineWidthIncludingNone owner;
	public CellRenderer( final LineWidthIncludingNone owner ) {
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
		// A null value, as when no item is selected, renders as an empty cell.
		if (value == null)
    	{
			this.setText("");
			this.setIcon(null);
			return this;
    	}
	int tmpIndex = 0;
	// A value that does not parse as an integer also renders as an empty cell.
	try{
		tmpIndex = (new Integer((String ) value)).intValue();
	}catch (Exception e){
			this.setText("");
			this.setIcon(null);
			return this;
       }
    	
      // List colors are used, so the highlight follows the look and feel, and the background set
      // here feeds the contrast check below.
      if (isSelected)
      {
        setBackground (list.getSelectionBackground ());
        setForeground (list.getSelectionForeground ());
      }
      else
      {
        setBackground (list.getBackground ());
        setForeground (list.getForeground ());
      }

			String gifFileName = "";

			// The LineN.gif default covers indexes 1 to 4; indexes 5 to 9 switch to pattern
			// images, so 7 gives images/dashDot.gif.
			gifFileName = "images/Line" + tmpIndex + ".gif";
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

			this.setText("");
      		this.setIcon(null);
			if (tmpIndex == 0)
			{
        		this.setText(owner.rBundle.getString("NoLine"));
			}
			else {
        		Color cellColor;
          		// If the row background matches the cell color, black or white is chosen by
          		// comparing the background's RGB with a fixed value; otherwise the cell color is
          		// used as is.
          		if(this.getBackground() != null && this.getBackground().getRGB() == owner.m_cellColor.getRGB())
          		{
            		if(this.getBackground().getRGB() != -16777216){
              			cellColor = Color.black;
            		}else{
              			cellColor = Color.white;
            		}
          		}else{
            		cellColor = owner.m_cellColor;
          		}
        		this.setIcon(owner._getColorIcon(ImageUtils.getImageResource(oracle.dss.gridView.gui.LineWidthIncludingNone.class,gifFileName), cellColor));
			}

			// Accessible names come from the bundle for 0 to 5. Other values clear the name.
			if (tmpIndex == 0)
				{
        		this.getAccessibleContext().setAccessibleName(owner.rBundle.getString("NoLine")); 
			}
         	else if (tmpIndex == 5)
             		{
        		this.getAccessibleContext().setAccessibleName(owner.rBundle.getString("LineWidthDottedLine"));
            	} 
        	else
             		{
                	switch (tmpIndex)
                			{
                   			case 1:
						this.getAccessibleContext().setAccessibleName(owner.rBundle.getString("LineWidth1"));
						break;
                   			case 2:
						this.getAccessibleContext().setAccessibleName(owner.rBundle.getString("LineWidth2"));
						break;
                   			case 3:
						this.getAccessibleContext().setAccessibleName(owner.rBundle.getString("LineWidth3"));
						break;
                   			case 4:
						this.getAccessibleContext().setAccessibleName(owner.rBundle.getString("LineWidth4"));
						break;
                   			default:
						this.getAccessibleContext().setAccessibleName(null);
                        			break;
                			}
        		}


        // A fixed width of 115 keeps the rows uniform inside the 130-pixel popup.
        setMinimumSize(new Dimension(115,this.getMinimumSize().height));
        setPreferredSize(new Dimension(115,this.getPreferredSize().height));
        setMaximumSize(new Dimension(115,this.getMaximumSize().height));
      return this;
    }
  }
  
  private ResourceBundle rBundle = null;
  /**
   * No owner is passed; the color arrives on each render through setColor(Color).
   */
  private Filter _filter = new Filter(null);
  private CellRenderer renderer;
	private boolean superCalled = false;

	/**
	 * Replaces the magenta placeholder pixels of the line images with the given color.
	 */
	private static class Filter  extends RGBImageFilter 
  	{
    		private int _color;
    		private final int _sCOLOR; 
		final LineWidthIncludingNone owner;
		public Filter(final LineWidthIncludingNone owner){
			this.owner = owner;
	    		_sCOLOR = (new Color(255, 0, 255)).getRGB();
	    		canFilterIndexColorModel =true;
		}

    		public void setColor(Color color)
    		{
			Color c = color;
			// A null color gives 0, so placeholder pixels become fully transparent.
			_color = (c == null? 0 : c.getRGB());
    		}
	    
    		public int filterRGB(int x, int y, int rgb)
   		{
			// Only pixels exactly equal to opaque magenta are replaced; every other pixel passes
			// through.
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

	static class MyWindowsComboBoxUI extends WindowsComboBoxUI {
		final LineWidthIncludingNone owner;
		MyWindowsComboBoxUI(LineWidthIncludingNone owner) {
			super();
			this.owner = owner;
		}
	    	/**
	    	 * The popup needs only the combo box, which is taken from the UI's comboBox field.
	    	 */
	    	protected ComboPopup createPopup() {
			return new MyComboPopup(null, comboBox);
	    	}
	}

	static class MyMetalComboBoxUI extends MetalComboBoxUI {
		final LineWidthIncludingNone owner;
		MyMetalComboBoxUI(LineWidthIncludingNone owner) {
			super();
			this.owner = owner;
		}
	    	protected ComboPopup createPopup() {
			return new MyComboPopup(null, comboBox);
	    	}
	}

	static class MyMotifComboBoxUI extends MotifComboBoxUI {
		final LineWidthIncludingNone owner;
		MyMotifComboBoxUI(LineWidthIncludingNone owner) {
			super();
			this.owner = owner;
		}
	    	protected ComboPopup createPopup() {
			return new MyComboPopup(null, comboBox);
	    	}
	}

	static class MyComboPopup extends BasicComboPopup {
		final LineWidthIncludingNone owner;
		JComboBox comboBox;
		public MyComboPopup(final LineWidthIncludingNone owner, JComboBox cBox){
			super(cBox);
			this.owner = owner;
			this.comboBox = cBox;
		}
		public void show() {
        		Dimension popupSize = comboBox.getSize();
			// The popup is 130 pixels wide regardless of the combo width, and tall enough for
			// getMaximumRowCount rows. With JComboBox's default of 8, two of the ten items scroll.
			popupSize.setSize(130, getPopupHeightForRowCount(comboBox.getMaximumRowCount()));
        		scroller.setMaximumSize(popupSize);
        		scroller.setPreferredSize(popupSize);
        		scroller.setMinimumSize(popupSize);
        		// The popup is placed at y equal to the combo's height, so it opens directly below
        		// the box; computePopupBounds can shift it to fit the screen.
        		Rectangle popupBounds = computePopupBounds(0,
                			comboBox.getBounds().height, popupSize.width,
                			popupSize.height);
        		// The popup copies the combo box's lightweight-popup setting before it is shown.
        		setLightWeightPopupEnabled(comboBox.isLightWeightPopupEnabled());
        		show(comboBox, popupBounds.x, popupBounds.y);
		}
	}
}
