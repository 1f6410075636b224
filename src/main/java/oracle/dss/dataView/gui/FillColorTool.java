/*
 * Provides a toolbar with one color-picker button that shows and edits the fill or background
 * color of the selected dataview component. A controller calls selectedAction on each selection.
 * It finds the target (title, grid or page-item view style, fill object, background, series color,
 * stock marker or pareto line), loads its color into the button, records the target in fields and
 * enables the button. When the user picks a color, the button's selectedColor change reaches
 * propertyChange, which writes it back to the recorded target and refires it as FillColor. The
 * m_enable and m_bPause flags stop colors loaded by code from being written back, and the nested
 * button and filter recolor icon images to show the choice.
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
import oracle.dss.dataView.Background;
import oracle.dss.dataView.ColumnComponentHandle;
import oracle.dss.dataView.ColumnRangeComponentHandle;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.ControllerEvent;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.DataRangeComponentHandle;
import oracle.dss.dataView.DataviewFontAttribute;
import oracle.dss.dataView.DataviewTitles;
import oracle.dss.dataView.GraphAttribute;
import oracle.dss.dataView.GridViewAttribute;
import oracle.dss.dataView.PageItemComponentHandle;
import oracle.dss.dataView.RowComponentHandle;
import oracle.dss.dataView.RowRangeComponentHandle;
import oracle.dss.dataView.SeriesComponentHandle;
import oracle.dss.dataView.UIDataview;
import oracle.dss.dataView.UIFillColor;
import oracle.dss.dataView.UIParetoLine;
import oracle.dss.dataView.UISeriesColor;
import oracle.dss.dataView.UIStockMarker;
import oracle.dss.dataView.UITransparentFillColor;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.util.SeriesOutOfRangeException;
import oracle.dss.util.gui.BIColorChoice;
import oracle.dss.util.gui.FontButton;

/**
 * Registers itself as listener on its own button, so the button's events drive propertyChange. The
 * selection fields below are the state that selectedAction writes and propertyChange reads.
 */
public class FillColorTool extends JToolBar implements DataviewToolbarRollover, DataviewTool,
                                 PropertyChangeListener
{
	/**
	 * Name of the bound property fired after a color has been written to the selection; its old
	 * and new values are passed through from the button's selectedColor event.
	 */
	public static final String PROPERTY_FILL_COLOR   =  "FillColor";

    /**
     * Target resolved by the last selectedAction; propertyChange dispatches on its runtime type,
     * and for title handles casts it to DataviewTitles.
     */
    protected Object m_selectedObject = null;
    /**
     * Series index used with UISeriesColor and UIStockMarker; when taken from a handle it is
     * already reduced modulo the view's series object count.
     */
    int m_selectedSeries = 0;
    /**
     * Group index, read from a DataComponentHandle only in the stock marker case.
     */
    int m_selectedGroup = 0;
    /**
     * Handle of the current selection; its ID and class choose the branch in propertyChange, and
     * it is passed to applyViewStyle for grid and page-item targets.
     */
    protected ComponentHandle m_selectedComponentHandle = null;
    protected UIDataview m_currentDataview = null;
    /**
     * True once setColorPalette got a non-null palette; loaded colors are then snapped to the
     * closest palette entry instead of the palette being replaced to hold them.
     */
    protected boolean m_colorPaletteSet = false;

    protected NewColorChoice1 m_fillColor = null;
   
    private Image m_fillColorImage = null;
    protected boolean m_bRolloverIconEnabled = false;
    private MouseListener m_mouseListener;

    private ResourceBundle rBundle = null;
    /**
     * Cleared at the start of selectedAction and set again only when a target was loaded, so
     * selectedColor events caused by loading are ignored; branches that leave early without a
     * target keep it false, muting edits until the next successful selection.
     */
    protected boolean m_enable = true;
    /**
     * Last color loaded from a target, possibly null; setColorPalette uses it to reselect a color
     * after a palette swap.
     */
    protected Color m_flColor;
	/**
	 * True only while setColorPalette runs, so palette and selection changes made there are not
	 * written to the selection.
	 */
	protected boolean m_bPause = false;

    /**
     * Guards setLocale, which may run before the constructor body, for example from a superclass
     * constructor, while m_fillColor and rBundle are still null.
     */
    private boolean m_bSuperCalled = false;

   public FillColorTool()
   {
        // Set first so that any later setLocale call finds the button and, after the bundle is
        // loaded, the bundle.
        m_bSuperCalled = true;
        m_fillColor = new NewColorChoice1(this);
        // The grey start color is set before this tool is added as listener, so it causes no
        // write-back.
        m_fillColor.setSelectedColor(new Color(0x99, 0x99, 0x99));
        m_fillColor.updateIconColor();
        m_fillColor.addPropertyChangeListener(this);
        // Starts disabled; only selectedAction enables it after finding a target.
        m_fillColor.setEnabled(false);
        add(m_fillColor);
        setBorder(null);
        m_fillColor.setBorderPainted(false);
        // Load the resource bundle for the default locale
        updateResourceBundle(Locale.getDefault());

        // Must follow updateResourceBundle, since rBundle is null until then.
        m_fillColor.setToolTipText(rBundle.getString("FillColor"));
        m_fillColor.getAccessibleContext().setAccessibleName(rBundle.getString("FillColorButton"));

        // Outside the Oracle look and feel the rollover border is handled here.
        if (!(UIManager.getLookAndFeel() instanceof OracleLookAndFeel))
        {
            // Keeps only the outside part of a compound border and drops the inside one, so the
            // button is framed by a single border.
            if (m_fillColor.getBorder() != null && m_fillColor.getBorder() instanceof CompoundBorder)
            {
                m_fillColor.setBorder(new CompoundBorder( ( (CompoundBorder)m_fillColor.getBorder()).getOutsideBorder(), null));
            }

            // Fixes the height at 24 pixels while keeping the preferred width.
            m_fillColor.setPreferredSize(new Dimension(m_fillColor.getPreferredSize().width, 24));

            // With rollover icons off, the border appears on entry and stays on exit only if the
            // button is selected. A disabled button shows the border only when selected, whatever
            // the rollover mode.
            m_mouseListener = new MouseAdapter()
            {
                public void mouseEntered(MouseEvent e)
                {
                    if (isRolloverIconEnabled() == false)
                    {
                        m_fillColor.setBorderPainted(true);
                    }
                    if (m_fillColor.isEnabled() == false)
                    {
                        m_fillColor.setBorderPainted( (m_fillColor.isSelected()));
                    }
                }

                public void mouseExited(MouseEvent e)
                {
                    if (isRolloverIconEnabled() == false)
                    {
                        m_fillColor.setBorderPainted(m_fillColor.isSelected());
                    }
                }
            };

            // Stored so cleanUp can remove it; under the Oracle look and feel it stays null.
            m_fillColor.addMouseListener(m_mouseListener);

        }

    }

    /**
     * Updates tooltip, accessible name and button locale; before the constructor body has run,
     * only the superclass state changes.
     */
    public void setLocale(Locale loc)
    {
        super.setLocale(loc);
          if(m_bSuperCalled == false)
              return;
        updateResourceBundle(loc);
        m_fillColor.setToolTipText(rBundle.getString("FillColor"));
        m_fillColor.getAccessibleContext().setAccessibleName(rBundle.getString("FillColorButton"));
        m_fillColor.setLocale(loc);
    }

    /**
     * Installs a palette while keeping the last loaded color selected where possible; a null
     * palette clears m_colorPaletteSet. m_bPause mutes propertyChange throughout, so none of these
     * selection changes reach the dataview.
     */
    public void setColorPalette(TwoDModel pal)
    {
        if (pal == null)
            m_colorPaletteSet = false;
        else
            m_colorPaletteSet = true;
        m_bPause = true;

        // With no remembered color, cell (0,0) of the current palette is selected first; the final
        // else then installs pal and clears the selection.
        if(m_flColor == null)
             m_fillColor.setSelectedColor((Color)m_fillColor.getColorPalette().getData( 0, 0));

        if (m_flColor != null)
        {
            // Copies the remembered color including alpha, since getRGB returns the ARGB value.
            Color c  = new Color(m_flColor.getRGB());
           m_fillColor.setSelectedColor((Color)m_fillColor.getColorPalette().getData( 0, 0));
           m_fillColor.setColorPalette(pal);
            // Without a supplied palette the exact color is kept: if the palette lacks it, it is
            // replaced by one FontButton.getNewColorPalette builds from it and the color. With a
            // supplied palette the closest entry is selected instead.
            if (!m_colorPaletteSet)
            {
                if (m_fillColor.isColorInPalette(m_fillColor.getColorPalette(), c) == false)
                    m_fillColor.setColorPalette(FontButton.getNewColorPalette(m_fillColor.getColorPalette(), c, m_colorPaletteSet));
                m_fillColor.setSelectedColor(c);
            }
            else
            {
                m_fillColor.setSelectedColor( m_fillColor.getClosestColor(c));
            }
        }
        else
        {
          m_fillColor.setColorPalette(pal);
         m_fillColor.setSelectedColor(null);
        }
            // From here, edits from the button are written through again.
            m_bPause = false;
    }

    /**
     * Returns the palette held by the button; with no supplied palette this can be one replaced in
     * selectedAction to hold a loaded color.
     */
    public TwoDModel getColorPalette()
    {
        return m_fillColor.getColorPalette();
    }

    /**
     * Loads the color of the new selection into the button. Checks run in a fixed order and the
     * first match wins: title IDs, grid view style, graph page item, toolbar disabled,
     * UIFillColor, then series resolution followed by Background, UIStockMarker, UIParetoLine and
     * UISeriesColor. A matching branch records the target, sets m_flColor, enables the button and
     * sets m_enable; propertyChange repeats this order to write back.
     */
    public void selectedAction(ControllerEvent e, UIDataview currentDataView, ToolBar toolBar)
    {
        Object selectedObject = null;
        int selectedSeries = 0;

        // A null event or view leaves all earlier state, including the recorded target, unchanged.
        if (e == null)
        {
            return;
        }
        if (currentDataView == null)
        {
            return;
        }
        m_currentDataview = currentDataView;
        // Custom colors follow the view's setting on every selection.
        m_fillColor.setCustomColorsEnabled(currentDataView.isCustomColorsEnabled());
        m_selectedComponentHandle = e.getComponentHandle();

        // With no handle there is no target; m_selectedObject is cleared and the button disabled
        // so the user cannot pick a color, while m_enable is left as it was.
        if (m_selectedComponentHandle == null)
        {
            m_selectedObject = null;
            m_fillColor.setEnabled(false);
            return;
        }
        // From here until a target is loaded, selectedColor events from the setSelectedColor calls
        // below are ignored by propertyChange.
        m_enable = false;
        m_fillColor.setLocale(currentDataView.getLocale());

        // Handles with ID 6, 7 or 8 and a component are treated as titles: the component is cast
        // to DataviewTitles and its background color is loaded.
        if (e.getComponentHandle().getComponent() != null && ( (e.getComponentHandle().getID() ==
            6) || (e.getComponentHandle().getID() ==
            7)
            || (e.getComponentHandle().getID() == 8)))
        {
            m_selectedObject = (Object) e.getComponentHandle().getComponent();
            Color fillColor = ( (DataviewTitles) m_selectedObject).getBackground();

            // Same palette rule as in setColorPalette: without a supplied palette a missing color
            // leads to a palette from FontButton.getNewColorPalette and is selected exactly; with
            // one, the closest palette color is selected. The branches below repeat this rule.
            if (m_colorPaletteSet == false)
            {
                if (m_fillColor.isColorInPalette(m_fillColor.getColorPalette(), fillColor) == false)
                    m_fillColor.setColorPalette(FontButton.getNewColorPalette(m_fillColor.getColorPalette(), fillColor, m_colorPaletteSet));
                m_fillColor.setSelectedColor(fillColor);
            }
            else
            {
                m_fillColor.setSelectedColor(m_fillColor.getClosestColor(fillColor));
            }
			m_flColor = fillColor;
            m_fillColor.setEnabled(true);
            m_fillColor.updateIconColor();
            m_enable = true;
            return;
        } //end if title component
        else
        if (currentDataView instanceof GridViewAttribute)
        {
            // Any grid view is handled here, whatever the handle, with the handle's view style
            // supplying the background. A null view style returns with the button state unchanged
            // and m_enable still false.
            ViewStyle vs = ( (GridViewAttribute) currentDataView).getComponentViewStyle(e.
                getComponentHandle());
            if (vs != null)
            {
                m_selectedObject = (Object) e.getComponentHandle().getComponent();

                if (vs.getBackground() != null)
                {
                    Color fillColor = vs.getBackground();

                     if(m_colorPaletteSet == false)
                     {
                          if(m_fillColor.isColorInPalette(m_fillColor.getColorPalette(), fillColor) == false)
                              m_fillColor.setColorPalette(FontButton.getNewColorPalette(m_fillColor.getColorPalette(), fillColor,m_colorPaletteSet));
                          m_fillColor.setSelectedColor(fillColor);
                     }
                     else
                     {
                         m_fillColor.setSelectedColor(m_fillColor.getClosestColor(fillColor));
                     }
				m_flColor = fillColor;
                }
                else
               {
                    // A null background shows as no color, using the transparent icon.
                    m_fillColor.setSelectedColor(null);
                    m_flColor = null;
                }

                m_fillColor.setEnabled(true);
                m_fillColor.updateIconColor();
                // Transparency may be chosen only for data, row and column handles and their
                // ranges; other handles must keep a color.
                if ( (e.getComponentHandle() instanceof DataComponentHandle) ||
                    (e.getComponentHandle() instanceof DataRangeComponentHandle) ||
                    (e.getComponentHandle() instanceof RowComponentHandle) ||
                    (e.getComponentHandle() instanceof RowRangeComponentHandle) ||
                    (e.getComponentHandle() instanceof ColumnComponentHandle) ||
                    (e.getComponentHandle() instanceof ColumnRangeComponentHandle))
                {
                    m_fillColor.setTransparentAllowed(true);
                }
                else
                {
                     m_fillColor.setTransparentAllowed(false);
                }

       m_enable = true;
            }
            return;
        }
        else
        if (currentDataView instanceof GraphAttribute && m_selectedComponentHandle instanceof PageItemComponentHandle)
        {
       // Graph page items use the graph's view style the same way grid components use theirs, with
       // the same transparency rule.
       ViewStyle vs = ((GraphAttribute)currentDataView).getComponentViewStyle(m_selectedComponentHandle);

       if (vs != null)
       {

        m_selectedObject = e.getComponentHandle().getComponent();
        Color fillColor = vs.getBackground();
        if (fillColor != null)
        {
             if(m_colorPaletteSet == false)
             {
                  if(m_fillColor.isColorInPalette(m_fillColor.getColorPalette(), fillColor) == false)
                      m_fillColor.setColorPalette(FontButton.getNewColorPalette(m_fillColor.getColorPalette(), fillColor, m_colorPaletteSet));
                  m_fillColor.setSelectedColor(fillColor);
             }
             else
             {
                 m_fillColor.setSelectedColor(m_fillColor.getClosestColor(fillColor));
             }
	      m_flColor = fillColor;
        }
        else
       {
            m_fillColor.setSelectedColor(null);
            m_flColor = null;
        }

        m_fillColor.setEnabled(true);
        m_fillColor.updateIconColor();

        if ( (m_selectedComponentHandle instanceof DataComponentHandle) ||
            (m_selectedComponentHandle instanceof DataRangeComponentHandle) ||
            (m_selectedComponentHandle instanceof RowComponentHandle) ||
            (m_selectedComponentHandle instanceof RowRangeComponentHandle) ||
            (m_selectedComponentHandle instanceof ColumnComponentHandle) ||
            (m_selectedComponentHandle instanceof ColumnRangeComponentHandle))
        {
            m_fillColor.setTransparentAllowed(true);
        }
        else
        {
            m_fillColor.setTransparentAllowed(false);
        }

        m_enable = true;
         }
         return;
    }  //end if page item
    else
        if (!isEnabled())
        {
            m_fillColor.setEnabled(false);
            return;
        }

     // A null component disables the button, again with m_enable still false.
     selectedObject = e.getComponentHandle().getComponent();
        if (selectedObject == null)
        {
            m_fillColor.setEnabled(false);
            return;
        }
        else
        if (selectedObject instanceof UIFillColor)
        {
            m_selectedObject = selectedObject;
            // A transparent fill shows as no selected color, and m_flColor keeps its earlier value
            // in that case.
            if ( (m_selectedObject instanceof UITransparentFillColor) && (
                (UITransparentFillColor) m_selectedObject).isFillTransparent())
            {
                m_fillColor.setSelectedColor(null);
            }
            else
            {
                Color fillColor = ( (UIFillColor) m_selectedObject).getFillColor();
                // An IllegalArgumentException from the palette or selection calls is swallowed:
                // the button is still enabled but m_flColor keeps its old value.
                try
                {
                    if(m_colorPaletteSet == false)
                    {
                        if(m_fillColor.isColorInPalette(m_fillColor.getColorPalette(), fillColor) == false)
                            m_fillColor.setColorPalette(FontButton.getNewColorPalette(m_fillColor.getColorPalette(), fillColor, m_colorPaletteSet));

                        m_fillColor.setSelectedColor(fillColor);
                    }
                    else
                    {
                        m_fillColor.setSelectedColor(m_fillColor.getClosestColor(fillColor));
                    }
	        m_flColor = fillColor;
                }
                catch (IllegalArgumentException ex)
                {
                }
            }
            m_fillColor.setEnabled(true);
            // Only objects that support transparency let the user choose it.
            if(selectedObject instanceof UITransparentFillColor)
                m_fillColor.setTransparentAllowed(true);
            else
                m_fillColor.setTransparentAllowed(false);

            m_fillColor.updateIconColor();
            m_enable = true;
            return;
        } //end if UIFillColor
        else
       {
        // A series data point, or a series handle whose component is not a font attribute, maps to
        // the view's UISeriesColor with the series index wrapped by the series object count:
        // series 7 with 5 series objects gives 7 % 5 = 2. This path needs the view to be a
        // GraphAttribute.
        if (m_selectedComponentHandle instanceof DataComponentHandle && ( (DataComponentHandle)
            m_selectedComponentHandle).isSeriesComponent())
        {
            selectedSeries = ( (DataComponentHandle) m_selectedComponentHandle).getSeries();
            selectedObject = (Object) ( (GraphAttribute) currentDataView).getUISeriesColor();
            selectedSeries %= ( (GraphAttribute) currentDataView).getSeriesObjectCount();
        }
        else
        if (m_selectedComponentHandle instanceof SeriesComponentHandle && !((m_selectedComponentHandle.getComponent()) instanceof DataviewFontAttribute))
        {
            selectedSeries = ( (SeriesComponentHandle) m_selectedComponentHandle).getSeries();
            selectedObject = (Object) ( (GraphAttribute) currentDataView).getUISeriesColor();
            selectedSeries %= ( (GraphAttribute) currentDataView).getSeriesObjectCount();
        }
        else
            {
              // Any other handle uses its component directly.
              selectedObject = e.getComponentHandle().getComponent();
            }

        // Background objects never allow transparency.
        if (selectedObject instanceof Background)
        {
            m_selectedObject = selectedObject;
            Color fillColor = ( (Background) m_selectedObject).getBackground();

            if(m_colorPaletteSet == false)
            {
                if(m_fillColor.isColorInPalette(m_fillColor.getColorPalette(), fillColor) == false)
                    m_fillColor.setColorPalette(FontButton.getNewColorPalette(m_fillColor.getColorPalette(), fillColor,m_colorPaletteSet));
                m_fillColor.setSelectedColor(fillColor);
            }
            else
            {
                m_fillColor.setSelectedColor(m_fillColor.getClosestColor(fillColor));
            }
	   m_flColor = fillColor;
            m_fillColor.setEnabled(true);
            m_fillColor.updateIconColor();
            m_fillColor.setTransparentAllowed(false);
            m_enable = true;

            return;
        } //end if Background
        else
            {
             // The stock marker and pareto checks test the handle's component, not selectedObject,
             // which may already be the series color object.
             Object selectedComponent = e.getComponentHandle().getComponent();
            if (selectedComponent instanceof UIStockMarker)
            {
              // The group is read by casting the handle to DataComponentHandle; selectedSeries is
              // 0 unless series resolution above set it.
              m_selectedGroup = ((DataComponentHandle)m_selectedComponentHandle).getGroup();
              // Marker type 3 skips this case and falls through to the checks below. Type 1 loads
              // the rising color, type 0 the falling color, and any other type disables the button
              // and returns with m_enable false.
              if(((UIStockMarker) selectedComponent).getStockMarkerType(selectedSeries, m_selectedGroup) != 3)
                {
                  m_selectedObject = selectedComponent;
                  m_selectedSeries = selectedSeries;
                  Color fillColor = null;

                  if(((UIStockMarker) m_selectedObject).getStockMarkerType(m_selectedSeries, m_selectedGroup) == 1)
                  {
                        fillColor = ((UIStockMarker) m_selectedObject).getRisingColor();
                  } else
                  {
                      if(((UIStockMarker) m_selectedObject).getStockMarkerType(m_selectedSeries, m_selectedGroup) == 0)
                        fillColor = ((UIStockMarker) m_selectedObject).getFallingColor();
                      else
                      {
			 m_fillColor.setEnabled(false);
                         return;
                      }
                  }
                   try
                  {
                        if(m_colorPaletteSet == false)
                        {
                            if(m_fillColor.isColorInPalette(m_fillColor.getColorPalette(), fillColor) == false)
                                m_fillColor.setColorPalette(FontButton.getNewColorPalette(m_fillColor.getColorPalette(), fillColor, m_colorPaletteSet));

                            m_fillColor.setSelectedColor(fillColor);
                        }
                        else
                        {
                            m_fillColor.setSelectedColor(m_fillColor.getClosestColor(fillColor));
                        }
	    		m_flColor = fillColor;
                    }
                    catch (IllegalArgumentException ex)
                    {
                    }
                    m_fillColor.setEnabled(true);
                    m_enable = true;
                    m_fillColor.updateIconColor();
                    return;
            }
             }
            if (selectedComponent instanceof UIParetoLine)
            {
              m_selectedObject = selectedComponent;
              // The pareto line's color is loaded without changing whether transparency is
              // allowed.
              Color fillColor = ((UIParetoLine) m_selectedObject).getColor();
              try
              {
                    if(m_colorPaletteSet == false)
                    {
                        if(m_fillColor.isColorInPalette(m_fillColor.getColorPalette(), fillColor) == false)
                            m_fillColor.setColorPalette(FontButton.getNewColorPalette(m_fillColor.getColorPalette(), fillColor, m_colorPaletteSet));

                        m_fillColor.setSelectedColor(fillColor);
                    }
                    else
                    {
                        m_fillColor.setSelectedColor(m_fillColor.getClosestColor(fillColor));
                    }
	    	    m_flColor = fillColor;
              }
              catch (IllegalArgumentException ex)
              {
              }
              m_fillColor.setEnabled(true);
              m_enable = true;
              m_fillColor.updateIconColor();
              return;
            }
           // A null series color shows as transparent and permits transparency. A
           // SeriesOutOfRangeException leaves the previous color shown but still enables the
           // button.
           if (selectedObject instanceof UISeriesColor)
           {
            m_selectedObject = selectedObject;
            m_selectedSeries = selectedSeries;
            try
            {
                Color fillColor = ((UISeriesColor) m_selectedObject).getColor(m_selectedSeries);
                if(fillColor != null)
                {
                    m_fillColor.setTransparentAllowed(false);

                    if(m_colorPaletteSet == false)
                    {
                        if(m_fillColor.isColorInPalette(m_fillColor.getColorPalette(), fillColor) == false)
                            m_fillColor.setColorPalette(FontButton.getNewColorPalette(m_fillColor.getColorPalette(), fillColor, m_colorPaletteSet));
                        m_fillColor.setSelectedColor(fillColor);
                    }
                    else
                    {
                        m_fillColor.setSelectedColor(m_fillColor.getClosestColor(fillColor));
                    }
		     m_flColor = fillColor;
                    m_fillColor.updateIconColor();
                }else
                {
			m_fillColor.setSelectedColor(null);
                        m_fillColor.setTransparentAllowed(true);
                }
            }
            catch (SeriesOutOfRangeException ex)
            {
            }
	    m_fillColor.setEnabled(true);
            m_enable = true;
            return;
        } // end if UISeriesColor
        else
            {
             // No supported target: selection state is cleared and the button disabled, while
             // m_enable stays false and m_selectedGroup keeps its old value.
             m_fillColor.setEnabled(false);
        m_selectedObject = null;
        m_selectedComponentHandle = null;
        m_selectedSeries = 0;
    }
        }
       }
   }

    /**
     * Writes a color the user picked back to the target recorded by selectedAction. Events are
     * ignored while m_bPause is set, while m_enable is false, from other sources, and for
     * properties other than selectedColor. Targets are tried in the same order as in
     * selectedAction, and a write refreshes the icon and refires the change as
     * PROPERTY_FILL_COLOR.
     */
    public void propertyChange(PropertyChangeEvent e)
    {
		if (m_bPause)
			return;

        if (e != null && m_enable)
        {
            if (e.getSource().equals(m_fillColor))
            {
                if (e.getPropertyName().equals("selectedColor"))
                {
                    // In a graph with no recorded object there is nothing to write.
                    if ( (m_currentDataview instanceof GraphAttribute) && (m_selectedObject == null))
                    {
                        return;
                    }
                    // Title handles are checked before the view type, matching the order in
                    // selectedAction.
                    if (m_selectedComponentHandle != null && ( (m_selectedComponentHandle.getID() ==
                        6) || (m_selectedComponentHandle.getID() ==
                        7)
                        || (m_selectedComponentHandle.getID() == 8)))
                    {
                        ( (DataviewTitles) m_selectedObject).setBackground(m_fillColor.getSelectedColor());
                        m_fillColor.updateIconColor();
                        firePropertyChange(PROPERTY_FILL_COLOR, e.getOldValue(), e.getNewValue());
                        return;
                    }
                    else
                       if (m_currentDataview instanceof GridViewAttribute)
                        {
				// Grid and graph page-item targets get a new ViewStyle carrying only the
				// background, applied to the recorded handle.
				ViewStyle vs = new ViewStyle();
				vs.setBackground(m_fillColor.getSelectedColor());
				((GridViewAttribute)m_currentDataview).applyViewStyle(m_selectedComponentHandle,vs);
				m_fillColor.updateIconColor();
				firePropertyChange(PROPERTY_FILL_COLOR, e.getOldValue(), e.getNewValue());
				return;
                        }
                        else
                       if (m_currentDataview instanceof GraphAttribute && m_selectedComponentHandle instanceof PageItemComponentHandle)
                        {
                      ViewStyle vs = new ViewStyle();
                      vs.setBackground(m_fillColor.getSelectedColor());
                      ((GraphAttribute)m_currentDataview).applyViewStyle(m_selectedComponentHandle,vs);
                      m_fillColor.updateIconColor();
                      firePropertyChange(PROPERTY_FILL_COLOR, e.getOldValue(), e.getNewValue());
                      return;
		 } else
                        if(m_selectedObject instanceof UIStockMarker)
                        {
                              // Writes the falling or rising color according to the marker's type
                              // at this moment, 0 or 1; other types write nothing, yet the change
                              // is still refired at the end.
                              if( ((UIStockMarker)m_selectedObject).getStockMarkerType(m_selectedSeries, m_selectedGroup) ==
                                0)
                                     ((UIStockMarker)m_selectedObject).setFallingColor(m_fillColor.getSelectedColor());
                              else if( ((UIStockMarker)m_selectedObject).getStockMarkerType(m_selectedSeries, m_selectedGroup) ==
                                1)
                                     ((UIStockMarker)m_selectedObject).setRisingColor(m_fillColor.getSelectedColor());
                              m_fillColor.updateIconColor();
                        }
                        else
                            if(m_selectedObject instanceof UIParetoLine)
                            {
                              ((UIParetoLine)m_selectedObject).setColor(m_fillColor.getSelectedColor());
                              m_fillColor.updateIconColor();
                              firePropertyChange(PROPERTY_FILL_COLOR, e.getOldValue(), e.getNewValue());
                              return;
                            } else
                           if (m_selectedObject instanceof UISeriesColor)
                            {
                        // Writing a non-null color withdraws the transparent option offered for a
                        // series that had no color. A SeriesOutOfRangeException skips the write
                        // and icon refresh, but the change is still refired below.
                        try
                            {
                                ((UISeriesColor) m_selectedObject).setColor(m_fillColor.getSelectedColor(), m_selectedSeries);
                                m_fillColor.updateIconColor();
                                if(m_fillColor.getSelectedColor() != null)
                                    m_fillColor.setTransparentAllowed(false);
                            }
                            catch (SeriesOutOfRangeException ex)
                            {
                            }
                        }
                        else
                        if (m_selectedObject instanceof Background)
                        {
                        ( (Background) m_selectedObject).setBackground(m_fillColor.getSelectedColor());
                        m_fillColor.updateIconColor();
                    }
                    else
                    {
                        if (m_selectedObject instanceof UIFillColor)
                        {
                            // Choosing no color on a transparency-capable fill sets the
                            // transparent flag and keeps the old fill color; choosing a color sets
                            // it and clears the flag. On a plain UIFillColor a null choice is
                            // passed to setFillColor.
                            if (m_fillColor.getSelectedColor() == null && m_selectedObject instanceof UITransparentFillColor)
                            {
                                ( (UITransparentFillColor) m_selectedObject).setFillTransparent(true);
                            }
                            else
                            {
                                ( (UIFillColor) m_selectedObject).setFillColor(m_fillColor.getSelectedColor());
                                if (m_selectedObject instanceof UITransparentFillColor)
                                    ( (UITransparentFillColor) m_selectedObject).setFillTransparent(false);
                            }
                        }
                        else
                        {
                            // Unrecognised targets return without refiring.
                            return;
                        }
                        m_fillColor.updateIconColor();
                    }
                    // Reached by the stock marker, series color, background and fill branches.
                    firePropertyChange(PROPERTY_FILL_COLOR, e.getOldValue(), e.getNewValue());
                }
            }
        }
    }

    /**
     * Update the FillColor tool
     */
    public void update()
    {
        // Can only keep or remove the button's enabled state; it never enables a disabled button,
        // which is left to selectedAction.
        if (isEnabled() && m_fillColor.isEnabled())
        {
            m_fillColor.setEnabled(true);
        }
        else
        {
            m_fillColor.setEnabled(false);
        }
    }

    /**
     * A null locale falls back to the default-locale lookup of the same bundle.
     */
    private void updateResourceBundle(Locale loc)
    {
        if (loc != null)
        {
        	rBundle = ResourceBundle.getBundle("oracle.dss.dataView.gui.resource.DataviewGUIBundle", loc);
        }
        else
        {
            rBundle = ResourceBundle.getBundle("oracle.dss.dataView.gui.resource.DataviewGUIBundle");
        }
    }

/**
 * Detaches the button from this tool and drops references. The button is disposed while still
 * attached, and afterwards m_fillColor is null, so no other method of this tool may be called.
 */
public void cleanUp()
{
       m_fillColor.dispose();
       m_fillColor.removeMouseListener(m_mouseListener);
       m_fillColor.removePropertyChangeListener(this);
       remove(m_fillColor);
       m_fillColor._filter = null;
       m_fillColor = null;
       rBundle = null;
}

    /**
     * Turning rollover icons on rebuilds the icons from the 24-pixel image set and sets rollover
     * icons; turning them off restores the 18-pixel icon and removes both rollover icons. The flag
     * is set first because the icon methods read it.
     */
    public void setRolloverIconEnabled( boolean bEnabled )
    {
        m_bRolloverIconEnabled = bEnabled;
        if(bEnabled)
        {            m_fillColor.updateIconColor();

        }else
        {
            m_fillColor.setIcon(m_fillColor.getColorIcon());
	    m_fillColor.setRolloverIcon(null);
            m_fillColor.setRolloverSelectedIcon(null);
        }
    }

    public boolean isRolloverIconEnabled()
    {
        return m_bRolloverIconEnabled;
    }

private ImageIcon makeImage(String sPath)
{
    try
    {
         return new ImageIcon(ImageUtils.getImageResource(Class.forName("oracle.dss.dataView.gui.ToolBar"), sPath));
    }catch(Throwable t)
   {
       throw sneakyThrow(t);
   }

}

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
    {
        // The cast is unchecked and erased, so the original throwable is thrown unchanged. Callers
        // infer T as RuntimeException and need no throws clause, and writing throw sneakyThrow(t)
        // tells the compiler the block ends there.
        throw (T) t;
    }

    /**
     * Color picker button that paints its icon from GIF resources, recoloring key-color pixels
     * with Filter_Fill to show the selected color; it asks the owning tool whether rollover icons
     * are on to choose images.
     */
    static class NewColorChoice1 extends BIColorChoice
{
   final FillColorTool fillColorTool;
   Image image;

   NewColorChoice1(FillColorTool fillcolortool)
   {
      super();
      fillColorTool = fillcolortool;
      image = null;
       m_fontColorImage = null;
       m_fontColorImage1 = null;
       newImage = null;
       // Two separate filters, _filter for the normal and disabled icons and _filter1 for the
       // rollover icon, so each keeps its own replacement color; both are created without a tool
       // reference.
       _filter = new Filter_Fill(null);
               _filter1  = new Filter_Fill(null);
  }

  /**
   * Rebuilds the normal, disabled and rollover icons after the selected color or rollover mode
   * changes; checked exceptions such as those from Class.forName are rethrown unchecked.
   */
  protected void updateIconColor()
  {
      try
      {
          setIcon(getColorIcon());
          // The disabled image is derived from the new normal icon, which requires getColorIcon to
          // return an ImageIcon.
          setDisabledIcon(new ImageIcon(ImageUtils.createDisabledImage(((ImageIcon)getIcon()).getImage())));
          if(getSelectedColor() != null)
          {
               _filter1.setColor(getSelectedColor());

               Image i = null;
                    // The arrow image is loaded again on every call and recolored through
                    // _filter1; the rollover icons are replaced only in rollover mode.
                    m_fontColorImage1 = ImageUtils.getImageResource(Class.forName("oracle.dss.dataView.gui.FillColorTool$Filter_Fill"),
		  	"images/l_fillcolorwitharrow.gif");
                
                ImageProducer prod = new FilteredImageSource(m_fontColorImage1.getSource(), _filter1);
                newImage = Toolkit.getDefaultToolkit().createImage(prod);

                if(fillColorTool.isRolloverIconEnabled())
                {
                    this.setRolloverIcon(new ImageIcon(newImage));
                    this.setRolloverSelectedIcon(new ImageIcon(newImage));
                }
          }else
          {
                // With no color the rollover shows a transparent image; in plain mode the rollover
                // icons are left as they are.
                if(fillColorTool.isRolloverIconEnabled())
                {
                        setRolloverIcon(new ImageIcon(ImageUtils.getImageResource(Class.forName("oracle.dss.dataView.gui.FillColorTool$Filter_Fill"),
                            "images/l_transparent.gif")));
                        setRolloverSelectedIcon(getRolloverIcon());
                }
          }
      }catch(Throwable t)
     {
         throw sneakyThrow(t);
     }
  }

  /**
   * Builds the icon for the current color. No color gives a transparent image, 24 or 18 pixels by
   * rollover mode; otherwise the key-color pixels of the arrow image are replaced by the selected
   * color.
   */
  protected Icon getColorIcon()
  {
      try
      {
		if (getSelectedColor() == null)
		{
                    if(fillColorTool.isRolloverIconEnabled())
                    {
                        return new ImageIcon(ImageUtils.getImageResource(Class.forName("oracle.dss.dataView.gui.FillColorTool$NewColorChoice1"), "images/transparent_24t.gif"));
                    }
                    else
                    {
                       return new ImageIcon(ImageUtils.getImageResource(Class.forName("oracle.dss.dataView.gui.FillColorTool$NewColorChoice1"), "images/transparent_18t.gif"));
                    }
		}

                 _filter.setColor(getSelectedColor());

                         Image i = null;
                         String sImageName;
                         // The base image is cached in m_fontColorImage and reloaded only when the
                         // chosen name differs; comparing with != works here because both names
                         // are string literals and so the same interned objects.
                         if(fillColorTool.isRolloverIconEnabled())
                            sImageName = "images/fillcolorwitharrow.gif";
                         else
                            sImageName = "images/fillcolorwitharrow_18t.gif";
                   
                  // Reload the base image only when the image name changed
	         if (imageName != sImageName || m_fontColorImage == null)
                   {
	         m_fontColorImage = ImageUtils.getImageResource(Class.forName("oracle.dss.dataView.gui.FillColorTool$NewColorChoice1"), sImageName);
	         imageName = sImageName;
                   }

                  i = m_fontColorImage;
                  // A new filtered image is made on each call, using the color just set on
                  // _filter.
                  ImageProducer prod = new FilteredImageSource(i.getSource(), _filter);
                  newImage = Toolkit.getDefaultToolkit().createImage(prod);

                  return new ImageIcon(newImage);
     }catch(Throwable t)
     {
         throw sneakyThrow(t);
     }
  }

  /**
   * With no color, returns the disabled transparent images; otherwise returns the cached base
   * image with key pixels turned grey 0x999999. It reuses m_fontColorImage, so it depends on
   * getColorIcon having run with a color selected.
   */
  public Icon getDisabledIcon() {
      try
      {
		if (getSelectedColor() == null)
		{
                    if(fillColorTool.isRolloverIconEnabled())
                    {
                        return new ImageIcon(ImageUtils.getImageResource(Class.forName("oracle.dss.dataView.gui.FillColorTool$NewColorChoice1"), "images/transparent_disabled_24.gif"));
                    }
                    else
                    {
                       return new ImageIcon(ImageUtils.getImageResource(Class.forName("oracle.dss.dataView.gui.FillColorTool$NewColorChoice1"), "images/transparent_disabled_18.gif"));
                    }
		}

                 // Shares _filter with getColorIcon, which sets its own color again before each
                 // use.
                 _filter.setColor(new Color(0x99,0x99,0x99));

                         Image i = null;
                  i = m_fontColorImage;
                  ImageProducer prod = new FilteredImageSource(i.getSource(), _filter);
                  newImage = Toolkit.getDefaultToolkit().createImage(prod);

                  return new ImageIcon(newImage);
     }catch(Throwable t)
     {
         throw sneakyThrow(t);
     }
  }

private ImageIcon makeImage(String sPath)
{
    try
    {
         return new ImageIcon(ImageUtils.getImageResource(Class.forName("oracle.dss.dataView.gui.FontColorTool"), sPath));
    }catch(Throwable t)
    {
        throw sneakyThrow(t);
    }
}

protected Image newImage;
/**
 * Name of the image now cached in m_fontColorImage, used to decide when to reload it.
 */
private String imageName;
protected Filter_Fill _filter;
protected Filter_Fill _filter1;
    /**
     * Base image for the normal and disabled icons, loaded by getColorIcon.
     */
    private Image m_fontColorImage;
    /**
     * Rollover base image, reloaded on each updateIconColor call.
     */
    private Image m_fontColorImage1;
}
    /**
     * Image filter that swaps one key color for the chosen color and passes every other pixel
     * through.
     */
    static class Filter_Fill extends RGBImageFilter
    {
        final FillColorTool fillColorTool;
        private int _color;
        /**
         * Key color as opaque ARGB 0xFF009999; only pixels exactly equal to it, alpha included,
         * are replaced.
         */
        private int _sCOLOR = (new Color(0x00, 0x99, 0x99)).getRGB();

        public Filter_Fill(FillColorTool fillcolortool)
        {
           super();
           fillColorTool = fillcolortool;
           // Lets RGBImageFilter filter the color table of indexed images such as these GIFs
           // instead of each pixel, which is valid because the result depends only on the color.
           canFilterIndexColorModel = true;

        }

        public void setColor(Color color)
        {
           // A null color maps to 0, which as ARGB has zero alpha, so key pixels become fully
           // transparent.
           _color = color != null ? color.getRGB() : 0;
        }

        /**
         * i and j are the pixel coordinates and are ignored; k is the pixel's ARGB value.
         */
        public int filterRGB(int i, int j, int k)
        {
            if(k == _sCOLOR)
                return _color;
           else
           return k;
        }
    }

}
