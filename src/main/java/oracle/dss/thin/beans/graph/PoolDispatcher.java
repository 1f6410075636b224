package oracle.dss.thin.beans.graph;

import java.util.ArrayList;

/**
 * PoolDispatcher implements a scaleable object pool.
 *
 * This class is the generic template class which concrete subclasses may inherit to
 * implement specific behaviours. It handles most of the generic logic regarding
 * new object instantiation, buffering, tuning and cleanup.
 */

public class PoolDispatcher
{
  // default tuning parameters for the dispatcher
  public final static int DEF_INITIAL_SIZE = 5;   // initial pool size
  public final static int DEF_NORM_SIZE = 5;      // normal pool size
  public final static int DEF_MAX_SIZE = 149;     // max number of instances
  public final static int DEF_INSTANCE_INCR = 2;  // number of instances added
                                              // at a time
  public final static float DEF_QUEUE_RATIO = 0.5f;  // ratio of queued requests
                                                     // to instances to trigger 
                                                     // increment
  /**
   * Constructor
   *
   * @param factory factory used to create and clean up the pooled objects
   */
  public PoolDispatcher(PoolObjectFactory factory)
  {
    // A null class loader leaves the instance thread's context class loader unchanged.
    this(factory, 
         DEF_INITIAL_SIZE, DEF_NORM_SIZE, DEF_MAX_SIZE, DEF_INSTANCE_INCR, DEF_QUEUE_RATIO, null);
  }

  public PoolDispatcher(PoolObjectFactory factory, ClassLoader threadClassLoader)
  {
    this(factory, 
         DEF_INITIAL_SIZE, DEF_NORM_SIZE, DEF_MAX_SIZE, DEF_INSTANCE_INCR, DEF_QUEUE_RATIO, threadClassLoader);
  }

  public PoolDispatcher(PoolObjectFactory factory, 
                        int init_size,
                        int norm_size,
                        int max_size,
                        int inst_incr,
                        float queue_ratio,
                        ClassLoader threadClassLoader)
  {
    m_factory = factory;
    m_initSize = init_size;
    m_normSize = norm_size;
    m_maxSize = max_size;
    m_instIncr = inst_incr;
    m_queueRatio = queue_ratio;
    instances = 0;
    pool = new ArrayList(m_normSize);

    // The thread must exist before requestNewObjects, which calls it. Starting it afterwards means
    // the initial count is already pending when it runs.
    m_instanceThread = new NewInstanceThread(this, factory, threadClassLoader);
    requestNewObjects(m_initSize);
    m_instanceThread.start();
  }

  /**
   * Constructor without a context class loader for the instance thread
   */
  public PoolDispatcher(PoolObjectFactory factory, 
                        int init_size,
                        int norm_size,
                        int max_size,
                        int inst_incr,
                        float queue_ratio)
  {
    this(factory, init_size, norm_size, max_size, inst_incr, queue_ratio, null);
  }

  /**
   * Obtain an object from the pool.
   *
   * @return object from the dispatcher pool
   */
  public synchronized Object get()
  {
    Object ret = null;
    if(isActive)
    {
      queue_size++;
      // Dynamically adjust the number of instances. If we have no free 
      // instances and the number of outstanding request is sufficiently 
      // big ( defined by the queue ratio )
      if((instances < m_maxSize) && (pool.isEmpty()) &&
         ((instances < m_normSize) || (((float)queue_size / instances)
                                       > m_queueRatio)))
      {
         requestNewObjects(m_instIncr);
      }
      // Get the first item in the buffer, or wait for when one becomes 
      // available.    
      try
      {
        // wait() releases the monitor; the loop re-checks after every wake-up, including one from
        // shutdown.
        while(isActive && pool.isEmpty())
        {
          wait();
        }
        // in case the class was killed while we were waiting
        if (isActive) 
          ret = pool.remove(0);
      }
      catch (Exception e)
      {
        // nothing can be done. This happens if the wait was interrupted -- 
        // eg due to shutdown.
      }
   
      queue_size--;
    }
    
    return ret;
  }

  /**
   * Place an object back into the pool, or in excess conditions remove it from
   * the pool queue and destroy it.  
   *
   * @param obj object to release back to the dispatcher pool
   */
  public synchronized void release(Object obj)
  {
    if(!isActive)
    {
      // If the pool is not live any more, clean this instance up.
      m_factory.cleanup(obj);
    }
    else if((queue_size == 0) && (instances > m_normSize))
    {
      // If the pool is shrinking, clean this object up instead of
      // returning it to the pool.
      instances--;
      m_factory.cleanup(obj);
    }
    else
    {
      pool.add(obj); // return the object to the pool
      notify();      // notify waiting threads
    }
  }

  /**
   * Shutdown the thread and discard all of the instances in the pool.  
   */
  public synchronized void cleanup()
  {
    // Both steps hold the lock, so woken waiters see isActive false once they get it back.
    notifyAll();   // release the waiting threads
    isActive = false;
    // Kill off the instance thread and free up the local threads instances
    m_instanceThread.cleanup();
    m_instanceThread = null;
    
    int size = pool.size();
    // Objects still checked out are cleaned up when released, because release sees isActive false.
    instances = 0;
    while(size > 0)
    {
      size--;
      // Removing from the end avoids shifting the remaining elements.
      Object obj = pool.remove(size);    
      m_factory.cleanup(obj);
    }    
  }

  public synchronized String dump()
  {
    return new String("Available objects: " + pool.size() + "; " +
                      "queue size: " + queue_size + "; " +
                      "total objects: " + instances);
  }

  /**
   * Called from the instance thread; objects finished after shutdown are cleaned up, not pooled.
   */
  private synchronized void addObjectToPool(Object obj)
  {
    if(isActive)
    {
      pool.add(obj);
      notify();      
    }
    else
    {
      m_factory.cleanup(obj);
    }
  }

  /**
   * Called from the instance thread when a requested object could not be created.
   */
  private synchronized void instanceNotCreated()
  {
    if(isActive)
      instances--;
  }

  private void requestNewObjects(int num)
  {
    // Counts objects when requested, not when created, so repeated get() calls do not request
    // again for the same shortfall.
    instances += num;
    // Notify the instance Thread that it should add more instance to the object pool.
    m_instanceThread.addInstances(num);
  }

  /*---------------------------------------------------------------------------
    P R I V A T E    S E C T I O N                                
  ---------------------------------------------------------------------------*/

  private ArrayList pool = null;
  private int queue_size = 0; // current number of waiting get requests
  private int instances;    // total number of instances.
  private boolean isActive = true;
  private NewInstanceThread m_instanceThread;
  private PoolObjectFactory m_factory;
  private int m_initSize;   // initial pool size
  private int m_normSize;   // Normal size for the pool size
  private int m_maxSize;    // max number of instances
  private int m_instIncr;   // number of instances added at a time
  private float m_queueRatio;


  private static class NewInstanceThread extends Thread
  {
  
    NewInstanceThread(PoolDispatcher dispatcher, PoolObjectFactory factory, ClassLoader loader)
    {
      m_dispatcher = dispatcher;
      m_factory = factory;
      m_loader = loader;
    }

    synchronized void addInstances(int total)
    {
      m_newInstances += total;
      notify();
    }

    synchronized void cleanup()
    { 
      doExit = true;
      notify();
    }

    public void run()
    {
      // Use the given class loader as this thread's context class loader.
      if (m_loader != null) {
          // On SecurityException the thread keeps its inherited context class loader.
          try { Thread.currentThread().setContextClassLoader(m_loader); }
          catch (SecurityException e) { }
      }
      boolean interrupted = false;

      while(!interrupted)
      {
        int newinstances = 0;
        try 
        {
          synchronized(this)
          {
            // Taking and zeroing under the lock lets requests made during creation build up for
            // the next round.
            newinstances = m_newInstances;
            m_newInstances = 0;
            // A wake-up with nothing pending simply goes round the loop again.
            if (newinstances == 0 && !doExit)
              wait();
            if (doExit)
              break;
          }
          // doExit is checked between creations, so shutdown stops after the current instance.
          for(int i = 0;i < newinstances && !doExit; i++)
          {
            Object obj;
            try
            {
              obj = m_factory.createInstance();
            }
            catch (Exception e)
            {
              e.printStackTrace();
              m_dispatcher.instanceNotCreated();
              continue;
            }
            m_dispatcher.addObjectToPool(obj);
          }
        }
        catch (InterruptedException e) 
        {
          // we can just fall through
          interrupted = true;
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }

    private int m_newInstances  = 0;
    private boolean doExit = false;
    private PoolDispatcher m_dispatcher;
    private PoolObjectFactory m_factory;
    private ClassLoader m_loader;
  }
}
