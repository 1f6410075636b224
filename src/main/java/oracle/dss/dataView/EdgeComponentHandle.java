package oracle.dss.dataView;

import oracle.dss.util.ComponentInfo;
import oracle.dss.util.EdgeComponentInfo;

/**
 * A selected header member: the edge, the layer and the slice.
 */
public class EdgeComponentHandle extends ComponentHandle
{
  public EdgeComponentHandle(int id, String name, Object component, int edge, int layer, int slice)
  {
    super(id, name, component);
    m_info = new EdgeComponentInfo(edge, layer, slice);
  }

  public ComponentInfo getComponentInfo()
  {
    return m_info;
  }

  private EdgeComponentInfo m_info;
}
