/*
 * Draws the underline and strike-through lines by hand over the label's normal painting. Each
 * setter stores a flag and repaints.
 */
package oracle.dss.util.gui;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JLabel;

/** A label that shows a sample of a view's text: it may also be underlined or struck through. */
public class ViewLabel extends JLabel
{
  public ViewLabel(String text)
  {
    super(text);
  }

  public void setUnderline(boolean underline)
  {
    m_underline = underline;
    repaint();
  }

  public void setStrikeThrough(boolean strikeThrough)
  {
    m_strikeThrough = strikeThrough;
    repaint();
  }

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    if (!m_underline && !m_strikeThrough || getText() == null)
      return;
    FontMetrics metrics = g.getFontMetrics(getFont());
    Insets insets = getInsets();
    // Where the line starts depends on the free width. With insets of 5 on each side, a width of
    // 100 and text 40 wide, space is 50: CENTER starts at 5 + 25 = 30, and RIGHT starts at 55.
    int width = metrics.stringWidth(getText()), space = getWidth() - insets.left - insets.right - width;
    int x = insets.left + (getHorizontalAlignment() == RIGHT ? space : getHorizontalAlignment() == CENTER ? space / 2 : 0);
    // The text is centred vertically, so the baseline sits half the leftover height plus the
    // ascent-minus-descent offset below the top inset.
    int baseline = insets.top + (getHeight() - insets.top - insets.bottom + metrics.getAscent() - metrics.getDescent()) / 2;
    g.setColor(getForeground());
    if (m_underline)
      g.drawLine(x, baseline + 1, x + width, baseline + 1);
    if (m_strikeThrough)
      g.drawLine(x, baseline - metrics.getAscent() / 3, x + width, baseline - metrics.getAscent() / 3);
  }

  private boolean m_underline;
  private boolean m_strikeThrough;
}
