package oracle.dss.graph;

import javax.swing.event.EventListenerList;

import oracle.dss.util.ColumnOutOfRangeException;
import oracle.dss.util.CubeDataAccess;
import oracle.dss.util.CubeDataDirector;
import oracle.dss.util.DataAccessAdapter;
import oracle.dss.util.DataAvailableEvent;
import oracle.dss.util.DataDirectorListener;
import oracle.dss.util.DataMap;
import oracle.dss.util.DataSource;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerMetadataMap;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.MetadataMap;
import oracle.dss.util.RelationalDataAccess;
import oracle.dss.util.RelationalDataDirector;
import oracle.dss.util.RowOutOfRangeException;
import oracle.dss.util.SliceOutOfRangeException;

/**
	* The LocalXMLDataSource class provides data access to local label
	* and data arrays for a Graph.
	*/
public class LocalXMLDataSource extends DataAccessAdapter
	implements CubeDataDirector, CubeDataAccess,
	RelationalDataDirector, RelationalDataAccess, DataSource {
	// constructor
	/**
	* Constructs a new LocalXMLDataSource to be used with a Graph.
	* @param columnLabels the column labels
	* @param rowLabels the row labels
	* @param data the data, indexed by column and then row
	*/

	public LocalXMLDataSource( Object[] columnLabels, Object[]rowLabels, 
	                            Object[][]data ) {
		// A null label array leaves that edge's count at 0, so every slice check on that edge
		// fails. Data is indexed [column][row], and its lengths are not checked against the label
		// counts.
		if( columnLabels != null ) {
			m_columnCount = columnLabels.length;
			m_columnLabels = columnLabels;
		}
		if( rowLabels != null ) {
			m_rowCount = rowLabels.length;
			m_rowLabels = rowLabels;
		}

		// With null data, getValue returns null for every cell.
		if( data != null )
		    	m_data = data;


	}

	// CubeDataDirector implementation
	/**
	* Returns the cube data director, the LocalXMLDataSource itself.
	*/
	public CubeDataDirector createCubeDataDirector() {
		// This source acts as its own director for both cube and relational access.
		return this;
	}
	// RelationalDataDirector implementation
	/**
	* Returns the relational data director, the LocalXMLDataSource itself.
	*/
	public RelationalDataDirector createRelationalDataDirector() {
		return this;
	}


	// DataAccessManager implementation
	/**
	* Adds a DataDirectorListener to this LocalXMLDataSource.
	* @param l the DataDirectorListener to add
	* @see oracle.dss.graph.LocalXMLDataSource#removeDataDirectorListener
	*/
	public void addDataDirectorListener( DataDirectorListener l ) {
		if( l != null ) {
			m_listenerList.add(DataDirectorListener.class, l);
			// The event goes to every registered listener, so listeners added earlier are notified
			// again each time a new one is added.
			fireDataAvailableEvent(new DataAvailableEvent(this, this));
		}
	}
	/**
	  Removes a DataDirectorListener from this LocalXMLDataSource.
	  @param l the DataDirectorListener to remove
	* @see oracle.dss.graph.LocalXMLDataSource#addDataDirectorListener
	*/

	public void removeDataDirectorListener(DataDirectorListener l )
	{
		// A null listener is ignored, as it is in addDataDirectorListener.
		if( l != null )
			m_listenerList.remove(DataDirectorListener.class, l);
	}

	// DataAccess implementation
	/** 
	Returns constant, string that describes the LocalXMLDataSource
	 @return the DataMap
	*/
	public DataMap getDataMap() {
		// Created on the first call and then reused.
		if( m_dataMap == null ) {
			String[] s = { "dataUnformatted" };
			m_dataMap = new DataMap( s );
		}
		return m_dataMap;
	}
    	//-------------------------------------------------------------

	//

	//Edge - column, row, page

	//-------------------------------------------------------------

	private final static int EDGE_COUNT = 3; // column, row, page

	/**
	 * Columns and rows have one layer each, and pages have none.
	 */
	private final static int NUM_COLUMNS = 1;

	private final static int NUM_ROWS = 1;

	private final static int NUM_PAGES = 0;



	/**
	Returns the number of edges in the data.
	@return the number of edges
	*/
	public int getEdgeCount() {

		return EDGE_COUNT;

	}
	/*
	Returns the size of the specified edge per layer or page.
	@return the size of the specified edge
	@param edge - column, row, page
	*/
	public int getEdgeExtent( int edge ) throws EdgeOutOfRangeException {
		// Edges are 0 for columns, 1 for rows and 2 for pages. No code in this class assigns
		// m_pageCount, so the page extent is 0 unless a subclass sets it.
		if( edge < 0 || edge >= getEdgeCount() )
			throw new EdgeOutOfRangeException( edge, getEdgeCount()-1 );;

		switch( edge ) {
			case 0:
				return m_columnCount;
			case 1:
				return m_rowCount;
			case 2:
				return m_pageCount;
			default:
				return 0;
		}

	}

	/** Returns the number of layers in the specified axis. Almost all data is
	    single layered. However, for some applications there is a concept of 
	    a page in the column or row axis size. You might have two or more such 
	    layers for column axis, row axis or page axis.
		 @param edge the edge index first column - 0 , row - 1, page - 2
		 @return the number of layers
	 */
	public int getLayerCount( int edge ) throws EdgeOutOfRangeException
	{
		if( edge < 0 || edge >= getEdgeCount() )
			throw new EdgeOutOfRangeException( edge, getEdgeCount()-1 );

		switch( edge ) {
			case 0:
				return NUM_COLUMNS; //assume one column

			case 1:
				return NUM_ROWS; //assume one row

			default:
				return NUM_PAGES; // there are no pages
		}
	}
	/** Returns the number of members in the specified layer at the specified slice.
		 @param edge the edge for which to get the number of members.
		 @param layer the layer for which to get the number of members.
		 @param slice the slice for which to get the number of members.
		 @return the number of members in the specified layer at the
		 specified slice.
	 */
	public int getMemberExtent( int edge, int layer, int slice )
		throws SliceOutOfRangeException, LayerOutOfRangeException,
		EdgeOutOfRangeException {
		if( edge < 0 || edge >= getEdgeCount() )
			throw new EdgeOutOfRangeException( edge, getEdgeCount()-1 );
		int layerCount = getLayerCount( edge );
		// The page edge has 0 layers, so any request for edge 2 throws LayerOutOfRangeException
		// here, with -1 as the upper bound.
		if( layer < 0 || layer >= layerCount )
			throw new LayerOutOfRangeException( layer, layerCount - 1 );
		// A slice is valid from 0 up to the edge's extent minus 1. For example, with 4 column
		// labels, slices 0 through 3 are valid.
		int sliceCount = getEdgeExtent( edge );
		// slice out of range
		if( slice < 0 || slice >= sliceCount )
			throw new SliceOutOfRangeException( slice, sliceCount - 1 );

		// Each column and row member spans exactly one slice.
		switch( edge ) {
			case 0:
				return 1;
			case 1:
				return 1;
			default:
				return 0;
		}

	}


	public Object getMemberMetadata( int edge, int layer, int slice, String s )
		throws SliceOutOfRangeException, LayerOutOfRangeException,
		EdgeOutOfRangeException {
		int edgeCount = getEdgeCount();
		if( edge < 0 || edge >= edgeCount )
			throw new EdgeOutOfRangeException( edge, edgeCount-1 );
		int layerCount = getLayerCount( edge );
		if( layer < 0 || layer >= layerCount )
			throw new LayerOutOfRangeException( layer, layerCount - 1 );
		int sliceCount = getEdgeExtent( edge );
		if( slice < 0 || slice >= sliceCount )
			throw new SliceOutOfRangeException( slice, sliceCount - 1 );

		// s must not be null. All three names return the same stored label; any other name returns
		// null.
		if( !s.equals("shortName") && !s.equals("mediumName") &&
			!s.equals("longName") ) {
			return null;
		}

		switch( edge ) {
			case 0:
				return m_columnLabels[slice];
			case 1:
				return m_rowLabels[slice];
		}



		return null;
	}


	/** Identifies the start slice index of a member.
	    For example in the following data
	    <pre>
	      Year
			1995                          1996
	      Qtr1 Qtr2 Qtr3 Qtr4          Qtr1  Qtr2
	      100  200  300  400            500   600
	    </pre>
	    the start slice index of the leaf members "Qtr1", "Qtr2", "Qtr3" and "Qtr4" is 0, 1, 2 and 3 respectively.
	    The start slice index of the leaf members "Qtr1" and "Qtr2" (the second set of Qtr1 and Qtr2) is 4 and 5 respectively.
	    The start slice index of the non leaf members "1995" and "1996" is 0 and 4 respectively.
	    The start slice index of members "100", ..."500", "600" is 0,..., 4, 5 respectively.
	    @param edge index of the edge.
	    @param layer index of the layer.
	    @param slice index of the member slice.
	    @return the start slice index of a member.
	    @throws SliceOutOfRangeException if slice is out of range.
	 */
	public int getMemberStartSlice(int edge, int layer, int slice)
		throws SliceOutOfRangeException, LayerOutOfRangeException,
		EdgeOutOfRangeException {
		int edgeCount = getEdgeCount();
		if( edge < 0 || edge >= edgeCount )
			throw new EdgeOutOfRangeException( edge, edgeCount-1 );

		int layerCount = getLayerCount( edge );
		if( layer < 0 || layer >= layerCount )
			throw new LayerOutOfRangeException( layer, layerCount - 1 );

		int sliceCount = getEdgeExtent( edge );

		if( slice < 0 || slice >= sliceCount )
			throw new SliceOutOfRangeException( slice, sliceCount - 1 );


		// With one layer of single-slice members, each member starts at its own slice. For
		// example, slice 3 starts at 3.
		switch( edge ) {
			case 0:
				return slice;
			case 1:
				return slice;
			default:
				return 0;
		}

	}

	/** Returns a metadata map object that describes the metadata strings that
	    can be retrieved.
	    @param edge Edge 0 is the columns and Edge 1 is the rows.
	    @return a metadata map object that describes the metadata strings
	    that can be retrieved.
	    @throws LayerOutOfRangeException if an exception occurs specifying
	    the layer
	    @see MetadataMap
	 */
	public MetadataMap getMetadataMap( int edge, int layer )
		throws LayerOutOfRangeException, EdgeOutOfRangeException {
		// edge and layer are not range-checked; every edge gets the same map.
		if( m_metadataMap == null ) {
			String[] s = { "shortName", "mediumName", "longName" };
			m_metadataMap = new MetadataMap( s );
		}
		return m_metadataMap;
	}
	/** Used to retrieve the label of a slice. The supported
	    values of "s" are "shortName", "mediumName" and "longName";
	    any other value returns null.

	    <blockquote><pre>
	        Object shortName =
			    getSliceLabel( 0, 0, "shortName" );
	    </pre></blockquote>

	    @param edge Requested Edge.
	    @param slice Requested slice.
	    @param s String indicating what metadata to fetch.
	    "shortName, "mediumName", "longName".
	    @return the label associated with the slice.
	    @throws SliceOutOfRangeException If the requested slice
	    is out of range.
	    @see MetadataMap
	    @see #getMetadataMap
	*/
	public Object getSliceLabel( int edge, int slice, String s) 
		throws SliceOutOfRangeException, EdgeOutOfRangeException
	{
		int edgeCount = getEdgeCount();
		if( edge < 0 || edge >= edgeCount )
			throw new EdgeOutOfRangeException( edge, edgeCount-1 );
		int sliceCount = getEdgeExtent( edge );
		if( slice < 0 || slice >= sliceCount )
			throw new SliceOutOfRangeException( slice, sliceCount - 1 );

		// s must not be null. All three names return the same label, just as in getMemberMetadata.
		if( !s.equals("shortName") && !s.equals("mediumName") &&
		    !s.equals("longName") ) {
			return null;
		}

		switch( edge ) {
			case 0:
				return m_columnLabels[slice];
			case 1:
				return m_rowLabels[slice];
		}

		return null;
	}
	/** Given an edge and slice the number of members in that slice is
	    returned. For the column and row edges this is always 1.

	    @param edge Edge 0 is the columns, and edge 1 is the rows.
	    @param slice the slice.
	    @return the number of members
	    @exception SliceOutOfRangeException If the requested slice is
	    out of range.
	    @exception EdgeOutOfRangeException If the requested edge is
	    out of range.

	*/
	public int getSliceMemberCount( int edge, int slice )
		throws SliceOutOfRangeException, EdgeOutOfRangeException{
		int edgeCount = getEdgeCount();
		if( edge < 0 || edge >= edgeCount )
			throw new EdgeOutOfRangeException( edge, edgeCount-1 );
		int sliceCount = getEdgeExtent( edge );
		if( slice < 0 || slice >= sliceCount )
			throw new SliceOutOfRangeException( slice, sliceCount - 1 );

		switch( edge ) {
			case 0:
				return 1;
			case 1:
				return 1;
			default:
				return 0;
		}
	}
	/** Retrieves the unformatted value at the specified row and column.
	    Only the "dataUnformatted" value string is supported; any other
	    value returns null.
	    @param row Index of the row.
	    @param col Index of the column.
	    @param valueString the kind of value to fetch.
	    @return the value, or null if none is available.
	    @exception ColumnOutOfRangeException If the requested column is out of
	    range
	    @exception RowOutOfRangeException If the requested row is out of
	    range
	*/
    public Object getValue( int row, int col, String valueString ) 
		throws ColumnOutOfRangeException, RowOutOfRangeException
	{
		try { 
			// Rows are checked against edge 1 and columns against edge 0. If either edge lookup
			// throws, the result is null rather than an exception.
			if( row < 0 || row >= getEdgeExtent( 1 ) ) {
				throw new RowOutOfRangeException( row,
					getEdgeExtent( 1 ) - 1 );
			}	
			if( col < 0 || col >= getEdgeExtent( 0 ) ) {
				throw new ColumnOutOfRangeException( col,
					getEdgeExtent( 0 ) - 1 );
			}
		}
		catch( EdgeOutOfRangeException e )
		{
			return null;
		}

		// valueString must not be null.
		if( !valueString.equals("dataUnformatted") ) {
			return null;
		}
		// A null data array, or a null column, yields null. Each non-null m_data[col] must hold at
		// least m_rowCount entries.
		if( m_data == null  || m_data[col] == null ) 
		return null;
	
	
		// Column comes first. For example, m_data[2][0] is row 0 of column 2.
		return m_data[col][row];
	  }

  
  


	//------------------- Specfic stuff for this Data Access ----------------

	// Listener(s) stuff
	protected void fireDataAvailableEvent(DataAvailableEvent e)
	{
		// EventListenerList holds class and listener pairs, so the loop steps by 2 from the last
		// pair. Later-added listeners are notified first.
		Object[] listeners = m_listenerList.getListenerList();
		for (int i = listeners.length-2; i>=0; i-=2)
		{
		    if (listeners[i] == DataDirectorListener.class)
		    {
				((DataDirectorListener)listeners[i+1]).
							    viewDataAvailable(e);
		    }
		}
	}

	// Returns list of all data types supported by any
	// of the DataAccess implementors (returns all possible values of
	// that can be passed to "getValue" in the dataString arg).
	public DataMap getSupportedDataMap()
	{

		    // Builds a new map on every call, whereas getDataMap reuses one.
		    String[] supportedDataMap = {"dataUnformatted"};

		    return new DataMap( supportedDataMap);
	}

	  // This needs to return all possible metadata strings
	  // that can be supported by any of the DataAccess implementors.
	public MetadataMap getSupportedMetadataMap()
	{
		// Lists more names than getSliceLabel accepts. Passing "date" or "viewStyle" there returns
		// null.
		String[] supportedMetadataMap = {
				"longName", "mediumName", "shortName","date", "viewStyle",
		};
		return new MetadataMap( supportedMetadataMap );
	}

	  // This needs to return all metadata strings
	  // that can be supported by any of the DataAccess implementors
	  // (that is everything that can be passed to the metadata arg of 
	  // "getMetadata" of layers.
	public LayerMetadataMap getSupportedLayerMetadataMap()
	{
		String[] supportedLayerMetadataMap = {
				"dimLongName",
				"dimMediumName", "dimShortName"};

		return new LayerMetadataMap( supportedLayerMetadataMap );
	}

protected EventListenerList m_listenerList = new EventListenerList();
	protected DataMap m_dataMap = null;
	protected MetadataMap m_metadataMap = null;

	protected int m_columnCount = 0;
	protected int m_rowCount = 0;
	protected int m_pageCount = 0;

	protected Object[] m_columnLabels = null;
	protected  Object[] m_rowLabels = null;
	protected Object[][]m_data = null;
}
