/*
 * Handles table paging requests: four navigation events move the start column (edge 0) or start
 * row (edge 1) by a step posted with the request, and every other event goes to the grid-view
 * handler. Each move stores the posted selection, prefetches the target block, clamps the new
 * start to the edge's extent, and sets an error message and a disabled marker when the first or
 * last position is reached. The view's start row or column changes only when the clamped start
 * differs from the old one.
 */
package oracle.dss.thin.beans.table;

import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.gridView.GridViewControllerAdapter;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;
import oracle.dss.util.EdgeOutOfRangeException;

public class TableControllerAdapter extends GridViewControllerAdapter {

    public TableControllerAdapter(ThinTable t) {
        super(t);
    }

    public static final boolean DEBUG = false; //$NON-NLS-1$

    /**
     * Handles an event.
     * @param provider
     * @return int
     * @throws ThinException
     */
    public int handleEvent(QueryParameterProvider provider) throws ThinException {
        String event = provider.getQueryParameter("event");

        // Column events pass edge 0 and row events pass edge 1; these four return 0, and any other
        // event returns the superclass result.
        if (event.equals("bi_prevcols"))
            handleNavigateEvent(0, false, provider);
        else if (event.equals("bi_nextcols"))
            handleNavigateEvent(0, true, provider);
        else if (event.equals("bi_prevrows"))
            handleNavigateEvent(1, false, provider);
        else if (event.equals("bi_nextrows"))
            handleNavigateEvent(1, true, provider);
        else
            return super.handleEvent(provider);
        return 0;
    }

    /**
     * Handle an navigation event
     * @param edge
     * @param next
     * @param provider
     * @throws ThinException
     */
    protected void handleNavigateEvent(int edge, boolean next, QueryParameterProvider provider) throws ThinException {
        ThinTable view = (ThinTable) m_view;
        String str = null;
        int index = 0;
        int blkSize;
        // blkSize, the displayed block size, is used only when clamping past the end; the step
        // itself comes from the request.
        if (edge == 0) {
            str = "bi_colnav";
            index = view.getStartColumn();
            blkSize = view.getHTMLColumnBlockSize();
        } else {
            str = "bi_rownav";
            index = view.getStartRow();
            blkSize = view.getHTMLRowBlockSize();
        }
        int start = index;

        // The parameter name is the prefix plus the bean name, which keeps the values of several
        // tables on one page apart.
        String param_name = str + view.getThinBeanName();
        String val[] = provider.getQueryParameterValues(param_name);

        //Set the fresh selected value to the component State
        view.setNavigationSelection(edge, val[0]);

        // change index to 'dest index'
        int blocksize = Integer.valueOf(val[0].substring("s".length())).intValue();

        // The step is the posted value after its one-character prefix, so "s10" moves the start by
        // 10.
        if (next) {
            index += blocksize;
        } else {
            index -= blocksize;
            // Stepping back past the first position clamps the start to 0, reports the matching
            // "first" message and marks the previous control disabled.
            if (index < 0) {
                index = 0;
                // Error while navigating; reported without throwing an exception
                if (edge == 1)
                    view.setNavigationError(edge, view.getResourceString("NAVBAR_ROW_FIRST"));
                else
                    // 0
                    view.setNavigationError(edge, view.getResourceString("NAVBAR_COLUMN_FIRST"));

                view.setDisabledPrevNavigationSelection(edge, val[0]);
            }
        }

        DataAccess da = view.getModel().getDataAccess();
        int sRow = view.getStartRow();
        int sCol = view.getStartColumn();
        // Only the moved edge takes the new index; the other edge keeps the view's current start.
        if (edge == 1)
            sRow = index;
        else
            sCol = index;

        int iStart[] = { sCol, sRow };
        // The fetch window spans one displayed block plus two more cells on each edge, starting
        // from the new start.
        int iEnd[] = { sCol + view.getHTMLColumnBlockSize() + 2, sRow + view.getHTMLRowBlockSize() + 2 };

        try {
            da.forceFetch(iStart, iEnd);
        } catch (DataException ex) {
        }

        int extent = 0;
        try {
            // The extent is the size of the moved edge; an edge out of range becomes a
            // ThinException.
            extent = view.getModel().getDataAccess().getEdgeExtent(edge);
            extent = da.getEdgeExtent(edge);
        } catch (EdgeOutOfRangeException e) {
            throw new ThinException("19008", m_view.getResourceString("19008"), e); // NLS
        }
        // Past the end, the start becomes the last block's: extent 100 with blkSize 25 gives 75,
        // unless that lies behind the old start, which then stays. Fewer rows than one block gives 0.
        if (index >= extent) {
            index = Math.max(start, extent - blkSize);
            if (index < 0)
                index = 0;

            if (edge == 1)
                view.setNavigationError(edge, view.getResourceString("NAVBAR_ROW_LAST"));
            else
                // 0
                view.setNavigationError(edge, view.getResourceString("NAVBAR_COLUMN_LAST"));

            view.setDisabledNextNavigationSelection(edge, val[0]);
        }

        // When clamping leaves the start unchanged, the view's start and disabled markers stay as
        // they were.
        if (index != start) {
            if (edge == 0)
                view.setStartColumn(index);
            else
                view.setStartRow(index);
            // Clear the moved edge's markers: forward clears disabled-previous and backward
            // clears disabled-next.
            if (next) {
                view.setDisabledPrevNavigationSelection(edge, null);
            } else {
                view.setDisabledNextNavigationSelection(edge, null);
            }

        }
    }
}
