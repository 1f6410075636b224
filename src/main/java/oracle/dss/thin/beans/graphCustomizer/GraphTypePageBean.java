package oracle.dss.thin.beans.graphCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

public class GraphTypePageBean extends BaseWebBean
{
  public GraphTypePageBean ()
  {
    // The namespace and name identify this node type; the page travels as an attribute, not as
    // child nodes.
    super("http://xmlns.oracle.com/bibeans", "graphType", null);
  }
  /**
   * Constructor which takes a value for each of the attributes.
   */
  public GraphTypePageBean (Object graphTypePage)
  {
    this ();
    // Takes Object so either a GraphTypePage or a BoundValue can be stored under the same key.
    setAttributeValue(GRAPH_TYPE_ATTR, graphTypePage);
  }
  /**
   * Set the value of the GraphTypePage attribute.
   */
  public final void setGraphTypePage (BoundValue value)
  {
    setAttributeValue(GRAPH_TYPE_ATTR, value);
  }
  /**
   * Set the value of the GraphTypePage attribute.
   */
  public final void setGraphTypePage (GraphTypePage value)
  {
    setAttributeValue(GRAPH_TYPE_ATTR, value);
  }
  /**
   * Get the value of the GraphTypePage attribute.
   */
  public final Object getGraphTypePage ()
  {
    return getAttributeValue(GRAPH_TYPE_ATTR);
  }
  /**
   * Key is defined in BIConstants, so readers of this attribute must use the same constant.
   */
  public static final AttributeKey GRAPH_TYPE_ATTR = BIConstants.GRAPH_TYPE_ATTR;
}
