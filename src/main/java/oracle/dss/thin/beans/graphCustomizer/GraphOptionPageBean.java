package oracle.dss.thin.beans.graphCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;

/**
 * The node of the graph options page: the page travels as an attribute, drawn by the renderer
 * registered for this local name.
 */
public class GraphOptionPageBean extends BaseWebBean
{
  public GraphOptionPageBean(Object graphOptionPage)
  {
    super("http://xmlns.oracle.com/bibeans", "graphOptions", null);
    setAttributeValue(GRAPH_OPTION_ATTR, graphOptionPage);
  }

  public static final AttributeKey GRAPH_OPTION_ATTR = AttributeKey.getAttributeKey("biGraphOption");
}
