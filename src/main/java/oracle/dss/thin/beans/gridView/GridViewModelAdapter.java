/*
 * Connects a ThinGridView to its data source as a GridViewModel built on ModelAdapter. The
 * constructor binds a new ViewFormat to the view, installs rule-based format, header-style and
 * databody-style managers, and then applies the grid defaults. setSupportedDataLayerFlags asks the
 * data director which data, metadata and layer-metadata types it supports and sets one boolean on
 * the view for each type, logging null maps and some missing types through the view's error
 * handler. Drill-out gestures become events that reach every listener registered through
 * addGridViewDataListener.
 */
package oracle.dss.thin.beans.gridView;

import java.util.Hashtable;

import oracle.dss.dataView.ModelAdapter;
import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.gridView.DatabodyDrillOutEvent;
import oracle.dss.gridView.GridViewDataListener;
import oracle.dss.gridView.GridViewDatabodyStyleManager;
import oracle.dss.gridView.GridViewDefaultValues;
import oracle.dss.gridView.GridViewFormatManager;
import oracle.dss.gridView.GridViewHeaderStyleManager;
import oracle.dss.gridView.HeaderDrillOutEvent;
import oracle.dss.gridView.managers.GridViewDatabodyRuleStyles;
import oracle.dss.gridView.managers.GridViewHeaderRuleStyles;
import oracle.dss.gridView.managers.GridViewRuleFormatter;
import oracle.dss.util.DataMap;
import oracle.dss.util.LayerMetadataMap;
import oracle.dss.util.MetadataMap;

public abstract class GridViewModelAdapter extends ModelAdapter
        implements  GridViewModel
{
  /**
   * This constructor is used by the thin client to provide access to the underlying, abstract representations of the data as a GridViewModel.
   * 
   * @param gv The thin gridView implementation which this ModelAdapter serves.
   */
  public GridViewModelAdapter(ThinGridView gv) 
  {
    // The view is stored first because the ViewFormat binding and the later flag and event methods
    // all read this field.
    gridView=gv;
    viewFormat=new ViewFormat();
    viewFormat.setView(gridView);
    // The format manager is stored through the superclass's setFormatManager, and
    // getGridViewFormatManager casts it back.
    setGridViewFormatManager(new GridViewRuleFormatter());
    setGridViewHeaderStyleManager(new GridViewHeaderRuleStyles());
    setGridViewDatabodyStyleManager(new GridViewDatabodyRuleStyles());
    // initDefaults here only forwards to ModelAdapter, so all default handling happens there.
    initDefaults( new GridViewDefaultValues() );
  }

  /** 
   * This method is used to initialize default values for the model. <br>
   * Reset all defaults including GridView-specific defaults. 
   * 
   * @oracle.dss.notOverridable
  */
  protected void initDefaults( GridViewDefaultValues gdv )
  {
    super.initDefaults( gdv );
  }    
  
  /**
   * Set the appropriate boolean flags for the outstanding data layer support
   * 
   * @oracle.dss.notOverridable
   */
  protected void setSupportedDataLayerFlags()
  {
    // The result of getDataDirector() is used without a null check, so it must return a director
    // when this runs.
    DataMap dataMap = getDataDirector().getSupportedDataMap ();
    MetadataMap metaMap = getDataDirector().getSupportedMetadataMap ();
    LayerMetadataMap layerMap = getDataDirector().getSupportedLayerMetadataMap ();
      
    boolean typeSupported = false;

    // A null map is only logged and is not fatal; every flag drawn from it then becomes false
    // through the null guards below.
    if(dataMap == null)
    	gridView.getErrorHandler().log("Current DataSource has a null DataMap",((Object) this).getClass().getName(), m_method_setsupporteddatalayerflags);
    if(metaMap == null) 
    	gridView.getErrorHandler().log("Current DataSource has a null MetadataMap",((Object) this).getClass().getName(), m_method_setsupporteddatalayerflags);
    if(layerMap ==null) 
    	gridView.getErrorHandler().log("Current DataSource has a null LayerMetadataMap",((Object) this).getClass().getName(), m_method_setsupporteddatalayerflags);

    typeSupported = (dataMap != null) ? dataMap.contains("dataUnformatted") : false;
    gridView.setDataUnformattedSupported(typeSupported);
    // Only this check and the long-label check log a missing type; the other types just set their
    // flag to false.
    if(!typeSupported)
    {
    	gridView.getErrorHandler().log("Current DataSource does not support requested type: DataMap.DATA_UNFORMATTED",((Object) this).getClass().getName(), m_method_setsupporteddatalayerflags);
    }
    typeSupported = (dataMap != null) ? dataMap.contains("dataFormatted") : false;
    gridView.setDataFormattedSupported(typeSupported);

    typeSupported = (dataMap != null) ? dataMap.contains("dataRatio") : false;
    gridView.setDataRatioSupported(typeSupported);
    
    typeSupported = (dataMap != null) ? dataMap.contains("dataViewFormat") : false;
    gridView.setDataViewFormatSupported(typeSupported);
    
    typeSupported = (dataMap != null) ? dataMap.contains("dataAnnotation") : false;
    gridView.setDataAnnotationSupported(typeSupported);

    typeSupported = (dataMap != null) ? dataMap.contains("dataViewStyle") : false;
    gridView.setDataViewStyleSupported(typeSupported);
    
    typeSupported = (dataMap != null) ? dataMap.contains("dataIsTotal") : false;
    gridView.setDataIsTotalSupported(typeSupported);
  
    typeSupported = (metaMap != null) ? metaMap.contains("longName") : false;
    gridView.setMetadataLongLabelSupported(typeSupported);
    if(!typeSupported)
    {
    	gridView.getErrorHandler().log("Current DataSource does not support requested type: MetadataMap.METADATA_LONGLABEL",((Object) this).getClass().getName(), m_method_setsupporteddatalayerflags);
    }
    typeSupported = (metaMap != null) ? metaMap.contains("mediumName") : false;
    gridView.setMetadataMediumLabelSupported(typeSupported);
    
    typeSupported = (metaMap != null) ? metaMap.contains("drillState") : false;
    gridView.setMetadataDrillSupported(typeSupported);
    
    typeSupported = (metaMap != null) ? metaMap.contains("drillPaths") : false;
    gridView.setMetadataDrillPathsSupported(typeSupported);
    
    typeSupported = (metaMap != null) ? metaMap.contains("shortName") : false;
    gridView.setMetadataShortLabelSupported(typeSupported);

    typeSupported = (layerMap != null) ? layerMap.contains("dimShortName") : false;
    gridView.setLayerMetaShortLabelSupported(typeSupported);
    
    typeSupported = (layerMap != null) ? layerMap.contains("dimLongName") : false;
    gridView.setLayerMetaLongLabelSupported(typeSupported);
      
    typeSupported = (layerMap != null) ? layerMap.contains("dimMediumName") : false;
    gridView.setLayerMetaMediumLabelSupported(typeSupported);

    typeSupported = (layerMap != null) ? layerMap.contains("dimDrillPaths") : false;
    gridView.setLayerMetaDrillPathsSupported(typeSupported);
    
    typeSupported = (layerMap != null) ? layerMap.contains("viewStyle") : false;
    gridView.setLayerMetaViewStyleSupported(typeSupported);

    // viewStyle is checked twice, once in the layer metadata map and once in the metadata map, and
    // each check sets its own flag.
    typeSupported = (metaMap != null) ? metaMap.contains("viewStyle") : false;
    gridView.setMetadataViewStyleSupported(typeSupported);

  }

	/**
	 *
	 * Returns the GridViewFormatManager
	 *
	 * @return GridViewFormatManager
	 *
	 * @oracle.dss.overridable
	 *
	 */
	public GridViewFormatManager getGridViewFormatManager() {
		// The cast applies to whatever the superclass holds, so a format manager of another type
		// set through setFormatManager fails here with ClassCastException.
		return (GridViewFormatManager)getFormatManager();
	}
	
	/**
	 *
	 * Sets the GridViewFormatManager
	 *
	 * @param fm GridViewFormatManager
	 *
	 * @oracle.dss.overridable
	 */
	public void setGridViewFormatManager(GridViewFormatManager fm) {
		setFormatManager(fm);
	}

  /** 
   * This method is used to retrieve the ViewFormat object. 
   * 
   * @return The ViewFormat property value. 
   * 
   * @oracle.dss.notOverridable
   * 
   * @see #setViewFormat
   */
  public ViewFormat getViewFormat() 
  { 
    return viewFormat; 
  } 

  /** 
   * This method sets the ViewFormat. 
   * A clone of the given object is stored and bound to this view. 
   * 
   * @param vf The ViewFormat property value. 
   * 
   * @oracle.dss.notOverridable
   * 
   * @see #getViewFormat
   */
  public void setViewFormat(ViewFormat vf) 
  { 
    // Stores a clone rather than the caller's object and binds that clone to this grid view; a
    // null argument throws NullPointerException at clone().
    viewFormat = (ViewFormat)vf.clone();
    viewFormat.setView(gridView);
  }

  public GridViewHeaderStyleManager getGridViewHeaderStyleManager()
  {
    return gridViewHeaderStyleManager;
  }

  public void setGridViewHeaderStyleManager(GridViewHeaderStyleManager sm) 
  {
    gridViewHeaderStyleManager=sm;
  }

  public GridViewDatabodyStyleManager getGridViewDatabodyStyleManager()
  {
    return gridViewDatabodyStyleManager;
  }

  public void setGridViewDatabodyStyleManager(GridViewDatabodyStyleManager sm)
  {
    gridViewDatabodyStyleManager=sm;
  }

  /**
   * Returns the live table, so callers read and fill the same cache that clearMetadataCache
   * empties.
   */
  public Hashtable getMetadataCache() 
  {
    return metadataCache;
  }
  
  public void clearMetadataCache()
  {
    if(metadataCache != null)
      metadataCache.clear();
  }

	/**
	 *
	 * Adds a GridViewDataListener to the data listener list
	 *
	 * @param l GridViewDataListener
	 *
	 * @oracle.dss.notOverridable
	 * 
	 * @see #removeGridViewDataListener
	 */
  public void addGridViewDataListener(GridViewDataListener l) 
  {
    // The listener goes into the superclass's data listener list and also into listenerList under
    // the GridViewDataListener key; the drill-out fire methods scan only the second.
    addDataListener(l);
    listenerList.add(oracle.dss.gridView.GridViewDataListener.class,l);
  }

	/**
	 *
	 * Removes a GridViewDataListener from the data listener list
	 *
	 * @param l GridViewDataListener
	 *
	 * @oracle.dss.notOverridable
	 * 
	 * @see #addGridViewDataListener
	 */
  public void removeGridViewDataListener(GridViewDataListener l) 
  {
    // Removes the listener from the same two lists that addGridViewDataListener used.
    removeDataListener(l);
    listenerList.remove(oracle.dss.gridView.GridViewDataListener.class,l);
  }

  public void databodyDrillOutGestureHappened(Object source,int column,int row,int type,int imageIndex,String value)
  {
    DatabodyDrillOutEvent event=null;
    // Types 1 and 2 build the event from an image index, and types 3 and 4 build it from a string
    // value; any other type leaves event null, and that null is still fired to the listeners.
    if(type == 2 || type == 1 )
    {
      event = new DatabodyDrillOutEvent(source, column, row, type, imageIndex);
    }
    else if(type == 3 || type == 4)
    {
      event = new DatabodyDrillOutEvent(source, column, row, type, value);
    }
    fireDatabodyDrillOut(event);
  }
  public void headerDrillOutGestureHappened(Object source,int edge,int layer,int slice,int type,int imageIndex,String value)
  {
    HeaderDrillOutEvent event=null;
    // Here only type 1 uses the image index, and types 2 and 3 use the string value, so the
    // numbering differs from the databody case; any other type fires a null event.
    if(type == 1 )
    {
      event = new HeaderDrillOutEvent(source, edge, layer, slice, type, imageIndex);
    }
    else if(type == 2 || type == 3)
    {
      event = new HeaderDrillOutEvent(source, edge, layer, slice, type,value);
    }
    fireHeaderDrillOut(event);
  }

  protected void fireHeaderDrillOut(HeaderDrillOutEvent e) 
  {
    // listenerList stores each class and its listener in adjacent slots, so the loop steps by two
    // from the end and calls only the GridViewDataListener entries, with the most recently added
    // listener called first.
    Object [] listeners = listenerList.getListenerList();
    for(int i=listeners.length-2;i>=0;i-=2)
    {
      if(listeners[i]==oracle.dss.gridView.GridViewDataListener.class)
        ((GridViewDataListener)listeners[i+1]).viewHeaderDrillOut(e);
    }
  }
  
  protected void fireDatabodyDrillOut(DatabodyDrillOutEvent e) 
  {
    // Uses the same backward walk over pairs as fireHeaderDrillOut, but calls
    // viewDatabodyDrillOut.
    Object [] listeners = listenerList.getListenerList();
    for(int i=listeners.length-2;i>=0;i-=2)
    {
      if(listeners[i]==oracle.dss.gridView.GridViewDataListener.class)
        ((GridViewDataListener)listeners[i+1]).viewDatabodyDrillOut(e);
    }
  }
  
  /**
   * Shared with subclasses; every flag setter, error log and ViewFormat binding in this class goes
   * through this field.
   */
  protected ThinGridView gridView=null;

  protected GridViewFormatManager gridViewFormatManager=null;
  protected GridViewHeaderStyleManager gridViewHeaderStyleManager=null;
  protected GridViewDatabodyStyleManager gridViewDatabodyStyleManager=null;

  protected ViewFormat viewFormat=null;      

  /**
   * Transient, so Java serialization skips it and a deserialized adapter has no table;
   * clearMetadataCache tolerates the resulting null.
   */
  private transient Hashtable metadataCache = new Hashtable();
  /**
   * Method name passed to the error handler with each log entry from setSupportedDataLayerFlags.
   */
  private static final String m_method_setsupporteddatalayerflags = "setSupportedDataLayerFlags ()";
}
