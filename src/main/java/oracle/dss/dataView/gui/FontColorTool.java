/*
 * Provides a one-button toolbar that shows and edits the font (foreground) color of the dataview
 * component that is currently selected. The controller calls selectedAction for each selection
 * event. That method checks through isEnabled whether the component takes a font color, reads it
 * with getFontColor and loads it into the NewColorChoice button. When the user picks a color, the
 * button fires a "selectedColor" property change, which propertyChange writes back through
 * setFontColor and re-fires as PROPERTY_FONT_COLOR. The m_enable and m_bPause flags stop that
 * write-back while the tool sets the color itself, and Filter_Font recolors the button icon.
 */
package oracle.dss.dataView.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.olaf.OracleLookAndFeel;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.DataviewFont;
import oracle.dss.dataView.DataviewFontAttribute;
import oracle.dss.dataView.DataviewTitles;
import oracle.dss.dataView.GraphAttribute;
import oracle.dss.dataView.GridViewAttribute;
import oracle.dss.dataView.PageItemComponentHandle;
import oracle.dss.dataView.UIDataview;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.util.gui.BIColorChoice;
import oracle.dss.util.gui.FontButton;

public class FontColorTool extends JToolBar
    implements DataviewToolbarRollover, DataviewTool, PropertyChangeListener
{

  public static final String PROPERTY_FONT_COLOR = "FontColor";

  public FontColorTool()
  {
    // Field initializers run only after the JToolBar constructor returns, so any setLocale call
    // made during super() sees false here and returns before touching the not-yet-built button.
    m_bSuperCalled = true;

    m_fontColor = new NewColorChoice(this);
		Icon icon = m_fontColor.getColorIcon();
    	m_fontColor.setIcon( icon );
    	// The cast holds because getColorIcon always returns an ImageIcon; the disabled icon is
    	// derived from that freshly colored image.
    	m_fontColor.setDisabledIcon( new ImageIcon( ImageUtils.createDisabledImage( ((ImageIcon)m_fontColor.getIcon()).getImage() ) ) );

		// The tool starts with this fixed color selected, the same color getDisabledIcon paints
		// with.
		m_fontColor.setSelectedColor(new Color(153, 153, 153));
    m_fontColor.addPropertyChangeListener(this);
		// the tool starts disabled, without a painted border
    m_fontColor.setEnabled(false);
    m_fontColor.setBorderPainted(false);

    add(m_fontColor);

    setBorder(null);

    // Load the resource bundle for the locale.
    updateResourceBundle(Locale.getDefault());
    
		// rBundle must be loaded by the line above first; getString throws
		// MissingResourceException if a key is absent.
		m_fontColor.setToolTipText(rBundle.getString("FontColor"));
 		m_fontColor.getAccessibleContext().setAccessibleName(rBundle.getString("FontColorButton"));

		// Outside the OracleLookAndFeel, the inner part of a compound border is dropped, the
		// height is fixed at 24 pixels and a mouse listener paints the border itself.
		if (!(UIManager.getLookAndFeel() instanceof OracleLookAndFeel))
		{
			if ((m_fontColor.getBorder() != null) && (m_fontColor.getBorder() instanceof CompoundBorder))
        m_fontColor.setBorder(new CompoundBorder(((CompoundBorder)m_fontColor.getBorder()).getOutsideBorder(), null));
    	m_fontColor.setPreferredSize(new Dimension(m_fontColor.getPreferredSize().width, 24));
			m_mouseListener = new MouseAdapter()
      {
        /**
         * Invoked when the mouse enters a component. Do not set the border to true, unless 
				 * toolbar rollovers are not enabled. When the application already turns the  
				 * border on, it stays that way.
         * @param e A MouseEvent object describing the event
         */
        public void mouseEntered(MouseEvent e)
        {
 					// The border shows on hover only when rollover icons are off; for a disabled
 					// button the following check overrides this, so its border tracks isSelected
 					// instead.
 					if (!isRolloverIconEnabled())
 			    	m_fontColor.setBorderPainted(true);
  			    // when disabled, the border follows the selection state
 			    if (!m_fontColor.isEnabled())
 		    		m_fontColor.setBorderPainted(m_fontColor.isSelected());
      	}

    		/**
       	 * Invoked when the mouse exits a component. Do not set the border to true, unless 
			   * toolbar rollovers are not enabled. When the application already turns the  
				 * border on, it stays that way.
         * @param e A MouseEvent object describing the event
    		 */
    		public void mouseExited(MouseEvent e)
    		{
    			// Only an enabled button resets its border on exit, and only when rollover icons
    			// are off.
    			if (!isRolloverIconEnabled())
     		    if (m_fontColor.isEnabled())
    			    m_fontColor.setBorderPainted(m_fontColor.isSelected());
    		}
			};
    	m_fontColor.addMouseListener(m_mouseListener);
		}
	}

  public void setLocale(Locale l)
  {
    super.setLocale(l);

    // Calls made before the constructor body ran would find m_fontColor null, so they stop after
    // updating the component locale.
    if (!m_bSuperCalled)  return;

    updateResourceBundle(l);
	    
		m_fontColor.setToolTipText(rBundle.getString("FontColor"));
 		m_fontColor.getAccessibleContext().setAccessibleName(rBundle.getString("FontColorButton"));
  }

  /**
   * Entry point from the controller: either enables the button and loads the selection's color, or
   * disables it and clears the stored selection.
   */
  public void selectedAction(ControllerEvent ce, UIDataview uid, ToolBar tb)
  {
    ComponentHandle ch = null;
    Object     component = null;
    int        nSelCount = 0;

    // The dataview is stored before the null check, so isEnabled, getFontColor and setFontColor
    // use the latest dataview even after an empty event; uid itself must be non-null when ce is
    // non-null.
    m_currentDataview = uid;

    if (ce == null)  return;
    m_fontColor.setCustomColorsEnabled(uid.isCustomColorsEnabled());

    ch = ce.getComponentHandle();

	  // A graph selection without a component object counts as no selection.
	  if ((ch == null) || ((m_currentDataview instanceof GraphAttribute) && (ch.getComponent() == null)))
	  {
      m_selectedObject = null;  
      m_fontColor.setEnabled(false);  
  
      return;
    }

    component = ch.getComponent();
	  // While false, propertyChange ignores the setSelectedColor calls below, so the color just
	  // read is not written back to the same component.
	  m_enable = false;
    if (isEnabled(ce.getComponentHandle()))
	  {
      m_selectedObject = component;
			m_selectedComponentHandle = ce.getComponentHandle();
      m_fontColor.setEnabled(true);

      // getFontColor depends on m_selectedObject and m_selectedComponentHandle set just above.
      Color fnColor = getFontColor();

      // Without a custom palette, a color missing from the palette is added so it shows exactly;
      // with a custom palette the nearest palette color is shown instead, so the button can differ
      // from the real font color.
      if (!m_colorPaletteSet)
      {
        if (!NewColorChoice.isColorInPalette(m_fontColor.getColorPalette(), fnColor))
          m_fontColor.setColorPalette(FontButton.getNewColorPalette(m_fontColor.getColorPalette(), fnColor, m_colorPaletteSet));

        m_fontColor.setSelectedColor(fnColor);
      }
      else
        m_fontColor.setSelectedColor(m_fontColor.getClosestColor(fnColor));
	  	// Keeps the exact color so setColorPalette can restore it when the palette changes.
	  	m_fnColor = fnColor;    
			m_fontColor.updateIconColor();
	  }
	  else
    {
      m_fontColor.setEnabled(false);
      m_selectedObject = null;
      m_selectedComponentHandle = null;
    }
    m_enable = true;
  }
  
  /**
   * A null model means no custom palette; any other model makes later selections snap to its
   * closest color.
   */
  public void setColorPalette(TwoDModel model)
  {
    if (model == null)
    	m_colorPaletteSet = false;
		else
    	m_colorPaletteSet = true;
		
    m_bPause = true;
    if (m_fnColor == null)
    {
			// select the first color of the current palette
      Color color = (Color) m_fontColor.getColorPalette().getData(0, 0);
      m_fontColor.setSelectedColor(color);
		}
		
    if (m_fnColor != null)
    {
      // keep the current font color across the palette change
      Color fnColor = new Color(m_fnColor.getRGB());
			
      Color color = (Color) m_fontColor.getColorPalette().getData(0, 0);
      m_fontColor.setSelectedColor(color);
			
			// The same exact-or-closest rule as in selectedAction is applied against the new
			// palette.
			m_fontColor.setColorPalette(model);
			
      if (!m_colorPaletteSet)
      {
       	if (!NewColorChoice.isColorInPalette(m_fontColor.getColorPalette(), fnColor))
          m_fontColor.setColorPalette(FontButton.getNewColorPalette(m_fontColor.getColorPalette(), fnColor, m_colorPaletteSet));

        m_fontColor.setSelectedColor(fnColor);
      }
      else
        m_fontColor.setSelectedColor(m_fontColor.getClosestColor(fnColor));
		}
		else
		{
			// With no color ever read, the new palette is installed with no selection.
			m_fontColor.setColorPalette(model);
			m_fontColor.setSelectedColor(null);
		}
    m_bPause = false;  

  }

  public TwoDModel getColorPalette()
  {
    return m_fontColor.getColorPalette();
  }

  public void propertyChange(PropertyChangeEvent pce)
  {
    // m_bPause covers palette swaps and m_enable covers selection loads; either one blocks the
    // write-back.
    if (m_bPause)  return;

    if ((pce == null) || !m_enable)  return;

   	if (pce.getSource().equals(m_fontColor) && pce.getPropertyName().equals("selectedColor"))
    {
		  // With no component selected, only the icon follows the new color.
		  if (m_selectedComponentHandle != null)
		  {
        m_fnColor = m_fontColor.getSelectedColor();
        setFontColor(m_fontColor.getSelectedColor());
	      // Re-fires the button's old and new values under this toolbar's property name for
	      // outside listeners.
	      firePropertyChange(FontColorTool.PROPERTY_FONT_COLOR, pce.getOldValue(), pce.getNewValue());
			}
			m_fontColor.updateIconColor();
		}
	}

  public void update()
  {
    // This can only turn the button off; selectedAction is what turns it back on.
    m_fontColor.setEnabled( isEnabled() && m_fontColor.isEnabled() );
  }

  /**
   * Load the resource bundle for the given locale
   * @param l the locale to use for this toolbar
   */
  private void updateResourceBundle(Locale l)
  {
    // A null locale falls back to the lookup for the default locale.
    if (l != null)
      rBundle = ResourceBundle.getBundle("oracle.dss.dataView.gui.resource.DataviewGUIBundle", l);
    else
      rBundle = ResourceBundle.getBundle("oracle.dss.dataView.gui.resource.DataviewGUIBundle");
  }

  /**
   * Remove any listeners and such from the tool.
   */
  public void cleanUp()
  {
    // After this method m_fontColor is null and every other method that uses it would throw
    // NullPointerException, so it must be the last call on the tool.
    m_fontColor.dispose();

		m_fontColor.removeMouseListener(m_mouseListener);
    m_fontColor.removePropertyChangeListener(this);
    remove(m_fontColor);

    m_fontColor._filter = null;
    m_fontColor = null;
    rBundle = null;
  }

  /**
   * Enabling rebuilds all icons, including the rollover ones; disabling reloads the plain image
   * and removes the rollover icons.
   */
  public void setRolloverIconEnabled(boolean bEnabled)
  {
    m_bRolloverIconEnabled = bEnabled;

		if (bEnabled)
			m_fontColor.updateIconColor();
		else
    {
    	m_fontColor.setIcon( m_fontColor.getColorIcon() );
      m_fontColor.setRolloverIcon( null );
      m_fontColor.setRolloverSelectedIcon( null );
    }
  }

  public boolean isRolloverIconEnabled()
  {
    return m_bRolloverIconEnabled;
  }

  private ImageIcon makeImage(String name)
  {
    return new ImageIcon(ImageUtils.getImageResource(ToolBar.class, name));
  }

  /**
   * Determine whether the selected object is valid for this toolbar item
   * @param ch the component handle to check for validity
   * @return true if the selected object is valid for this toolbar
   */
  private boolean isEnabled(ComponentHandle ch)
  {
    if (ch == null)  return false;
    
		// Handles with IDs 6, 7 and 8 are accepted for any dataview; getFontColor and setFontColor
		// cast their component to DataviewTitles. The later checks run in the same order as
		// getFontColor, so the branch that enabled the tool is the one that reads the color.
		if ((ch.getID() == 6) ||
        (ch.getID() == 7) ||
        (ch.getID() == 8))  return true;

    if ((m_currentDataview instanceof GridViewAttribute) &&
        (((GridViewAttribute)m_currentDataview).getComponentViewStyle(ch) != null))
      return true;
    else if ((m_currentDataview instanceof GraphAttribute) && (ch instanceof PageItemComponentHandle) &&
             (((GraphAttribute)m_currentDataview).getComponentViewStyle(ch) != null))
      return true;
  	else if (ch.getComponent() instanceof DataviewFontAttribute)
      return true;
    else
      return false;
  }

  private Color getFontColor()
  {
    // White is returned only when no branch matches.
    if ((m_selectedComponentHandle.getID() == 6) ||
        (m_selectedComponentHandle.getID() == 7) ||
        (m_selectedComponentHandle.getID() == 8))
      return ((DataviewTitles)m_selectedObject).getForeground();
		else if ((m_currentDataview instanceof GridViewAttribute) &&
          (((GridViewAttribute)m_currentDataview).getComponentViewStyle(m_selectedComponentHandle) != null))
		{
       	ViewStyle viewStyle = ((GridViewAttribute) m_currentDataview).getComponentViewStyle(m_selectedComponentHandle);
       	return viewStyle.getForeground();
		}
		else if ((m_currentDataview instanceof GraphAttribute) && (m_selectedComponentHandle instanceof PageItemComponentHandle) &&
          (((GraphAttribute)m_currentDataview).getComponentViewStyle(m_selectedComponentHandle) != null))
		{
			ViewStyle viewStyle = ((GraphAttribute) m_currentDataview).getComponentViewStyle(m_selectedComponentHandle);
       	return viewStyle.getForeground();
 		} 
  	else if (m_selectedObject instanceof DataviewFontAttribute)
    {
      return ((DataviewFontAttribute)m_selectedObject).getDataviewFont().getGraphFontColor();
  	}
    else
      // default when no font color is available
      return Color.white;
	}

	/**
	 * The branches mirror getFontColor; the grid and graph paths apply a new ViewStyle that
	 * carries only the foreground color.
	 */
	private void setFontColor(Color fontColor)
  {
		if ((m_selectedComponentHandle.getID() == 6) ||
        (m_selectedComponentHandle.getID() == 7) ||
        (m_selectedComponentHandle.getID() == 8))
		    ((DataviewTitles)m_selectedObject).setForeground(fontColor);
		else if (m_currentDataview instanceof GridViewAttribute)
		{
	      ViewStyle viewStyle = new ViewStyle();
        viewStyle.setForeground(fontColor);
        ((GridViewAttribute)m_currentDataview).applyViewStyle(m_selectedComponentHandle, viewStyle);
    }
		else if ((m_currentDataview instanceof GraphAttribute) && (m_selectedComponentHandle instanceof PageItemComponentHandle) &&
      (((GraphAttribute)m_currentDataview).getComponentViewStyle(m_selectedComponentHandle) != null))
		{
	      ViewStyle viewStyle = new ViewStyle();
        viewStyle.setForeground(fontColor);
        ((GraphAttribute)m_currentDataview).applyViewStyle(m_selectedComponentHandle, viewStyle);
    }
  	else if (m_selectedObject instanceof DataviewFontAttribute)
    {
  		DataviewFont f = ((DataviewFontAttribute)m_selectedObject).getDataviewFont();
  		f.setGraphFontColor(fontColor);
  	}
	}


 	protected Object m_selectedObject = null;
	protected ComponentHandle m_selectedComponentHandle = null;
	protected UIDataview m_currentDataview = null;

	protected boolean m_colorPaletteSet = false;

	protected NewColorChoice m_fontColor = null;

	private ResourceBundle rBundle = null;

	protected boolean m_enable = true;
	protected Color m_fnColor = null;

  protected boolean m_bPause = false;
  protected boolean m_bRolloverIconEnabled = false;

	private MouseListener m_mouseListener;
  private boolean m_bSuperCalled = false;

  // overrides BIColorChoice.getColorIcon to use the font color image
	static class NewColorChoice extends BIColorChoice
  {
    final FontColorTool fontColorTool;

    Image image = null;

    protected Image m_fontColorImage = null;
    private Image m_fontColorImage1 = null;
    private String imageName;
    protected Image newImage = null;

	  /**
	   * _filter colors the normal and disabled icons and _filter1 colors the rollover icon, so
	   * setting one color never changes the other.
	   */
	  protected Filter_Font _filter = new Filter_Font(null);
    protected Filter_Font _filter1 = new Filter_Font(null);

  	NewColorChoice(FontColorTool fontColorTool)
    {
      this.fontColorTool = fontColorTool;
    }
    
    /**
     * Rebuilds the normal and disabled icons from the selected color, then filters a separate
     * image for the rollover states. That image is installed only while rollover icons are
     * enabled.
     */
    protected void updateIconColor()
    {
      setIcon( getColorIcon() );
      setDisabledIcon( new ImageIcon( ImageUtils.createDisabledImage( ((ImageIcon)getIcon()).getImage() ) ) );
	  	_filter1.setColor(getSelectedColor());
      m_fontColorImage1 = ImageUtils.getImageResource(ToolBar.class, "images/l_fontcolorwitharrow.gif");
      ImageProducer prod = new FilteredImageSource(m_fontColorImage1.getSource(), _filter1);
      newImage = Toolkit.getDefaultToolkit().createImage(prod);

    	if (fontColorTool.isRolloverIconEnabled())
      {
        setRolloverIcon( new ImageIcon( newImage ) );
        setRolloverSelectedIcon( new ImageIcon( newImage ) );
      }
    }

    /**
     * The image file depends on the rollover setting and is cached in m_fontColorImage, which is
     * reloaded only when the name changes or nothing is cached.
     */
    protected Icon getColorIcon()
    {
	  	_filter.setColor(getSelectedColor());
	  	Image image = null;
	  	String fileName = null;

      if (fontColorTool.isRolloverIconEnabled())
	  		fileName = "images/fontcolorwitharrow.gif";
	  	else
	  		fileName = "images/fontcolorwitharrow_18t.gif";

	  	// reload the image only when the file name changed
	  	if ((fileName != imageName) || (m_fontColorImage == null))
	  	{
        m_fontColorImage = ImageUtils.getImageResource(NewColorChoice.class, fileName);
	    	imageName = fileName;
      }

	    image = m_fontColorImage;

      ImageProducer prod = new FilteredImageSource(image.getSource(), _filter);
      newImage = Toolkit.getDefaultToolkit().createImage(prod);
      ImageIcon icon = new ImageIcon(newImage);
      return icon;
    }

    /**
     * Reuses the image cached by getColorIcon, which the constructor calls first. It changes
     * _filter's shared color, but getColorIcon resets that color each time before filtering.
     */
    public Icon getDisabledIcon()
  	{
	  	_filter.setColor(new Color(153, 153, 153));
	  	Image image = null;

  		image = m_fontColorImage;

      ImageProducer prod = new FilteredImageSource(image.getSource(), _filter);
      newImage = Toolkit.getDefaultToolkit().createImage(prod);
      ImageIcon icon = new ImageIcon(newImage);
      return icon;
    }

    private ImageIcon makeImage(String name)
    {
      return new ImageIcon(ImageUtils.getImageResource(FontColorTool.class, name));
    }

  }

  // replaces the placeholder color of the image with the selected color
  static class Filter_Font extends RGBImageFilter
  {
    final FontColorTool fontColorTool;

		private int _color;
		private int _sCOLOR;

  	/**
  	 * canFilterIndexColorModel lets the filter recolor color-map entries instead of every pixel;
  	 * this is valid because filterRGB ignores x and y.
  	 */
  	public Filter_Font(FontColorTool fontColorTool)
    {
      this.fontColorTool = fontColorTool;
      // Pixels of exactly this ARGB value in the icon images are the ones recolored.
      _sCOLOR = new Color(0, 153, 153).getRGB();
  		canFilterIndexColorModel = true;
    }

  	public void setColor(Color c)
    {
      // A null color maps to 0, which is fully transparent black in ARGB.
      _color = (c == null) ? 0 : c.getRGB();
    }

  	public int filterRGB(int x, int y, int rgb)
    {
      int gw = rgb;

      // The match is exact, alpha included: the opaque placeholder 0xFF009999 becomes, for
      // Color.red, 0xFFFF0000, and every other pixel passes through unchanged.
      if (rgb == _sCOLOR)
        return _color;
      return gw;
    }
  }

}
