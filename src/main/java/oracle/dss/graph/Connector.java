package oracle.dss.graph;

/**
 * This class represents the connecting lines for pie slices in a pie chart and 
 * bars in a bar or line graph.
 * It is used to access and update an available connector on a graph.
 * It inherits from <code>BaseGraphComponent</code>.
 *
 */
public class Connector extends BaseGraphComponent
{
  /**
   * Constructor.
   *
   * @param	    graph the main Graph instance
   */
  public Connector(Graph graph)
  {
    super(graph);
    // After the base constructor, the identity is taken from the connect lines object.
    m_identObj = m_pfj.getPieBarConnectLines();
  }

  /**
   * Selects or deselects this object.
   * @return true if the object is selected, false otherwise
   */
  public boolean selectObject(int series, int group)
  {
    // series and group are ignored. The result is true only when this connector ends up selected.
    m_pfj.setSelection(m_identObj);
    if(m_identObj.equals(m_pfj.getSelectionID()))
    {
        return true;
    }
    return false;
  }
}
