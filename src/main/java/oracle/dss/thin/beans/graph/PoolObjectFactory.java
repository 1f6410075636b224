package oracle.dss.thin.beans.graph;

/**
 * Makes the objects a PoolDispatcher hands out, and disposes of those it drops.
 */
public interface PoolObjectFactory
{
  /** A new object for the pool; called on the pool's instance thread. */
  public Object createInstance();

  /** Frees an object the pool no longer keeps. */
  public void cleanup(Object instance);
}
