package oracle.dss.thin.test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.dss.util.ColumnSortInfo;
import oracle.dss.util.CubeDataAccess;
import oracle.dss.util.CubeDataDirector;
import oracle.dss.util.DataAccessAdapter;
import oracle.dss.util.DataAvailableEvent;
import oracle.dss.util.DataChangedEvent;
import oracle.dss.util.DataDirector2;
import oracle.dss.util.DataDirectorListener;
import oracle.dss.util.DataMap;
import oracle.dss.util.DataSource;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerMetadataMap;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.LayoutAccess;
import oracle.dss.util.LayoutContext;
import oracle.dss.util.MetadataMap;
import oracle.dss.util.RelationalDataAccess;
import oracle.dss.util.RelationalDataDirector;
import oracle.dss.util.SortInfo;

/**
 * Test data whose layout can be changed, for the layout dialogs: the dimensions Product, Region,
 * Year and the measures (Measure, whose members' "dataType" is Double), laid out on the column, row
 * and page edges. Each edge's slices are the combinations of its dimensions' members, the outer
 * layer varying slowest; a cell's value is a number whose digits give its members' positions (from
 * 1) in dimension order, so it is the same cell wherever the dimensions stand. The pivot flags are
 * DataDirector's: 0 exchanges two edges, 1 swaps two layers, 2 moves a layer before, 3 after and
 * 4 to the given layer. A layout access is a copy of the source that tells where the measures
 * stand, which applyLayoutAccess takes back. A sort (or a table's column sort) orders the members
 * of the dimension it names by their labels, A to Z for the direction 1, Z to A for 2. A year
 * drills down to its quarters or its halves (the drill paths, the levels of its children), shown
 * after it, and back up: a drill without a path follows the path last chosen, Quarter at first. A
 * child's cell adds its number in tenths to its year's value.
 */
public class PivotLocalDataSource extends DataAccessAdapter
  implements CubeDataDirector, CubeDataAccess, RelationalDataDirector, RelationalDataAccess,
             DataSource, LayoutContext, DataDirector2
{
  public PivotLocalDataSource()
  {
    this(new int[][] {{2}, {0}, {1, 3}});
  }

  private PivotLocalDataSource(int[][] layout)
  {
    for (int edge = 0; edge < layout.length; edge++)
    {
      m_edges[edge] = new ArrayList<>();
      for (int i = 0; i < layout[edge].length; i++)
        m_edges[edge].add(Integer.valueOf(layout[edge][i]));
    }
  }

  /** The dimensions of each edge, by name. */
  public String[][] getLayout()
  {
    String[][] layout = new String[m_edges.length][];
    for (int edge = 0; edge < layout.length; edge++)
    {
      layout[edge] = new String[m_edges[edge].size()];
      for (int layer = 0; layer < layout[edge].length; layer++)
        layout[edge][layer] = DIMENSIONS[_dim(edge, layer)];
    }
    return layout;
  }

  // the layout ---------------------------------------------------------------------------------

  /** A pivot is refused when it would leave the column or row edge without a dimension. */
  public boolean pivotOK(int fromEdge, int toEdge, int fromLayer, int toLayer, int flags)
    throws EdgeOutOfRangeException, LayerOutOfRangeException
  {
    if (flags == 0)
    {
      _check(fromEdge, 0, true);
      _check(toEdge, 0, true);
      return (fromEdge == 2 || m_edges[toEdge].size() > 0) && (toEdge == 2 || m_edges[fromEdge].size() > 0);
    }
    _check(fromEdge, fromLayer, false);
    _check(toEdge, toLayer, flags == 2 || flags == 4);
    return flags == 1 || fromEdge == toEdge || fromEdge == 2 || m_edges[fromEdge].size() > 1;
  }

  public boolean pivot(int fromEdge, int toEdge, int fromLayer, int toLayer, int flags)
    throws EdgeOutOfRangeException, LayerOutOfRangeException
  {
    if (!pivotOK(fromEdge, toEdge, fromLayer, toLayer, flags))
      return false;
    if (flags == 0)
    {
      List<Integer> edge = m_edges[fromEdge];
      m_edges[fromEdge] = m_edges[toEdge];
      m_edges[toEdge] = edge;
    }
    else if (flags == 1)
    {
      Integer dim = m_edges[fromEdge].get(fromLayer);
      m_edges[fromEdge].set(fromLayer, m_edges[toEdge].get(toLayer));
      m_edges[toEdge].set(toLayer, dim);
    }
    else
    {
      // The target is named as the layers stood before the move.
      if (flags == 2 && fromEdge == toEdge && fromLayer < toLayer)
        toLayer--;
      else if (flags == 3 && (fromEdge != toEdge || fromLayer > toLayer))
        toLayer++;
      m_edges[toEdge].add(toLayer, m_edges[fromEdge].remove(fromLayer));
    }
    _fireChanged();
    return true;
  }

  private void _check(int edge, int layer, boolean end) throws EdgeOutOfRangeException, LayerOutOfRangeException
  {
    if (edge < 0 || edge >= m_edges.length)
      throw new EdgeOutOfRangeException(edge, m_edges.length);
    if (layer < 0 || layer > m_edges[edge].size() - (end ? 0 : 1))
      throw new LayerOutOfRangeException(layer, m_edges[edge].size());
  }

  public LayoutAccess createCubeLayoutAccess()
  {
    final PivotLocalDataSource copy = new PivotLocalDataSource(_layout());
    copy.m_page = m_page.clone();
    return new LayoutAccess()
    {
      public DataSource getDataSource()
      {
        return copy;
      }

      public int getMeasureEdge()
      {
        for (int edge = 0; edge < copy.m_edges.length; edge++)
          if (copy.m_edges[edge].contains(MEASURE))
            return edge;
        return -1;
      }

      public int getMeasureLayer()
      {
        return getMeasureEdge() < 0 ? -1 : copy.m_edges[getMeasureEdge()].indexOf(MEASURE);
      }

      public boolean isSpecialDimension(int edge, int layer, String type)
      {
        return false;
      }

      public void release()
      {
      }

      public void setCursorEvaluation(boolean evaluate)
      {
      }
    };
  }

  public LayoutAccess createRelationalLayoutAccess()
  {
    return createCubeLayoutAccess();
  }

  /** Takes the layout of the access's copy. */
  public boolean applyLayoutAccess(LayoutAccess layoutAccess, boolean keepOld)
  {
    if (layoutAccess == null || !(layoutAccess.getDataSource() instanceof PivotLocalDataSource))
      return false;
    int[][] layout = ((PivotLocalDataSource)layoutAccess.getDataSource())._layout();
    for (int edge = 0; edge < layout.length; edge++)
    {
      m_edges[edge].clear();
      for (int i = 0; i < layout[edge].length; i++)
        m_edges[edge].add(Integer.valueOf(layout[edge][i]));
    }
    _fireChanged();
    return true;
  }

  private int[][] _layout()
  {
    int[][] layout = new int[m_edges.length][];
    for (int edge = 0; edge < layout.length; edge++)
      layout[edge] = m_edges[edge].stream().mapToInt(Integer::intValue).toArray();
    return layout;
  }

  // the sorts ----------------------------------------------------------------------------------

  public Object getProperty(String name)
  {
    return Boolean.valueOf("sortsSupported".equals(name) || "columnSortsSupported".equals(name));
  }

  public SortInfo[] getSorts()
  {
    return m_sorts;
  }

  /** Orders the members of each dimension sorted, the first sort of a dimension deciding. */
  public void setSorts(SortInfo[] sorts)
  {
    m_sorts = sorts;
    for (int dim = 0; dim < DIMENSIONS.length; dim++)
    {
      int direction = 0;
      for (int i = sorts.length - 1; i >= 0; i--)
        direction = DIMENSIONS[dim].equals(sorts[i].getLayerName()) ? sorts[i].getDirection()[0] : direction;
      final String[] labels = MEMBERS[dim];
      final int sign = direction == 2 ? -1 : direction == 1 ? 1 : 0;
      m_order[dim] = java.util.stream.IntStream.range(0, labels.length).boxed()
        .sorted((a, b) -> sign * labels[a].compareTo(labels[b])).mapToInt(Integer::intValue).toArray();
    }
    _fireChanged();
  }

  public ColumnSortInfo[] getColumnSorts()
  {
    return m_sorts instanceof ColumnSortInfo[] ? (ColumnSortInfo[])m_sorts : null;
  }

  public void setColumnSorts(ColumnSortInfo[] sorts)
  {
    setSorts(sorts);
  }

  /** A year drills. */
  public boolean drillOK(int edge, int layer, int slice, String pathID, String targetID, int flags)
  {
    return _dim(edge, layer) == YEAR && _member(edge, layer, slice) < 10;
  }

  /**
   * Shows the year's children on the path given (which later drills then follow), or on the path
   * last chosen; a year shown on that path drills back up.
   */
  public boolean drill(int edge, int layer, int slice, String pathID, String targetID, int flags)
  {
    if (!drillOK(edge, layer, slice, pathID, targetID, flags))
      return false;
    int year = _member(edge, layer, slice);
    if (Arrays.asList(PATHS).contains(pathID))
      m_drillPath = pathID;
    m_drilled[year] = m_drilled[year] != null && (pathID == null || pathID.equals(m_drilled[year])) ? null : m_drillPath;
    _fireChanged();
    return true;
  }

  // the director -------------------------------------------------------------------------------

  public CubeDataDirector createCubeDataDirector()
  {
    return this;
  }

  public RelationalDataDirector createRelationalDataDirector()
  {
    return this;
  }

  public void addDataDirectorListener(DataDirectorListener listener)
  {
    m_listeners.add(listener);
    listener.viewDataAvailable(new DataAvailableEvent(this, this));
  }

  public void removeDataDirectorListener(DataDirectorListener listener)
  {
    m_listeners.remove(listener);
  }

  private void _fireChanged()
  {
    for (DataDirectorListener listener : new ArrayList<>(m_listeners))
      listener.viewDataChanged(new DataChangedEvent(this, this, 2, true, true, true, true));
  }

  public boolean changeEdgeCurrentHPos(int edge, int[] hPos, int maxLayerSpecified)
  {
    if (edge != 2)
      return false;
    for (int layer = 0; layer <= maxLayerSpecified && layer < hPos.length; layer++)
      m_page[_dim(2, layer)] = hPos[layer];
    _fireChanged();
    return true;
  }

  public DataMap getSupportedDataMap()
  {
    return new DataMap(new String[] {"dataUnformatted", "dataFormatted"});
  }

  public MetadataMap getSupportedMetadataMap()
  {
    return new MetadataMap(new String[] {"longName", "mediumName", "shortName", "dataType", "level", "levelLabel",
                                         "drillState", "hierLevel", "drillPaths", "curDrillPath"});
  }

  public LayerMetadataMap getSupportedLayerMetadataMap()
  {
    return new LayerMetadataMap(new String[] {"dimName", "dimLongName", "dimMediumName", "dimShortName", "dimCanPivot"});
  }

  // the data -----------------------------------------------------------------------------------

  public int getEdgeCount()
  {
    return m_edges.length;
  }

  public int getLayerCount(int edge) throws EdgeOutOfRangeException
  {
    if (edge < 0 || edge >= m_edges.length)
      throw new EdgeOutOfRangeException(edge, m_edges.length);
    return m_edges[edge].size();
  }

  /** The page edge shows one slice; the others every combination of their members. */
  public int getEdgeExtent(int edge) throws EdgeOutOfRangeException
  {
    return edge == 2 ? 1 : _block(edge, -1);
  }

  public int getMemberExtent(int edge, int layer, int slice)
  {
    return _block(edge, layer);
  }

  public int getMemberStartSlice(int edge, int layer, int slice)
  {
    return slice - slice % _block(edge, layer);
  }

  public int getMemberStartLayer(int edge, int layer, int slice)
  {
    return layer;
  }

  public int getSliceMemberCount(int edge, int slice)
  {
    return m_edges[edge].size();
  }

  /** The data lays every slice out as one member of each layer, so a slice's label is its last layer's. */
  public int getSliceOutlineLayer(int edge, int slice)
  {
    return m_edges[edge].size() - 1;
  }

  public int[] getEdgeCurrentHPos(int edge) throws EdgeOutOfRangeException
  {
    if (edge != 2)
      return null;
    int[] hPos = new int[m_edges[2].size()];
    for (int layer = 0; layer < hPos.length; layer++)
      hPos[layer] = m_page[_dim(2, layer)];
    return hPos;
  }

  /** The page after hPos: the last layer's next member, else the first again and the layer before moves on. */
  public int[] getNextHPos(int edge, int[] hPos)
  {
    int[] next = hPos.clone();
    for (int layer = next.length - 1; layer >= 0; next[layer--] = 0)
      if (++next[layer] < MEMBERS[_dim(edge, layer)].length)
        return next;
    return null;
  }

  public int getMemberSiblingCount(int edge, int[] hPos, int memberLayer)
  {
    return MEMBERS[_dim(edge, memberLayer)].length;
  }

  public Object getMemberMetadata(int edge, int[] hPos, int memberLayer, int hIndex, String type)
  {
    return MEMBERS[_dim(edge, memberLayer)][hIndex];
  }

  public Object getMemberMetadata(int edge, int layer, int slice, String type)
  {
    int dim = _dim(edge, layer);
    int member = _member(edge, layer, slice);
    if ("dataType".equals(type))
      return dim == 3 ? "Double" : null;
    if (LABELS.contains(type))
      return member < 10 ? MEMBERS[dim][member] : m_drilled[member / 10 - 1].charAt(0) + String.valueOf(member % 10)
        + " " + MEMBERS[dim][member / 10 - 1];
    if (dim != YEAR)
      return null;
    if ("level".equals(type) || "levelLabel".equals(type))
      return member < 10 ? "Year" : m_drilled[member / 10 - 1];
    if ("drillState".equals(type))
      return Integer.valueOf(member >= 10 ? 0 : m_drilled[member] != null ? 2 : 1);
    if ("hierLevel".equals(type))
      return Integer.valueOf(member < 10 ? 0 : 1);
    if ("drillPaths".equals(type))
      return member < 10 ? Arrays.asList(PATHS) : null;
    return "curDrillPath".equals(type) && member < 10 ? m_drillPath : null;
  }

  public Object getLayerMetadata(int edge, int layer, String type) throws LayerOutOfRangeException
  {
    if (layer < 0 || layer >= m_edges[edge].size())
      throw new LayerOutOfRangeException(layer, m_edges[edge].size());
    return "dimCanPivot".equals(type) ? Integer.valueOf(1) : DIMENSIONS[_dim(edge, layer)];
  }

  /** The members of the cell, one per dimension, in dimension order. */
  public Object getValue(int row, int column, String type)
  {
    int[] members = m_page.clone();
    for (int layer = 0; layer < m_edges[0].size(); layer++)
      members[_dim(0, layer)] = _member(0, layer, column);
    for (int layer = 0; layer < m_edges[1].size(); layer++)
      members[_dim(1, layer)] = _member(1, layer, row);
    double value = 0;
    for (int dim = 0; dim < DIMENSIONS.length; dim++)
      value = value * 10 + (members[dim] < 10 ? members[dim] : members[dim] / 10 - 1) + 1;
    return Double.valueOf(value + (members[YEAR] < 10 ? 0 : members[YEAR] % 10 / 10.0));
  }

  private int _dim(int edge, int layer)
  {
    return m_edges[edge].get(layer).intValue();
  }

  /** The slices a member of the layer spans: the product of the member counts of inner layers. */
  private int _block(int edge, int layer)
  {
    int block = 1;
    for (int inner = layer + 1; inner < m_edges[edge].size(); inner++)
      block *= _members(_dim(edge, inner)).length;
    return block;
  }

  /** The member at the slice: its position, or for a year's child 10 * (year + 1) + its number. */
  private int _member(int edge, int layer, int slice)
  {
    int dim = _dim(edge, layer);
    // the page edge's one slice is the page shown
    if (edge == 2)
      return m_page[dim];
    int[] members = _members(dim);
    return members[slice / _block(edge, layer) % members.length];
  }

  /** The members of the dimension shown, in their order, a drilled year's children after it. */
  private int[] _members(int dim)
  {
    List<Integer> members = new ArrayList<>();
    for (int i = 0; i < MEMBERS[dim].length; i++)
    {
      int member = m_order[dim] == null ? i : m_order[dim][i];
      members.add(Integer.valueOf(member));
      String path = dim == YEAR ? m_drilled[member] : null;
      for (int child = 1; path != null && child <= (path.equals(PATHS[0]) ? 4 : 2); child++)
        members.add(Integer.valueOf(10 * (member + 1) + child));
    }
    return members.stream().mapToInt(Integer::intValue).toArray();
  }

  private static final String[] DIMENSIONS = {"Product", "Region", "Year", "Measure"};
  /** The measure dimension's index. */
  private static final Integer MEASURE = Integer.valueOf(3);
  private static final String[][] MEMBERS = {{"Phones", "Laptops", "Tablets"}, {"North", "South"},
                                             {"2001", "2002", "2003"}, {"Sales", "Units"}};
  private static final List<String> LABELS = Arrays.asList("longName", "mediumName", "shortName", "value");
  private static final int YEAR = 2;
  /** The drill paths of a year, named by the level of its children. */
  private static final String[] PATHS = {"Quarter", "Half"};

  @SuppressWarnings("unchecked")
  private List<Integer>[] m_edges = new List[3];
  /** The member shown of each dimension when it is on the page edge. */
  private int[] m_page = new int[DIMENSIONS.length];
  private final List<DataDirectorListener> m_listeners = new ArrayList<>();
  private SortInfo[] m_sorts;
  /** The members of each sorted dimension, in their sorted order. */
  private int[][] m_order = new int[DIMENSIONS.length][];
  /** The path each year is drilled on (null: not drilled), and the path a drill without one takes. */
  private String[] m_drilled = new String[MEMBERS[YEAR].length];
  private String m_drillPath = PATHS[0];
}
