// Stand-in for the colour choice button of an outside Swing extension toolkit.
package oracle.bali.ewt.chooser.color;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.TwoDModel;

/**
 * A button that shows the selected colour and, when pressed, drops down a palette of colour
 * swatches to choose from. A new selection updates the icon through updateIconColor() and fires
 * the bound property "selectedColor". The drop-down may also offer "none" (a null colour, shown
 * as transparent) and a custom colour from a colour chooser. The constructor calls no overridable
 * method.
 */
public class ColorChoice extends JButton
{
  private static final int SWATCH = 14;

  private Color m_selectedColor;
  private TwoDModel m_palette = new ArrayTwoDModel(new Color[][] {
    {Color.black, Color.darkGray, Color.gray, Color.lightGray, Color.white},
    {Color.red, Color.orange, Color.yellow, Color.green, Color.cyan},
    {Color.blue, Color.magenta, Color.pink, new Color(128, 0, 0), new Color(0, 0, 128)}});
  private JPopupMenu m_popup;
  private boolean m_transparentAllowed;
  private boolean m_customColorsEnabled;

  public ColorChoice()
  {
    addActionListener(e -> _showPalette());
  }

  public Color getSelectedColor()
  {
    return m_selectedColor;
  }

  /** Selects a colour (null for none), updates the icon and fires "selectedColor". */
  public void setSelectedColor(Color color)
  {
    Color old = m_selectedColor;
    m_selectedColor = color;
    updateIconColor();
    firePropertyChange("selectedColor", old, color);
  }

  /** Offers "none" (a null colour) in the drop-down. */
  public void setTransparentAllowed(boolean allowed)
  {
    m_transparentAllowed = allowed;
    m_popup = null;
  }

  /** Offers a custom colour, picked in a colour chooser, in the drop-down. */
  public void setCustomColorsEnabled(boolean enabled)
  {
    m_customColorsEnabled = enabled;
    m_popup = null;
  }

  /** Returns the palette of colours the drop-down offers, by row and column. */
  public TwoDModel getColorPalette()
  {
    return m_palette;
  }

  public void setColorPalette(TwoDModel palette)
  {
    m_palette = palette;
    m_popup = null;
  }

  /** Shows the selected colour on the button; subclasses draw their own icons. */
  protected void updateIconColor()
  {
    setIcon(getColorIcon());
  }

  /** Returns an icon showing the selected colour: a filled swatch, or an empty frame for none. */
  protected Icon getColorIcon()
  {
    return new SwatchIcon(m_selectedColor);
  }

  /** Closes the drop-down and lets go of it. */
  public void dispose()
  {
    if (m_popup != null)
      m_popup.setVisible(false);
    m_popup = null;
  }

  private void _showPalette()
  {
    if (m_popup == null)
    {
      JPanel swatches = new JPanel(new GridLayout(m_palette.getRowCount(), m_palette.getColumnCount(), 2, 2));
      for (int row = 0; row < m_palette.getRowCount(); row++)
      {
        for (int column = 0; column < m_palette.getColumnCount(); column++)
        {
          Color color = (Color)m_palette.getData(row, column);
          JButton swatch = new JButton(new SwatchIcon(color));
          swatch.setToolTipText((color == null) ? null
            : color.getRed() + ", " + color.getGreen() + ", " + color.getBlue());
          swatch.addActionListener(e -> {
            m_popup.setVisible(false);
            setSelectedColor(color);
          });
          swatches.add(swatch);
        }
      }
      m_popup = new JPopupMenu();
      m_popup.add(swatches);
      if (m_transparentAllowed)
        m_popup.add("None").addActionListener(e -> setSelectedColor(null));
      if (m_customColorsEnabled)
        m_popup.add("Custom...").addActionListener(e -> {
          Color color = JColorChooser.showDialog(this, null, m_selectedColor);
          if (color != null)
            setSelectedColor(color);
        });
    }
    m_popup.show(this, 0, getHeight());
  }

  // A square of one colour with a dark frame.
  private static class SwatchIcon implements Icon
  {
    private final Color m_color;

    SwatchIcon(Color color)
    {
      m_color = color;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
      if (m_color != null)
      {
        g.setColor(m_color);
        g.fillRect(x, y, SWATCH, SWATCH);
      }
      g.setColor(Color.darkGray);
      g.drawRect(x, y, SWATCH - 1, SWATCH - 1);
    }

    public int getIconWidth()
    {
      return SWATCH;
    }

    public int getIconHeight()
    {
      return SWATCH;
    }
  }
}
