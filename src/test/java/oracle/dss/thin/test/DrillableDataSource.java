package oracle.dss.thin.test;

import java.util.BitSet;

import oracle.dss.util.ColumnSortInfo;
import oracle.dss.util.DataChangedEvent;
import oracle.dss.util.DataDirector2;
import oracle.dss.util.DataException;
import oracle.dss.util.SortInfo;

/** The test data whose row members of layer 0 drill: each drill flips them collapsed (1), expanded (2). */
class DrillableDataSource extends AsymLocalDataSource implements DataDirector2
{
  final BitSet expanded = new BitSet();
  String lastPath;

  public Object getMemberMetadata(int edge, int layer, int slice, String flags)
    throws oracle.dss.util.SliceOutOfRangeException, oracle.dss.util.LayerOutOfRangeException,
           oracle.dss.util.EdgeOutOfRangeException
  {
    if ("drillState".equals(flags) && edge == 1 && layer == 0)
      return expanded.get(getMemberStartSlice(1, 0, slice)) ? 2 : 1;
    return super.getMemberMetadata(edge, layer, slice, flags);
  }

  public boolean drillOK(int edge, int layer, int slice, String path, String target, int flags)
  {
    return edge == 1 && layer == 0;
  }

  public boolean drill(int edge, int layer, int slice, String path, String target, int flags) throws DataException
  {
    expanded.flip(getMemberStartSlice(edge, layer, slice));
    lastPath = path;
    listener.viewDataChanged(new DataChangedEvent(this, this, true, false, false, true));
    return true;
  }

  public Object getProperty(String name) { return null; }
  public SortInfo[] getSorts() { return null; }
  public void setSorts(SortInfo[] sorts) { }
  public ColumnSortInfo[] getColumnSorts() { return null; }
  public void setColumnSorts(ColumnSortInfo[] sorts) { }
}
