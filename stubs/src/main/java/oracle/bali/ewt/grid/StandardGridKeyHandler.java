// Stand-in for the grid key handling of an outside Swing extension toolkit.
package oracle.bali.ewt.grid;

import java.awt.event.KeyEvent;

/**
 * The standard keys of a grid: the arrow keys move the focus cell one cell, within the grid.
 * Subclasses take over some keys and pass the rest here.
 */
public class StandardGridKeyHandler
{
  public void handleKeyEvent(Grid grid, KeyEvent e)
  {
    if (e.getID() != KeyEvent.KEY_PRESSED || e.getModifiersEx() != 0)
      return;
    int columnStep = 0;
    int rowStep = 0;
    switch (e.getKeyCode())
    {
      case KeyEvent.VK_UP:    rowStep = -1; break;
      case KeyEvent.VK_DOWN:  rowStep = 1; break;
      case KeyEvent.VK_LEFT:  columnStep = -1; break;
      case KeyEvent.VK_RIGHT: columnStep = 1; break;
      default: return;
    }
    Grid.Cell focus = grid.getFocusCell();
    int column = Math.max(0, Math.min(grid.getColumnCount() - 1, focus.column + columnStep));
    int row = Math.max(0, Math.min(grid.getRowCount() - 1, focus.row + rowStep));
    if (column >= 0 && row >= 0)
      grid.changeSelection(row, column, false, false);
    e.consume();
  }
}
