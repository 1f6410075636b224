package oracle.dss.thin.beans.graph;

import oracle.bali.share.util.BooleanUtils;
import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.dss.thin.beans.BIConstants;
import oracle.dss.thin.beans.CaboUtils;

/**
 * <p>Graph Bean</p>
 * <p>
 * Web bean that holds a graph, given either as a ThinGraph or as a bound value,
 * together with its image source and rendering options.
 * </p>
 */
public class GraphBean extends BaseWebBean
{
  /**
   * These keys are the BIConstants keys themselves, so a value set through either name lands in
   * the same attribute slot.
   */
  public static final AttributeKey GRAPH_ATTR = BIConstants.GRAPH_ATTR;
  public static final AttributeKey RENDERMAP_ATTR = BIConstants.RENDERMAP_ATTR;
  public static final AttributeKey INMEMORY_ATTR = BIConstants.INMEMORY_ATTR;

  // Prefix for graph image names
  public static final String GRAPH_IMAGE = "img_"; 

  /**
   * Constructor
   */
  public GraphBean()
  {
    // Both constructors use the same namespace and local name and register the renderers before
    // any attribute is set.
    super("http://xmlns.oracle.com/bibeans", "graph", null);
    CaboUtils.registerBIBeanRenderers();
  }

  /**
   * Constructor, taking a graph object (ThinGraph or BoundValue)
   */
  public GraphBean(
    Object graph
    )
  {
    super("http://xmlns.oracle.com/bibeans", "graph", null);
    CaboUtils.registerBIBeanRenderers();      
    // The argument is stored as given, with no check that it is a ThinGraph or a BoundValue.
    setAttributeValue(GRAPH_ATTR, graph);
  }
  
  /**
   * Directly set a BoundValue.
   */
  final public void setGraph(
    BoundValue graph
    )
  {
    setAttributeValue(GRAPH_ATTR, graph);
  }

  /**
   * Set the ThinGraph to be used by this Bean.
   */
  final public void setGraph(
    ThinGraph graph
    )
  {
    setAttributeValue(GRAPH_ATTR, graph);
  }

  /**
   * Binds a Graph to this piece of data.
   */
  final public void setGraphBinding(
    String select
    )
  {
    // GRAPH_ATTR holds one value, so binding replaces any graph set directly, and the reverse.
    setAttributeValue(GRAPH_ATTR, new DataBoundValue(select));
  }

  /**
   * Binds a Graph to this piece of data.
   */
  final public void setGraphBinding(
    String namespace,
    String dataname,
    String select
    )
  {
    setAttributeValue(GRAPH_ATTR, new DataBoundValue(namespace, dataname, select));    
  }

  /**
   * Returns whatever was stored (ThinGraph, BoundValue or other object), or null if nothing was
   * set.
   */
  final public Object getGraph()
  {
    return getAttributeValue(GRAPH_ATTR);
  }

  /**
   * Sets the source for this image
   * @param source Value for the source
   */
  final public void setImageSource(
    String source
    )
  {
    setAttributeValue(UIConstants.SOURCE_ATTR, source);
  }

  /**
   * Gets the source for this image
   * @return Value for the source
   */
  final public Object getImageSource()
  {
    return getAttributeValue(UIConstants.SOURCE_ATTR);
  }

  /**
   * Sets whether an image map is rendered for the graph
   */
  final public void setRenderImagemap(
    boolean render
    )
  {
    // Stored as a Boolean object; the getter returns null until this is called.
    setAttributeValue(RENDERMAP_ATTR, BooleanUtils.getBoolean(render));
  }

  final public Object getRenderImagemap()
  {
    return getAttributeValue(RENDERMAP_ATTR);    
  }

  final public void setSaveInMemory(
    boolean save
    )
  {
    // Stored as a Boolean object; the getter returns null until this is called.
    setAttributeValue(INMEMORY_ATTR, BooleanUtils.getBoolean(save));
  }  

  final public Object getSaveInMemory()
  {
    return getAttributeValue(INMEMORY_ATTR);    
  }           
}
