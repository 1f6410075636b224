package oracle.dss.thin.beans.util;

import java.util.Arrays;

import oracle.dss.thin.beans.ThinException;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataAvailableEvent;
import oracle.dss.util.DataChangedEvent;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataDirectorListener;
import oracle.dss.util.DataException;
import oracle.dss.util.DataSource;
import oracle.dss.util.LayoutAccess;
import oracle.dss.util.WaitDataAvailableEvent;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * Keeps the layout of a layout access between requests: the dimensions (layer metadata
 * "dimName") of each edge, in order. The state holds, per edge "e0", "e1"..., the names joined
 * with ";"; restoring it pivots the dimensions back into place.
 */
public class LayoutAccessStateHandler implements DataDirectorListener
{
  public LayoutAccessStateHandler()
  {
    this(true);
  }

  /** @param cube true for a cube (crosstab, graph) director, false for a relational (table) one */
  public LayoutAccessStateHandler(boolean cube)
  {
    m_cube = cube;
  }

  public void setLayoutAccess(LayoutAccess layoutAccess)
  {
    if (m_director != null)
      m_director.removeDataDirectorListener(this);
    m_layoutAccess = layoutAccess;
    m_director = null;
    m_access = null;
  }

  /** The director of the layout access's data source, made on first use. */
  public DataDirector getDataDirector()
  {
    if (m_director == null && m_layoutAccess != null)
    {
      DataSource source = m_layoutAccess.getDataSource();
      m_director = m_cube ? source.createCubeDataDirector() : source.createRelationalDataDirector();
      m_director.addDataDirectorListener(this);
    }
    return m_director;
  }

  /** The data of the current layout, as the director delivered it. */
  public DataAccess getDataAccess()
  {
    getDataDirector();
    return m_access;
  }

  /** Records the current layout as the base (or checkpoint) layout. */
  public void establishState(boolean checkpoint) throws ThinException
  {
    String[][] layout = _getLayout();
    if (checkpoint)
      m_checkpointLayout = layout;
    else
      m_baseLayout = layout;
  }

  /** The layout when it differs from the base (or checkpoint) layout, else null. */
  public ObjectNode getStateAsObjectNode(String name, boolean checkpoint) throws ThinException
  {
    String[][] layout = _getLayout();
    if (layout == null || Arrays.deepEquals(layout, checkpoint ? m_checkpointLayout : m_baseLayout))
      return null;
    ObjectNode node = new ObjectNode(name);
    for (int edge = 0; edge < layout.length; edge++)
      node.addProperty("e" + edge, String.join(";", layout[edge]));
    return node;
  }

  /** Pivots to the saved layout, or to the base (or checkpoint) layout when the node is null. */
  public void setStateAsObjectNode(ObjectNode node, boolean checkpoint) throws ThinException
  {
    String[][] target = checkpoint ? m_checkpointLayout : m_baseLayout;
    if (node != null)
    {
      String[][] current = _getLayout();
      if (current == null)
        return;
      target = new String[current.length][];
      for (int edge = 0; edge < target.length; edge++)
      {
        PropertyNode p = node.getProperty("e" + edge);
        String names = p == null ? "" : p.getValueAsString();
        target[edge] = names.length() == 0 ? new String[0] : names.split(";");
      }
    }
    if (target == null || getDataDirector() == null)
      return;
    try
    {
      for (int edge = 0; edge < target.length; edge++)
      {
        for (int layer = 0; layer < target[edge].length; layer++)
          _moveTo(target[edge][layer], edge, layer);
      }
    }
    catch (DataException e)
    {
      throw new ThinException(null, e.getMessage(), e);
    }
  }

  private void _moveTo(String dimension, int edge, int layer) throws DataException, ThinException
  {
    String[][] layout = _getLayout();
    for (int fromEdge = 0; fromEdge < layout.length; fromEdge++)
    {
      int fromLayer = Arrays.asList(layout[fromEdge]).indexOf(dimension);
      if (fromLayer < 0 || (fromEdge == edge && fromLayer == layer))
        continue;
      if (layer < layout[edge].length)
        m_director.pivot(fromEdge, edge, fromLayer, layer, 2);
      else
        m_director.pivot(fromEdge, edge, fromLayer, layer, 4);
      return;
    }
  }

  private String[][] _getLayout() throws ThinException
  {
    DataAccess access = getDataAccess();
    if (access == null)
      return null;
    try
    {
      String[][] layout = new String[access.getEdgeCount()][];
      for (int edge = 0; edge < layout.length; edge++)
      {
        layout[edge] = new String[access.getLayerCount(edge)];
        for (int layer = 0; layer < layout[edge].length; layer++)
          layout[edge][layer] = String.valueOf(access.getLayerMetadata(edge, layer, "dimName"));
      }
      return layout;
    }
    catch (DataException e)
    {
      throw new ThinException(null, e.getMessage(), e);
    }
  }

  public void viewDataAvailable(DataAvailableEvent e)
  {
    m_access = e.getDataAccess();
  }

  public void viewDataChanged(DataChangedEvent e)
  {
    if (e.getDataAccess() != null)
      m_access = e.getDataAccess();
  }

  public void waitDataAvailable(WaitDataAvailableEvent e)
  {
  }

  private boolean m_cube;
  private LayoutAccess m_layoutAccess;
  private DataDirector m_director;
  private DataAccess m_access;
  private String[][] m_baseLayout;
  private String[][] m_checkpointLayout;
}
