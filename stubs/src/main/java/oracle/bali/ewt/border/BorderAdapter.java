// Stand-in for the borders of an outside Swing extension toolkit.
package oracle.bali.ewt.border;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

import oracle.bali.ewt.painter.SeparatorBorderPainter;

/**
 * A Swing border drawn by a border painter.
 */
public class BorderAdapter implements Border
{
  private final SeparatorBorderPainter m_painter;

  public BorderAdapter(SeparatorBorderPainter painter)
  {
    m_painter = painter;
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
  {
    m_painter.paint(c, g, x, y, width, height);
  }

  public Insets getBorderInsets(Component c)
  {
    return m_painter.getInsets();
  }

  public boolean isBorderOpaque()
  {
    return false;
  }
}
