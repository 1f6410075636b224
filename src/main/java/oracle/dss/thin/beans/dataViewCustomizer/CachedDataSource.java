package oracle.dss.thin.beans.dataViewCustomizer;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.util.CubeDataAccess;
import oracle.dss.util.CubeDataDirector;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataAccessAdapter;
import oracle.dss.util.DataAvailableEvent;
import oracle.dss.util.DataChangedEvent;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataDirectorException;
import oracle.dss.util.DataDirectorListener;
import oracle.dss.util.DataSource;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerMetadataMap;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.MetadataMap;
import oracle.dss.util.RelationalDataAccess;
import oracle.dss.util.RelationalDataDirector;

/**
 *  CachedDataSource keeps track of the dataAccess/dataDirector
 *  of the dv. It allows the overlying component (ex. leveloptions),
 *  to build up pivots on its own copy of the layers and later
 *  submit them together to the real data director.
 */
public class CachedDataSource extends DataAccessAdapter
  implements DataSource, CubeDataAccess, CubeDataDirector,
  RelationalDataAccess, RelationalDataDirector {
  /**
   * Records the edge and layer a dimension held in the original data access, so that metadata
   * other than dimName can still be read there after local pivots.
   */
  class Layer { 	
    public Layer(String dimName, int edge, int layer) {
      m_dimName = dimName;
      m_oldEdge = edge;
      m_oldLayer = layer;
    }
    
    protected String getDimName() {
    	return m_dimName;
    }
    
    protected int getOldEdge() {
        return m_oldEdge;
    }
    
    protected int getOldLayer() {
    	return m_oldLayer;
    }

    String m_dimName = null;
    int m_oldEdge = -1;
    int m_oldLayer = -1;
  } 
 
  /**
   * One recorded pivot call, as the caller gave it: the real director replays it in the same
   * convention.
   */
  class Pivot { 	
    public Pivot(int fromEdge, int toEdge, int fromLayer, int toLayer, int flags) {
      m_fromEdge = fromEdge;
      m_fromLayer = fromLayer;
      m_toEdge = toEdge;
      m_toLayer = toLayer;
      m_flags = flags;
    }
    
    protected int getFromEdge() {
    	return m_fromEdge;
    }
    
    protected int getFromLayer() {
        return m_fromLayer;
    }
    
    protected int getToEdge() {
        return m_toEdge;
    }
    
    protected int getToLayer() {
        return m_toLayer;
    }
    
    protected int getFlags() {
        return m_flags;
    }

    int m_fromEdge = -1;
    int m_fromLayer = -1;
    int m_toEdge = -1;
    int m_toLayer = -1;
    int m_flags = -1;
  } 
 
  /**
   * Keeps one layer list per edge, and edge 1 is left empty. If view is null or any exception
   * occurs, every field except the listener vector stays null.
   */
  public CachedDataSource(ThinDataviewCommon view) {
    DataAccess dataAccess = null;
    List[] layers = null;
    if (view != null) {
      try {
        dataAccess = view.getModel().getDataAccess();
        layers = new List[dataAccess.getEdgeCount()];
        
        for (int edge = 0; edge < layers.length; edge++) {
          layers[edge] = new ArrayList();
          if (edge != 1) {
            // don't customize the data edge for now
            String dimName = null;
            for (int layer = 0; layer < dataAccess.getLayerCount(edge); layer++) {
              dimName = (String)dataAccess.getLayerMetadata(edge, layer, "dimName");
              layers[edge].add(new Layer(dimName, edge, layer));
            }
          }
        }
        m_view = view;
        m_originalDS = dataAccess;
        m_layers = layers;
        m_pivotList = new ArrayList();
      }
      catch (Exception e) {
      }
    }
  }

  /**
   * Returns the edge count of the data model.
   *
   * @return an <code>int</code> value indicating the number of edges
   */
  public int getEdgeCount() { 
    return m_layers.length;
  }

  /**
   * Returns the number of layers along the specified edge of the data model.
   *
   * @param edge edge to query
   * @return an <code>int</code> value indicating the number of layers in the specified edge
   * @exception EdgeOutOfRangeException if the edge index is invalid
   */
  public int getLayerCount(int edge) throws EdgeOutOfRangeException { 
    // Only the upper bound is checked, so a negative edge fails on the array access instead.
    if (edge >= getEdgeCount())
      throw new EdgeOutOfRangeException(edge, getEdgeCount());
    
    return m_layers[edge].size();
  }

  /**
   * Returns the layer metadata associated with the specified edge and layer
   * identified by the specified type.
   *
   * @param edge edge to query
   * @param layer layer to query
   * @param type type to query
   * @return an <code>Object</code> value, or <code>null</code> if no value
   *         could be identified by these parameters
   * @exception LayerOutOfRangeException if the layer index is invalid
   * @exception EdgeOutOfRangeException if the edge index is invalid
   */
  public Object getLayerMetadata(int edge, int layer, String type)
    throws LayerOutOfRangeException, EdgeOutOfRangeException {
    // Edge 1 is never cached, so every type returns null for it.
    if (edge == 1) {
      // not supported for data edge right now
      return null;
    }
    else {
      int layerCount = getLayerCount(edge);
      if (layer >= 0 && layer < layerCount) {
        Layer layerObj = getLayerObj(edge, layer);
        // Only dimName comes from the cache. Every other type is read from the original data
        // access at the layer's original position.
        if ("dimName".equals(type)) {
          return layerObj.getDimName();
        }
        else { // get the old value
          return m_originalDS.getLayerMetadata(layerObj.getOldEdge(), 
                                               layerObj.getOldLayer(), 
                                               type);
        }
      }
      else
        throw new LayerOutOfRangeException(layer, layerCount);
    }
  }

  /**
   * Pivots the cached layers and records the pivot, so that it can later
   * be submitted to the underlying DataDirector by scheduleQueryExecution().
   *
   * @return <code>true</code>
   * @exception DataDirectorException if the request was malformed
   * @exception LayerOutOfRangeException if one of the specified layer indexes are out of bounds
   * @exception EdgeOutOfRangeException if one of the specificed edge indexes are out of bounds
   * @see DataAccess.getLayerCount
   * @see DataAccess.getEdgeCount
   */
  public boolean pivot(int fromEdge, int toEdge, int fromLayer, int toLayer, int flags) 
    throws DataDirectorException, LayerOutOfRangeException, EdgeOutOfRangeException {
    // A layer index equal to the layer count is accepted here so that an insert can go at the end.
    // A swap or a removal at that index throws IndexOutOfBoundsException from the list.
    int fromEdgeLayerCount = getLayerCount(fromEdge);
    int toEdgeLayerCount = getLayerCount(toEdge);
    
    // validate parameters - these checks should be done for all of the pivot variations
    if (fromLayer >= 0 && fromLayer <= fromEdgeLayerCount) {
      if (toLayer >= 0 && toLayer <= toEdgeLayerCount) { // can equal edge count
        Layer fromLayerObj = null;
        String strFlags = null;
        int requestedToLayer = toLayer;
        // time to do the pivot
        switch (flags) {
          case 0: {
            // exchange edges
            List fromList = m_layers[fromEdge];
            m_layers[fromEdge] = m_layers[toEdge];
            m_layers[toEdge] = fromList;
            break;
          }
          case 1: {
            Layer toLayerObj = getLayerObj(toEdge, toLayer);
            fromLayerObj = setLayerObj(fromEdge, fromLayer, toLayerObj);
            setLayerObj(toEdge, toLayer, fromLayerObj);
            strFlags = "PIVOT_SWAP";
            break;
          }
          case 2:
            // Removing an earlier layer on the same edge shifts the target down by one. For
            // example, moving 0 before 2 in [A,B,C] uses index 1 and gives [B,A,C].
            if (fromEdge == toEdge && fromLayer < toLayer) {
              toLayer--;
            }
            fromLayerObj = (Layer)m_layers[fromEdge].remove(fromLayer);
            m_layers[toEdge].add(toLayer, fromLayerObj);
            strFlags = "PIVOT_MOVE_BEFORE";
            break;
          case 3:
            // The insert goes one past the target, except on the same edge when from < to, where
            // the removal has already shifted it. For example, moving 0 after 2 in [A,B,C] gives
            // [B,C,A].
            if (fromEdge != toEdge || fromLayer > toLayer) {
              toLayer++;
            }
            fromLayerObj = (Layer)m_layers[fromEdge].remove(fromLayer);
            m_layers[toEdge].add(toLayer, fromLayerObj);
            strFlags = "PIVOT_MOVE_AFTER";
            break;
          case 4:
            fromLayerObj = (Layer)m_layers[fromEdge].remove(fromLayer);
            m_layers[toEdge].add(toLayer, fromLayerObj);
            strFlags = "PIVOT_MOVE_TO";
            break;
          default :
            break;
        }
        
        // If reached here, then its a compatible pivot, so fire event      
        // We don't check for support of these operations before-hand.
        DataChangedEvent event;
        // Each listener gets its own new DataChangedEvent.
        Enumeration e = m_dataDirectorListeners.elements();
        while (e.hasMoreElements()) {
          DataDirectorListener listener = (DataDirectorListener)e.nextElement();
          event = new DataChangedEvent(this, this, 2, true, true, 
                                     true, true);
          listener.viewDataChanged(event);
        }
        
        // The pivot is recorded only after the cached layers have changed, for replay by
        // scheduleQueryExecution(), with the layer the caller asked for.
        m_pivotList.add(new Pivot(fromEdge, toEdge, fromLayer, requestedToLayer, flags));
        return true;
      }
      else {
        throw new LayerOutOfRangeException(toLayer, toEdgeLayerCount);
      }
    }
    else {
      throw new LayerOutOfRangeException(fromLayer, fromEdgeLayerCount);
    }
  }

  /**
   * Always true. Bounds are checked in pivot(), and the real director is checked again during
   * replay.
   */
  public boolean pivotOK(int fromEdge, int toEdge, int fromLayer, int toLayer, int flags) 
    throws DataDirectorException, LayerOutOfRangeException, EdgeOutOfRangeException {
    return true;
  }
  
  /**
   * Returns the metadata map that describes which type of metadata
   * information is supported by the client using this DataDirector.
   *
   * @return a <code>MetadataMap</code> describing what kind of metadata
   *   is supported
   * @see MetadataMap
   * @see DataDirectorEvent
   */
  public MetadataMap getSupportedMetadataMap() {
    return m_view.getModel().getDataDirector().getSupportedMetadataMap();
  }
  
  /**
   * Returns the layer metadata map that describes which type of metadata
   * information is supported by the client using this DataDirector.
   *
   * @return a <code>LayerMetadataMap</code> describing what kind of
   *   layer metadata is supported
   * @see LayerMetadataMap
   * @see DataDirectorEvent
   */
  public LayerMetadataMap getSupportedLayerMetadataMap() {
    return m_view.getModel().getDataDirector().getSupportedLayerMetadataMap();
  }
  
  /**
   * Indicates to the DataDirector that a view component wants to be
   * informed about changes in view attribute, edge metadata or edge
   * layer metadata and/or data.
   *
   * @param listener Object that implements <code>DataDirectorListener</code>
   */
  public void addDataDirectorListener(DataDirectorListener listener) {
    // A new listener immediately receives a DataAvailableEvent.
    m_dataDirectorListeners.addElement(listener);
    if (listener != null) {
      listener.viewDataAvailable(new DataAvailableEvent(this, this));
    }
  }

  /**
   * Indicates to the DataDirector that a view component wants to
   * ignore changes in view attribute, edge metadata or edge layer metadata
   * and/or data.
   *
   * @param listener Object that implements <code>DataDirectorListener</code>
   */
  public void removeDataDirectorListener(DataDirectorListener listener) {
    m_dataDirectorListeners.removeElement(listener);
  }

  /**
  * Return the object implementing the interface <code>CubeDataDirector</code>.
  *
  * @return the object implementing the interface <code>CubeDataDirector</code>
  * @see oracle.dss.util.CubeDataDirector
  */
  public CubeDataDirector createCubeDataDirector() {
    return this;
  }

  /**
  * Return the object implementing the interface <code>RelationalDataDirector</code>.
  *
  * @return the object implementing the interface <code>RelationalDataDirector</code>
  * @see oracle.dss.util.RelationalDataDirector
  */
  public RelationalDataDirector createRelationalDataDirector() {
    return this;
  }

  /**
   * Replays the recorded pivots in order, and each one is checked first with pivotOK. Any
   * exception stops the replay and is rethrown as an IllegalStateException. The list is cleared
   * afterwards, so a second call does not replay the same pivots again.
   */
  public void scheduleQueryExecution() {
  	DataDirector dataDirector = m_view.getModel().getDataDirector();
  	if (dataDirector == null)
  	  return;
  	
  	try {
  	  for (int i=0;i<m_pivotList.size();i++) {
  	  	Pivot pivotObj = (Pivot)m_pivotList.get(i);
  	  	if (pivotObj != null && dataDirector.pivotOK(pivotObj.getFromEdge(), pivotObj.getToEdge(), pivotObj.getFromLayer(), pivotObj.getToLayer(), pivotObj.getFlags())) {
  	  	  dataDirector.pivot(pivotObj.getFromEdge(), pivotObj.getToEdge(), pivotObj.getFromLayer(), pivotObj.getToLayer(), pivotObj.getFlags());
  	  	}
  	  }
  	}
  	catch (Exception e) {
  		throw new IllegalStateException(e);
  	}
  	finally {
  	  m_pivotList.clear();
  	}
  }
  
  private Layer getLayerObj(int edge, int layer) {
    return (Layer)m_layers[edge].get(layer);
  }

  private Layer setLayerObj(int edge, int layer, Layer obj) {
  	return (Layer)m_layers[edge].set(layer, obj);
  }

  private ThinDataviewCommon m_view = null;
  private DataAccess m_originalDS = null;
  
  private List[] m_layers = null;
  private List m_pivotList = null;
  
  // Hold on to interested DataDirectorListeners
  private Vector m_dataDirectorListeners = new Vector();
}
