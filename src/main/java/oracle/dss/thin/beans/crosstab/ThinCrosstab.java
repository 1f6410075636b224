package oracle.dss.thin.beans.crosstab;

import java.util.BitSet;
import java.util.Hashtable;
import java.util.List;

import oracle.dss.crosstab.CrosstabCommon;
import oracle.dss.gridView.DimensionMetadata;
import oracle.dss.gridView.FormatModel;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.gridView.GridViewDatabody;
import oracle.dss.thin.beans.gridView.GridViewHeader;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataDirectorException;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.xml.ObjectNode;

/**
 * The Crosstab is a Dataview component that shows multidimensional data: the members of the
 * column and row edges in pivot headers around the data cells, the page edge in page items.
 */
public class ThinCrosstab extends ThinGridView implements CrosstabCommon
{
  public ThinCrosstab()
  {
    setController(new CrosstabControllerAdapter(this));
    setModel(new CrosstabModelAdapter(this));
    setDataSource(null);

    m_databody = new CrosstabDatabody(this);
    m_colHeader = new ColPivotHeader(this);
    m_rowHeader = new RowPivotHeader(this);
    addSubcomponent(m_databody);
    addSubcomponent(m_colHeader);
    addSubcomponent(m_rowHeader);

    setBaseState();
    checkpointState();
  }

  public GridViewDatabody getDatabody()
  {
    return m_databody;
  }

  public GridViewHeader getColumnHeader()
  {
    return m_colHeader;
  }

  public GridViewHeader getRowHeader()
  {
    return m_rowHeader;
  }

  public int getViewType()
  {
    return 1;
  }

  /**
   * The crosstab's formats, made on first use as the Swing grid view makes its own. Their
   * dimensions are those of the data as it stands; as in the table, one whose members are Doubles
   * holds the measures.
   */
  public FormatModel getFormatModel()
  {
    if (m_formatModel == null)
      m_formatModel = new FormatModel(this)
      {
        public List getDimensionList()
        {
          List list = createDimensionList();
          for (Object dimension : list)
            ((DimensionMetadata)dimension).setMeasure("Double".equals(((DimensionMetadata)dimension).getMemberDatatype(0)));
          return list;
        }
      };
    return m_formatModel;
  }

  public String getVersion()
  {
    return "3.2.0.21";
  }

  /** Whether the rows are shown as an outline, each member above the members within it. */
  public boolean isOutline()
  {
    return m_outline;
  }

  /** Lays the rows out as an outline, or as a grid, through the data director. */
  public void setOutline(boolean outline)
  {
    m_outline = outline;
    DataDirector director = getDataDirector();
    try
    {
      if (director != null && director.isOutline() != outline)
        director.setOutline(outline);
    }
    catch (DataDirectorException e)
    {
      getErrorHandler().error(e, getClass().getName(), "setOutline");
    }
    // The rows are laid out anew: back to the first, with no end reached.
    setStartRow(0);
    setDisabledNextNavigationSelection(1, null);
    setDisabledPrevNavigationSelection(1, null);
    m_levelInfo = null;
  }

  public boolean isMetadataIndentSupported()
  {
    return m_indentSupported;
  }

  public void setMetadataIndentSupported(boolean supported)
  {
    m_indentSupported = supported;
  }

  public boolean isMetadataRelIndentSupported()
  {
    return m_relIndentSupported;
  }

  public void setMetadataRelIndentSupported(boolean supported)
  {
    m_relIndentSupported = supported;
  }

  // paging by level: what the scans of each edge have found, by layer ---------------------------

  public Hashtable[] getNavigationLevelInfo(int edge)
  {
    return (Hashtable[])_getLevelInfo(edge)[0];
  }

  public BitSet[] getNavigationLevelInfoBitSet(int edge)
  {
    return (BitSet[])_getLevelInfo(edge)[1];
  }

  public int[] getNavigationScanCount(int edge)
  {
    return (int[])_getLevelInfo(edge)[2];
  }

  private Object[] _getLevelInfo(int edge)
  {
    DataAccess da = getModel().getDataAccess();
    int layers = 0;
    try
    {
      layers = da == null ? 0 : da.getLayerCount(edge);
    }
    catch (EdgeOutOfRangeException e)
    {
      getErrorHandler().error(e, getClass().getName(), "getNavigationLevelInfo");
    }
    if (m_levelInfo == null)
      m_levelInfo = new Object[2][];
    if (m_levelInfo[edge] == null || ((int[])m_levelInfo[edge][2]).length != layers)
      m_levelInfo[edge] = new Object[] {new Hashtable[layers], new BitSet[layers], new int[layers]};
    return m_levelInfo[edge];
  }

  // state ---------------------------------------------------------------------------------------

  public ObjectNode getStateAsObjectNodeNoFormat(String name, boolean checkpoint) throws ThinException
  {
    ObjectNode node = super.getStateAsObjectNodeNoFormat(name, checkpoint);
    if (m_outline)
    {
      if (node == null)
        node = new ObjectNode(name);
      node.addProperty("ol", true);
    }
    return node;
  }

  public void setStateAsObjectNodeNoFormat(ObjectNode node, boolean checkpoint) throws ThinException
  {
    super.setStateAsObjectNodeNoFormat(node, checkpoint);
    int startRow = getStartRow();
    boolean outline = getPropertyNode(node, "ol") != null;
    if (outline != m_outline)
    {
      setOutline(outline);
      setStartRow(startRow);
    }
  }

  protected CrosstabDatabody m_databody;
  protected CrosstabPivotHeader m_colHeader;
  protected CrosstabPivotHeader m_rowHeader;

  private boolean m_outline;
  private boolean m_indentSupported;
  private boolean m_relIndentSupported;
  private Object[][] m_levelInfo;
}
