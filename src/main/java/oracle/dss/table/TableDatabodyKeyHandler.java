package oracle.dss.table;

import java.awt.event.KeyEvent;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.StandardGridKeyHandler;
import oracle.dss.util.ComponentInfo;
import oracle.dss.util.DataComponentInfo;

/**
 * A visual component specific class to handle key events for incremental fetch.
 * Pressing the down arrow key on the last row while the incremental fetch row
 * is visible triggers an incremental fetch instead of the standard handling.
 */
public class TableDatabodyKeyHandler extends StandardGridKeyHandler
{

    /**
     * This is a constructor for this class. 
     * @param tbl the Table object
     */
    public TableDatabodyKeyHandler(Table tbl)
    {
      // The Table is kept so each key event can check its incremental-fetch state and reach its
      // data source and controller actions.
      super();
      m_table = tbl;
    }

   /**
    *	This handles the key event. The DOWN arrow key on the last row starts an
    *	incremental fetch; all other events are passed to the standard handler.
    *	@param grid this is the parent context that implements Grid 
    *	@param e this is a KeyEvent Object 
    */
    public void handleKeyEvent(Grid grid, KeyEvent e)
    {
      // This path applies only when incremental fetch is on, its row is showing, and focus is on
      // the last data row. For example, with 50 rows that is row 49.
      if((m_table.getTable()!=null)&&m_table.isIncrementalFetchEnabled()
         &&m_table.getTable().isIncrementalFetchRowVisible()
         &&(grid.getFocusCell().row ==
          (m_table.getTableModel().getTableDataSource().getRowCount()-1)))
      { 
        // Only the DOWN key, on any event except its release, triggers the fetch. All other keys
        // on the last row get standard handling.
        if ((e.getKeyCode() == KeyEvent.VK_DOWN) && 
         (e.getID() != KeyEvent.KEY_RELEASED))
        {
         // This assumes the grid passed in is a TableDatabody. Any other Grid fails the cast.
         TableDatabody databody =  (TableDatabody)grid;
         //set the cell normalized values as the focus cell
         int row = databody.getFocusCell().row;
         int column = databody.getFocusCell().column;
         ComponentInfo focusCell = new DataComponentInfo(row, column);
         databody.setIncFetchFocusCell(focusCell);
         // The event is consumed before the gesture fires, so the standard handler never moves
         // focus for this key.
         e.consume(); 
         m_table.getTableModel().getTableControllerActions().incrementalFetchGestureHappened(grid,
          m_table.getTableModel().getTableDataSource().getRowCount()-1,m_table.getFetchIncrement());
        }
        else 
         super.handleKeyEvent(grid,e);
      }
      else 
       super.handleKeyEvent(grid,e);
    }
    
    //member variables
    protected Table m_table = null;
}
