package oracle.dss.table;

import java.awt.event.MouseEvent;

import oracle.bali.ewt.grid.Grid;
import oracle.dss.gridView.GridViewEdit;

/**
 * TableEdit handles mouse events and keystrokes for cell and
 * row header editing. No public or object-specific functionality and
 * no API are available in this publicly exposed class. GridViewEdit
 * actually handles events and provides callbacks to the Table.
 */
public class TableEdit extends GridViewEdit
{
  /**
   * Construct the TableEdit object and initialize the Table.
   * @param t the Table object
   */
  protected TableEdit(Table t)
  {
    super(t);
    m_table = t;
  }

  /**
   * Invoked when the mouse button has been pressed on a component. A press
   * on the incremental fetch row starts an incremental fetch.
   * @param e MouseEvent
   * @param grid the execution context for this event
   * @param column the column index
   * @param row the row index
   */
  public void mousePressed(MouseEvent e, Grid grid, int column, int row)
  {
    // Negative indexes are logged and dropped without reaching the superclass.
    if(row<0)
    {
      m_table.getErrorHandler().log("invalid row index", this.getClass().getName(), m_method_mousepressed);
      return;
    }
    else if(column<0)
    {
      m_table.getErrorHandler().log("invalid column index", this.getClass().getName(), m_method_mousepressed);
      return;
    }
    boolean bIncrementalFetch = false;
    if((m_table.getTable()!=null)&&m_table.isIncrementalFetchEnabled()
       &&(m_table.getTable()).isIncrementalFetchRowVisible())
    {
      // A press on the row after the last data row, or on any row below it, counts as a press on
      // the incremental fetch row. The fetch is anchored at the last data row index.
      if(row>=m_table.getTableModel().getTableDataSource().getRowCount())
      {
        bIncrementalFetch = true;
        //consume the event so that the Grid Listener are not called
        e.consume();
        m_table.getTableModel().getTableControllerActions().incrementalFetchGestureHappened(grid,
          m_table.getTableModel().getTableDataSource().getRowCount()-1,m_table.getFetchIncrement());
      }
    }
    // The superclass runs only when no fetch was started, so a press is never handled both ways.
    if(!bIncrementalFetch)
      super.mousePressed(e,grid, column, row);
  }

    /**
     * Invoked when the mouse button has been clicked on a component. A click
     * on the incremental fetch row is consumed.
     * @param e MouseEvent
     * @param grid the execution context for this event
     * @param column the column index
     * @param row the row index
     */
  public void mouseClicked(MouseEvent e, Grid grid, int column, int row)
  {
    // Negative indexes are logged and dropped, matching mousePressed.
    if(row<0)
    {
      m_table.getErrorHandler().log("invalid row index", this.getClass().getName(), m_method_mouseclicked);
      return;
    }
    else if(column<0)
    {
      m_table.getErrorHandler().log("invalid column index", this.getClass().getName(), m_method_mouseclicked);
      return;
    }
    boolean bIncrementalFetch = false;
    if((m_table.getTable()!=null)&&m_table.isIncrementalFetchEnabled()
       &&(m_table.getTable()).isIncrementalFetchRowVisible())
    {
      // Same row test as mousePressed. The fetch was already started on press, so the click is
      // only consumed here.
      if(row>=m_table.getTableModel().getTableDataSource().getRowCount())
      {
        bIncrementalFetch = true;
        //consume the event so that the Grid Listener are not called
        e.consume();
      }
    }
    if(!bIncrementalFetch)
      super.mouseClicked(e,grid, column, row);
  }


  //member variables
  protected Table m_table = null;

  //private constants
  private static final String m_method_mouseclicked  =
    "mouseClicked(MouseEvent mouseEvent, Grid grid, int column, int row)";
  private static final String m_method_mousepressed  =
      "mousePressed(MouseEvent mouseEvent, Grid grid, int column, int row)";

}
