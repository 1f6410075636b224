package oracle.dss.dataView;

import java.util.EventListener;

import javax.swing.event.EventListenerList;

import oracle.dss.util.DataAccess;
import oracle.dss.util.DataAvailableEvent;
import oracle.dss.util.DataChangedEvent;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataDirectorListener;
import oracle.dss.util.DataSource;
import oracle.dss.util.LayerMetadataMap;
import oracle.dss.util.MetadataMap;
import oracle.dss.util.DataMap;
import oracle.dss.util.WaitDataAvailableEvent;

/**
 * The base of the view models: it keeps the data source (the factory of data directors), listens
 * to the data director and keeps the data access the director delivers. Subclasses make the
 * director their view needs when the source is set.
 */
public abstract class ModelAdapter implements Model, DataDirectorListener
{
  /** Takes the default values of the view. */
  protected void initDefaults(DataviewDefaultValues defaults)
  {
    m_defaults = defaults;
  }

  public DataviewDefaultValues getDefaults()
  {
    return m_defaults;
  }

  public DataSource getDataSource()
  {
    return dataDirectorFactory;
  }

  /** Sets the source; null sets the view's default source, when it has one. */
  public void setDataSource(DataSource source)
  {
    setDataDirector(null);
    dataDirectorFactory = source == null ? createDefaultDataSource() : source;
  }

  /** The source a view without one uses; none by default. */
  protected DataSource createDefaultDataSource()
  {
    return null;
  }

  public DataDirector getDataDirector()
  {
    return m_dataDirector;
  }

  /** Listens to the director, which delivers its data access, and reads what data it supports. */
  public void setDataDirector(DataDirector director)
  {
    if (m_dataDirector != null)
      m_dataDirector.removeDataDirectorListener(this);
    m_dataDirector = director;
    m_dataAccess = null;
    if (director != null)
    {
      setSupportedDataLayerFlags();
      director.addDataDirectorListener(this);
    }
  }

  /** Reads the data, metadata and layer metadata types the director supports. */
  protected void setSupportedDataLayerFlags()
  {
  }

  public DataAccess getDataAccess()
  {
    return m_dataAccess;
  }

  public void viewDataAvailable(DataAvailableEvent e)
  {
    m_dataAccess = e.getDataAccess();
  }

  public void viewDataChanged(DataChangedEvent e)
  {
    if (e.getDataAccess() != null)
      m_dataAccess = e.getDataAccess();
  }

  public void waitDataAvailable(WaitDataAvailableEvent e)
  {
  }

  public Object getFormatManager()
  {
    return m_formatManager;
  }

  public void setFormatManager(Object formatManager)
  {
    m_formatManager = formatManager;
  }

  public void addDataListener(EventListener l)
  {
    listenerList.add(EventListener.class, l);
  }

  public void removeDataListener(EventListener l)
  {
    listenerList.remove(EventListener.class, l);
  }

  /** The layer metadata types the view reads; those the director supports by default. */
  public LayerMetadataMap getLayerMetadataMap(int edge)
  {
    return m_dataDirector == null ? null : m_dataDirector.getSupportedLayerMetadataMap();
  }

  public MetadataMap getMetadataMap(int edge)
  {
    return m_dataDirector == null ? null : m_dataDirector.getSupportedMetadataMap();
  }

  public DataMap getDataMap()
  {
    return m_dataDirector == null ? null : m_dataDirector.getSupportedDataMap();
  }

  protected EventListenerList listenerList = new EventListenerList();
  /** The data source, which makes the data directors. */
  protected DataSource dataDirectorFactory;

  private DataDirector m_dataDirector;
  private DataAccess m_dataAccess;
  private Object m_formatManager;
  private DataviewDefaultValues m_defaults;
}
