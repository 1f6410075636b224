package oracle.dss.dataView;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.SwingConstants;

/**
 * The lines of text printed in one part (left, centre or right) of a page's header or footer,
 * with their font; the tokens in them are replaced when they are painted.
 */
public class HeaderAndFooterPainter
{
  /** @param alignment SwingConstants.LEFT, CENTER or RIGHT */
  public HeaderAndFooterPainter(int alignment)
  {
    m_alignment = alignment;
  }

  /** The lines, as stored (tokens by key), or null for none. */
  public String[] getStrings()
  {
    return m_strings;
  }

  public void setStrings(String[] strings)
  {
    m_strings = strings;
  }

  public Font getFont()
  {
    return m_font;
  }

  public void setFont(Font font)
  {
    m_font = font;
  }

  /** The height its lines take. */
  public int getHeight(Graphics g)
  {
    return m_strings == null ? 0 : m_strings.length * g.getFontMetrics(m_font).getHeight();
  }

  /** Paints the lines, tokens replaced, from the top y across the width. */
  public void paint(Graphics g, int y, int width, TokenSubstitution tokens)
  {
    if (m_strings == null)
      return;
    g.setFont(m_font);
    FontMetrics metrics = g.getFontMetrics();
    for (int i = 0; i < m_strings.length; i++)
    {
      String text = tokens != null ? tokens.getParsedString(m_strings[i]) : m_strings[i];
      int x = m_alignment == SwingConstants.LEFT ? 0 : width - metrics.stringWidth(text);
      if (m_alignment == SwingConstants.CENTER)
        x /= 2;
      g.drawString(text, x, y + i * metrics.getHeight() + metrics.getAscent());
    }
  }

  private int m_alignment;
  private String[] m_strings;
  private Font m_font = new Font("SansSerif", Font.PLAIN, 10);
}
