package oracle.dss.thin.beans.graphCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

public class GraphWizardBean extends BaseWebBean
{
  public GraphWizardBean ()
  {
    // The namespace and name identify this node type; the wizard travels as an attribute.
    super("http://xmlns.oracle.com/bibeans", "graphWizard", null);
  }
  /**
   * Constructor which takes a value for each of the attributes.
   */
  public GraphWizardBean (Object graphCustomizer)
  {
    this();
    // Takes Object so either a GraphWizard or a BoundValue can be stored.
    setAttributeValue(GRAPH_CUSTOMIZER_ATTR, graphCustomizer);
  }
  /**
   * Set the value of the GraphCustomizer attribute.
   */
  public final void setGraphCustomizer (BoundValue value)
  {
    setAttributeValue(GRAPH_CUSTOMIZER_ATTR, value);
  }
  /**
   * Set the value of the GraphCustomizer attribute.
   */
  public final void setGraphCustomizer (GraphWizard value)
  {
    setAttributeValue(GRAPH_CUSTOMIZER_ATTR, value);
  }
  /**
   * Get the value of the GraphCustomizer attribute.
   */
  public final Object getGraphCustomizer ()
  {
    return getAttributeValue(GRAPH_CUSTOMIZER_ATTR);
  }
  /**
   * Uses the wizard key from BIConstants under a customizer-named constant.
   */
  public static final AttributeKey GRAPH_CUSTOMIZER_ATTR = BIConstants.GRAPH_WIZARD_ATTR;
}
