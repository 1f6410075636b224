package oracle.dss.graph;

import oracle.dss.graph.pfj.draw.IdentObj;

/**
 * This class is the gateway to the line appearance of the data
 * lines, axis lines, and gridlines on the graph.  (<i>Dial
 * Graphs do not provide axis lines</i>)
 */
public class DataLine extends BaseDataComponent
{
  ////////////////////////////////////////////////
  // Constructor Overview
  ////////////////////////////////////////////////

  /**
   * Constructs an instance of a DataLine to represent data lines,
   * axis lines, and gridlines for a graph.  This constructor is used
   * internally and generally should not be used.
   * @param graph graph that owns this component
   * @param identObj identifier for this component
   */
  public DataLine( Graph graph, IdentObj identObj )
  {
    // Adds no state of its own; its behavior comes from BaseDataComponent.
    super(graph, identObj);
  }
}
