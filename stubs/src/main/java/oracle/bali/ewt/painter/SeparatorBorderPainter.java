// Stand-in for the border painters of an outside Swing extension toolkit.
package oracle.bali.ewt.painter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Paints a 2-pixel etched separator line: a shadow line and a highlight line beside it. With
 * SwingConstants.VERTICAL it separates parts stacked one above the other, so the line runs
 * across the top; with HORIZONTAL it runs down the left side.
 */
public class SeparatorBorderPainter
{
  private final int m_orientation;
  private final boolean m_raised;
  private final int m_inset;

  /**
   * @param orientation SwingConstants.VERTICAL or HORIZONTAL, the direction the parts are laid out
   * @param raised true to draw the highlight line first, so the line stands out instead of in
   * @param inset the space left free at each end of the line
   */
  public SeparatorBorderPainter(int orientation, boolean raised, int inset)
  {
    m_orientation = orientation;
    m_raised = raised;
    m_inset = inset;
  }

  public Insets getInsets()
  {
    return (m_orientation == SwingConstants.VERTICAL) ? new Insets(2, 0, 0, 0) : new Insets(0, 2, 0, 0);
  }

  public void paint(Component c, Graphics g, int x, int y, int width, int height)
  {
    Color shadow = UIManager.getColor("Separator.foreground");
    Color highlight = UIManager.getColor("Separator.background");
    Color first = m_raised ? highlight : shadow;
    Color second = m_raised ? shadow : highlight;
    if (first == null)
      first = Color.gray;
    if (second == null)
      second = Color.white;
    if (m_orientation == SwingConstants.VERTICAL)
    {
      int x2 = x + width - 1 - m_inset;
      g.setColor(first);
      g.drawLine(x + m_inset, y, x2, y);
      g.setColor(second);
      g.drawLine(x + m_inset, y + 1, x2, y + 1);
    }
    else
    {
      int y2 = y + height - 1 - m_inset;
      g.setColor(first);
      g.drawLine(x, y + m_inset, x, y2);
      g.setColor(second);
      g.drawLine(x + 1, y + m_inset, x + 1, y2);
    }
  }
}
