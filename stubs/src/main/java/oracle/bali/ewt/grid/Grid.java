// Stand-in for the grid control of an outside Swing extension toolkit.
package oracle.bali.ewt.grid;

import java.awt.event.KeyEvent;

import javax.swing.JTable;

/**
 * A grid of cells over a JTable. The focus cell is the table's lead selection. Key events go
 * first to the grid's key handler (a StandardGridKeyHandler unless another is set), and only those
 * it leaves unconsumed reach the table's own key bindings.
 */
public class Grid extends JTable
{
  private StandardGridKeyHandler m_keyHandler = new StandardGridKeyHandler();

  /** The position of a cell. */
  public static class Cell
  {
    public final int column;
    public final int row;

    public Cell(int column, int row)
    {
      this.column = column;
      this.row = row;
    }
  }

  /** Returns the focus cell; -1 in a coordinate with no focus. */
  public Cell getFocusCell()
  {
    return new Cell(getColumnModel().getSelectionModel().getLeadSelectionIndex(),
                    getSelectionModel().getLeadSelectionIndex());
  }

  /** Sets the handler that sees key events first; null leaves them all to the table. */
  public void setKeyHandler(StandardGridKeyHandler handler)
  {
    m_keyHandler = handler;
  }

  protected void processKeyEvent(KeyEvent e)
  {
    if (m_keyHandler != null)
      m_keyHandler.handleKeyEvent(this, e);
    if (!e.isConsumed())
      super.processKeyEvent(e);
  }
}
