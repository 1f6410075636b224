/*
 * Sizes every button to the widest preferred width and the tallest preferred height among the
 * container's components. It puts the button added with the help constraint at the left inset and
 * packs the others against the right inset with a fixed gap. The help button is remembered when
 * added with that constraint and forgotten when it is removed. Preferred, minimum and maximum
 * sizes all come from the same sum.
 */
package oracle.dss.dataView.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

import oracle.bali.ewt.button.DialogButtonBar;

/**
 * Lays out a dialog's row of buttons, all as wide as the widest: the one added with
 * DialogButtonBar.CONSTRAINT_HELP at the left, the others at the right in the order added.
 */
public class DataviewDialogBarLayout implements LayoutManager2
{
  public DataviewDialogBarLayout(Container target)
  {
    m_target = target;
  }

  public void addLayoutComponent(Component comp, Object constraints)
  {
    if (DialogButtonBar.CONSTRAINT_HELP.equals(constraints))
      m_help = comp;
  }

  public void addLayoutComponent(String name, Component comp)
  {
  }

  public void removeLayoutComponent(Component comp)
  {
    if (comp == m_help)
      m_help = null;
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    Dimension button = buttonSize(parent);
    Insets insets = parent.getInsets();
    int count = parent.getComponentCount();
    // Every component counts here, the help button included, with one gap more than buttons; e.g.
    // three buttons 80 wide and no insets give 3*80 + 4*6 = 264.
    return new Dimension(insets.left + insets.right + count * button.width + (count + 1) * GAP,
                         insets.top + insets.bottom + button.height);
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    return preferredLayoutSize(parent);
  }

  public Dimension maximumLayoutSize(Container target)
  {
    return new Dimension(Integer.MAX_VALUE, preferredLayoutSize(target).height);
  }

  public void layoutContainer(Container parent)
  {
    Dimension button = buttonSize(parent);
    Insets insets = parent.getInsets();
    int x = parent.getWidth() - insets.right;
    // Going backward while x moves left puts the last added button rightmost. The help button
    // takes no x, so it leaves no gap in the row.
    for (int i = parent.getComponentCount() - 1; i >= 0; i--)
    {
      Component c = parent.getComponent(i);
      if (c == m_help)
        c.setBounds(insets.left, insets.top, button.width, button.height);
      else
      {
        x -= button.width;
        c.setBounds(x, insets.top, button.width, button.height);
        x -= GAP;
      }
    }
  }

  public float getLayoutAlignmentX(Container target)
  {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target)
  {
    return 0.5f;
  }

  public void invalidateLayout(Container target)
  {
  }

  private static Dimension buttonSize(Container parent)
  {
    // With no components this stays 0x0, so the preferred width is only the insets plus one gap.
    Dimension size = new Dimension();
    for (int i = 0; i < parent.getComponentCount(); i++)
    {
      Dimension d = parent.getComponent(i).getPreferredSize();
      size.width = Math.max(size.width, d.width);
      size.height = Math.max(size.height, d.height);
    }
    return size;
  }

  private static final int GAP = 6;
  private Container m_target;
  private Component m_help;
}
