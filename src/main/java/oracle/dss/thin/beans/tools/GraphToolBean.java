package oracle.dss.thin.beans.tools;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;
import oracle.dss.thin.beans.CaboUtils;

/**
 * The UIX/Cabo Web Bean class for {@link oracle.dss.thin.beans.tools.GraphTool GraphTool}.
 * GraphToolBean provides web support for the GraphTool bean and
 * registers the custom renderers with Cabo.
 */
public class GraphToolBean extends BaseWebBean
{
  /**
   * Default constructor
   */
  public GraphToolBean()
  {
    // Renderers are registered on every construction, so the graphTool element can be rendered
    // whichever constructor built the bean.
    super("http://xmlns.oracle.com/bibeans", "graphTool", null);
    CaboUtils.registerBIBeanRenderers();
  }

  /**
   * GraphToolBean constructor.
   * 
   * @param Graph corresponding to a thin graph tool object.
   */
  public GraphToolBean(Object Graph)
  {
    // Same registration as the default constructor. This attribute takes any object, while
    // setGraphTool narrows it to a GraphTool or a BoundValue.
    super("http://xmlns.oracle.com/bibeans", "graphTool", null);
    CaboUtils.registerBIBeanRenderers();
    setAttributeValue(GRAPH_TOOL_ATTR, Graph);
  }

  /**
   * Sets GraphTool into the bean.
   * 
   * @param bean the graph tool object
   */
  public final void setGraphTool(GraphTool bean)
  {
    setAttributeValue(GRAPH_TOOL_ATTR, bean);
  }
  
  /**
   * Gets the Object from the bean.
   * 
   * @return the object 
   */
  public final Object getGraphTool()
  {
    return getAttributeValue(GRAPH_TOOL_ATTR);
  }
  
  /**
   * Sets Graph into the bean.
   * 
   * @param Graph the bound graph tool value
   */
  public final void setGraphTool(BoundValue Graph)
  {
    setAttributeValue(GRAPH_TOOL_ATTR, Graph);
  }
  
  public static final AttributeKey GRAPH_TOOL_ATTR = BIConstants.GRAPH_TOOL_ATTR;
}
