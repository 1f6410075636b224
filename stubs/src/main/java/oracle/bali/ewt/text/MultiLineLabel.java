// Stand-in for the multi-line label of an outside Swing extension toolkit.
package oracle.bali.ewt.text;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * A label whose text is wrapped over several lines by a WordWrapper (without one, only at line
 * breaks). Its height is given in rows: preferred, minimum and maximum.
 */
public class MultiLineLabel extends JComponent
{
  private WordWrapper m_wrapper;
  private String m_text = "";
  private int m_preferredRows;
  private int m_minimumRows;
  private int m_maximumRows;

  public MultiLineLabel()
  {
    LookAndFeel.installColorsAndFont(this, "Label.background", "Label.foreground", "Label.font");
  }

  public MultiLineLabel(WordWrapper wrapper, String text)
  {
    this();
    m_wrapper = wrapper;
    setText(text);
  }

  public void setTextWrapper(WordWrapper wrapper)
  {
    m_wrapper = wrapper;
    revalidate();
    repaint();
  }

  public void setText(String text)
  {
    m_text = (text == null) ? "" : text;
    revalidate();
    repaint();
  }

  public String getText()
  {
    return m_text;
  }

  public void setPreferredRows(int rows)
  {
    m_preferredRows = rows;
    revalidate();
  }

  public void setMinimumRows(int rows)
  {
    m_minimumRows = rows;
    revalidate();
  }

  public void setMaximumRows(int rows)
  {
    m_maximumRows = rows;
    revalidate();
  }

  /** Without a row count, the preferred size holds the text unwrapped; with one, it is the narrowest that the text, wrapped at its words, fills that many rows at. */
  public Dimension getPreferredSize()
  {
    if (isPreferredSizeSet())
      return super.getPreferredSize();
    FontMetrics metrics = getFontMetrics(getFont());
    List<String> lines = Arrays.asList(m_text.split("\n", -1));
    int width = 0;
    for (String line : lines)
      width = Math.max(width, metrics.stringWidth(line));
    int rows = lines.size();
    if (m_preferredRows > 0)
    {
      int unwrapped = width;
      width = (int)Math.ceil((double)width / m_preferredRows);
      while (m_wrapper != null && width < unwrapped && m_wrapper.wrap(m_text, metrics, width).size() > m_preferredRows)
        width++;
      rows = m_preferredRows;
    }
    return _withInsets(width, rows * metrics.getHeight());
  }

  public Dimension getMinimumSize()
  {
    if (isMinimumSizeSet() || m_minimumRows <= 0)
      return super.getMinimumSize();
    return _withInsets(0, m_minimumRows * getFontMetrics(getFont()).getHeight());
  }

  public Dimension getMaximumSize()
  {
    if (isMaximumSizeSet())
      return super.getMaximumSize();
    int height = Short.MAX_VALUE;
    if (m_maximumRows > 0)
      height = _withInsets(0, m_maximumRows * getFontMetrics(getFont()).getHeight()).height;
    return new Dimension(Short.MAX_VALUE, height);
  }

  protected void paintComponent(Graphics g)
  {
    if (isOpaque())
    {
      g.setColor(getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
    }
    Insets insets = getInsets();
    int width = getWidth() - insets.left - insets.right;
    g.setFont(getFont());
    g.setColor(isEnabled() ? getForeground() : UIManager.getColor("Label.disabledForeground"));
    FontMetrics metrics = g.getFontMetrics();
    List<String> lines = (m_wrapper == null) ? Arrays.asList(m_text.split("\n", -1))
                                             : m_wrapper.wrap(m_text, metrics, width);
    int y = insets.top + metrics.getAscent();
    for (String line : lines)
    {
      g.drawString(line, insets.left, y);
      y += metrics.getHeight();
    }
  }

  private Dimension _withInsets(int width, int height)
  {
    Insets insets = getInsets();
    return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
  }
}
