package oracle.dss.gridView;

import java.awt.event.MouseEvent;

import oracle.bali.ewt.grid.Grid;
import oracle.dss.dataView.DataComponentHandle;

/** The mouse handling of a grid view's databody: a press selects the cell. */
public class GridViewEdit
{
    protected GridView m_gridView;

    public GridViewEdit(GridView gridView)
    {
        m_gridView = gridView;
    }

    public void mousePressed(MouseEvent e, Grid grid, int column, int row)
    {
        m_gridView.setSelectedObject(new DataComponentHandle(9, "Databody", m_gridView, row, column));
    }

    /** A click needs nothing more than its press. */
    public void mouseClicked(MouseEvent e, Grid grid, int column, int row)
    {
    }
}
