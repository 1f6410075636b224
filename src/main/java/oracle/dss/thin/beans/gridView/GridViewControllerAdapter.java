package oracle.dss.thin.beans.gridView;

import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataView.ControllerAdapter;
import oracle.dss.util.DataException;

/**
 * The controller of the thin grid views. Beside the view events (pivot, page items, drill) it
 * handles the cell selection of the format tools: "bi_select" selects the cells from
 * (bi_startCol, bi_startRow) to (bi_endCol, bi_endRow); a missing column or row means every one.
 * After a drill the subclass may move the first row or column shown.
 */
public class GridViewControllerAdapter extends ControllerAdapter
{
  public GridViewControllerAdapter(ThinGridView view)
  {
    super(view);
  }

  public int handleEvent(QueryParameterProvider provider) throws ThinException
  {
    if ("bi_select".equals(provider.getQueryParameter("event")))
    {
      ((ThinGridView)m_view).setDataSelection(new GridViewDataSelection(
        _int(provider, "bi_startCol"), _int(provider, "bi_startRow"),
        _int(provider, "bi_endCol"), _int(provider, "bi_endRow")));
      return 0;
    }
    return super.handleEvent(provider);
  }

  private static int _int(QueryParameterProvider provider, String name)
  {
    String value = provider.getQueryParameter(name);
    return value == null || value.isEmpty() ? -1 : Integer.parseInt(value);
  }

  protected int handleDrillEvent(QueryParameterProvider provider) throws ThinException
  {
    int result = super.handleDrillEvent(provider);
    if (result == 0)
    {
      try
      {
        drillAdjustStartSlice(Integer.parseInt(provider.getQueryParameter("bi_edge")),
                              Integer.parseInt(provider.getQueryParameter("bi_layer")),
                              Integer.parseInt(provider.getQueryParameter("bi_slice")));
      }
      catch (DataException e)
      {
        throw new ThinException("19001", m_view.getResourceString("19001"), e);
      }
    }
    return result;
  }

  /** Moves the first row or column shown after a drill of the member; nothing by default. */
  protected void drillAdjustStartSlice(int edge, int layer, int slice) throws DataException
  {
  }
}
