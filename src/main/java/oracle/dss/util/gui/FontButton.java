/*
 * Clicking the button opens a modal OK/Cancel font dialog whose controls start from the values
 * held in the fields. showDialog reads what the setters stored, and the three masks only decide
 * which controls appear. On OK it fires one property change per value, and Component delivers only
 * those whose old and new values differ. It then stores the new values, so the next dialog starts
 * from them. Every close ends with "fontDialogCancelled", so listeners can tell when the dialog is
 * gone.
 */
package oracle.dss.util.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import oracle.bali.ewt.help.HelpProvider;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.TwoDModel;

/**
 * A button that opens a font dialog for a component's font: name, size, style (bold, italic,
 * underline, as the style mask allows), alignment and colour. On OK it fires "fontName",
 * "fontStyle" (bit 4 underline), "fontSize", "fontHorizontalAlignment" and "fontColor" for each
 * value changed; then, on OK or Cancel, "fontDialogCancelled".
 */
public class FontButton extends JButton
{
  public FontButton(String text)
  {
    super(text);
    // Each click builds a new dialog, so nothing from an earlier dialog's controls is reused.
    addActionListener(e -> showDialog());
  }

  /** A palette holding the colours, by row and column. */
  public static ArrayTwoDModel getArrayTwoDModel(Color[][] colors)
  {
    return new ArrayTwoDModel(colors);
  }

  /** The palette's colours, by row and column. */
  public static Color[][] getColorArray(TwoDModel palette)
  {
    // The array takes its shape from the model's row and column counts, and every cell is cast to
    // Color, so a palette holding anything else fails here with a ClassCastException.
    Color[][] colors = new Color[palette.getRowCount()][palette.getColumnCount()];
    for (int row = 0; row < colors.length; row++)
      for (int column = 0; column < colors[row].length; column++)
        colors[row][column] = (Color) palette.getData(row, column);
    return colors;
  }

  /** A copy of the palette whose last colour is the given one, so the colour can be picked. */
  public static TwoDModel getNewColorPalette(TwoDModel palette, Color color, boolean paletteSet)
  {
    Color[][] colors = getColorArray(palette);
    // The palette needs at least one row with at least one column. For a 2 by 3 palette the colour
    // goes into cell [1][2].
    Color[] last = colors[colors.length - 1];
    last[last.length - 1] = color;
    return getArrayTwoDModel(colors);
  }

  public void setDialogTitle(String title) { m_title = title; }
  public void setPaneLocale(Locale locale) { m_locale = locale; }
  /** Style boxes shown: 1 bold, 2 italic, 4 underline. */
  public void setStyleButtonMask(int mask) { m_styleMask = mask; }
  /** Alignment choices shown; 0 for none. */
  public void setAlignmentButtonMask(int mask) { m_alignmentMask = mask; }
  /** 1 shows the colour. */
  public void setColorComponentMask(int mask) { m_colorMask = mask; }
  public void setCustomColorsEnabled(boolean enabled) { m_customColors = enabled; }
  public void setColorPalette(TwoDModel palette) { m_palette = palette; }
  public void setComponentFont(Font font) { m_font = font; }
  public Font getComponentFont() { return m_font; }
  public void setComponentForeground(Color color) { m_color = color; }
  public Color getComponentForeground() { return m_color; }
  public void setUnderlineStyle(boolean underline) { m_underline = underline; }
  public boolean isUnderlineStyle() { return m_underline; }
  public void setHelpProvider(HelpProvider provider) { m_helpProvider = provider; }

  /**
   * With the palette cleared, later dialogs leave the colour chooser on its own palette, because
   * showDialog only sets one when m_palette is not null.
   */
  public void cleanUp()
  {
    m_helpProvider = null;
    m_palette = null;
  }

  /** Opens the font dialog on the component's font and reports what OK changed. */
  protected void showDialog()
  {
    // Without a stored font the button's own font is used; that font is stored only if the user
    // presses OK.
    Font font = m_font != null ? m_font : getFont();
    JComboBox names = new JComboBox(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(m_locale != null ? m_locale : getLocale()));
    names.setSelectedItem(font.getFamily());
    JComboBox sizes = new JComboBox(new String[] {"8", "9", "10", "11", "12", "14", "16", "18", "20", "24", "28", "36"});
    sizes.setEditable(true);
    // The list is editable, so a size not offered, such as 13, still shows as typed text.
    sizes.setSelectedItem(String.valueOf(font.getSize()));
    JCheckBox bold = new JCheckBox("B", font.isBold()), italic = new JCheckBox("I", font.isItalic()), underline = new JCheckBox("U", m_underline);
    JComboBox alignment = new JComboBox(new String[] {"\u2190", "\u2194", "\u2192"});
    // LEFT maps to index 0 and RIGHT to 2; every other value, CENTER included, maps to the middle
    // entry 1.
    alignment.setSelectedIndex(m_alignment == SwingConstants.LEFT ? 0 : m_alignment == SwingConstants.RIGHT ? 2 : 1);
    BIColorChoice color = new BIColorChoice();
    if (m_palette != null)
      color.setColorPalette(m_palette);
    color.setCustomColorsEnabled(m_customColors);
    color.setSelectedColor(m_color);
    JPanel panel = new JPanel(new BorderLayout());
    JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT)), styles = new JPanel(new FlowLayout(FlowLayout.LEFT));
    top.add(names);
    top.add(sizes);
    if ((m_styleMask & 1) != 0) styles.add(bold);
    if ((m_styleMask & 2) != 0) styles.add(italic);
    if ((m_styleMask & 4) != 0) styles.add(underline);
    if (m_alignmentMask != 0) styles.add(alignment);
    if ((m_colorMask & 1) != 0) styles.add(color);
    panel.add(top, BorderLayout.NORTH);
    panel.add(styles, BorderLayout.CENTER);
    // Closing the window returns CLOSED_OPTION, which counts as a cancel just like the Cancel
    // button.
    boolean ok = JOptionPane.showConfirmDialog(this, panel, m_title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
    if (ok)
    {
      int size = font.getSize();
      try
      {
        // The typed text is trimmed, so " 15 " gives 15. Text that is not a whole number, such as
        // "abc", leaves the old size.
        size = Integer.parseInt(String.valueOf(sizes.getSelectedItem()).trim());
      }
      catch (NumberFormatException e)
      {
        // the size stays as it was
      }
      int style = (bold.isSelected() ? Font.BOLD : 0) | (italic.isSelected() ? Font.ITALIC : 0);
      // Underline rides as bit 4 next to Font.BOLD (1) and Font.ITALIC (2), so one integer carries
      // all three: bold plus underline gives 5.
      int oldStyle = font.getStyle() | (m_underline ? 4 : 0), newStyle = style | (underline.isSelected() ? 4 : 0);
      // This reverses the index mapping used when the dialog opened: 0 is LEFT, 1 CENTER, 2 RIGHT.
      int newAlignment = new int[] {SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT}[alignment.getSelectedIndex()];
      // The fields are still unchanged here, so listeners that call getComponentFont or
      // isUnderlineStyle during these events see the old values.
      firePropertyChange("fontName", font.getFamily(), (String) names.getSelectedItem());
      firePropertyChange("fontStyle", Integer.valueOf(oldStyle), Integer.valueOf(newStyle));
      firePropertyChange("fontSize", Integer.valueOf(font.getSize()), Integer.valueOf(size));
      firePropertyChange("fontHorizontalAlignment", Integer.valueOf(m_alignment), Integer.valueOf(newAlignment));
      firePropertyChange("fontColor", m_color, color.getSelectedColor());
      m_font = new Font((String) names.getSelectedItem(), style, size);
      m_underline = underline.isSelected();
      m_alignment = newAlignment;
      m_color = color.getSelectedColor();
    }
    // With a null old value this event is delivered on every close; its value is true for a cancel
    // and false for OK.
    firePropertyChange("fontDialogCancelled", null, Boolean.valueOf(!ok));
  }

  private String m_title;
  private Locale m_locale;
  /**
   * By default all three style boxes and the colour are shown, and the alignment list is hidden.
   */
  private int m_styleMask = 7, m_alignmentMask, m_colorMask = 1;
  private boolean m_customColors, m_underline;
  private TwoDModel m_palette;
  private Font m_font;
  private Color m_color;
  private int m_alignment = SwingConstants.LEFT;
  private HelpProvider m_helpProvider;
}
