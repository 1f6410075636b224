package oracle.dss.thin.beans.graph;

/**
 * A Pool implementation to de-couple instantiation of Thin Graphs
 * from their use.
 * It extends from PoolDispatcher
 */

public class GraphPool extends PoolDispatcher
{
  public GraphPool()
  {
    // Same values as the PoolDispatcher defaults: 5 initial, 5 normal, 149 maximum, 2 per
    // increment, ratio 0.5.
    this(5, 5, 149, 2, 0.5f);
  }

  public GraphPool(ClassLoader threadClassLoader)
  {
    this(5, 5, 149, 2, 0.5f, threadClassLoader);
  }

  /**
   * Constructor
   */
  public GraphPool(int init_size, int norm_size, int max_size, int inst_incr, float queue_ratio, ClassLoader threadClassLoader)
  {
    super(new GraphFactory(), init_size, norm_size, max_size, inst_incr, queue_ratio, threadClassLoader);
  }  

  public GraphPool(int init_size, int norm_size, int max_size, int inst_incr, float queue_ratio)
  {
    super(new GraphFactory(), init_size, norm_size, max_size, inst_incr, queue_ratio);
  }

  /**
   * Return a ThinGraph instance from the pool
   */
  public ThinGraph getThinGraph()
  {
    return (ThinGraph) get();
  }

  /**
   * Return a object to the pool. If the optional fReset parameter is
   * set to false, then the object assumes that the object has been reset
   * by the caller
   */
  public void release(Object obj)
  {
    // The one-argument form always resets the graph.
    release(obj, true);
  }

  public void release(Object obj, boolean fReset)
  {
    if (fReset)
      ((ThinGraph) obj).resetToDefault(2);
    super.release(obj);
  }
  
  private static class GraphFactory implements PoolObjectFactory
  {
    GraphFactory()
    {
    }

    public Object createInstance()
    {
      // Runs on the pool's instance thread, not on the caller of get().
      ThinGraph graph = new ThinGraph();
      return graph;
    }
    
    public void cleanup(Object instance)
    {
      ((ThinGraph)instance).cleanUp();    
    }
  }
}
