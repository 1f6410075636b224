package oracle.dss.dataView.datacache;

import oracle.dss.util.ColumnOutOfRangeException;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataDirector;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.MetadataMap;
import oracle.dss.util.QDR;
import oracle.dss.util.QDRMember;
import oracle.dss.util.RelationalDataDirector;
import oracle.dss.util.RowOutOfRangeException;
import oracle.dss.util.SliceOutOfRangeException;
import oracle.dss.util.xml.NoSuchPropertyException;
import oracle.dss.util.xml.ObjectNode;

/**
 * This is a relational implementation of BaseCachedDataSource. It populates the given 
 * data access object into a cache and supplies it to data users in either
 * a DataAccess or a DataDirector format. Use this class to populate a data cache. 
 *
 * Each row or column Edge is populated with a Layer for each column or row 
 * found in the data source. Each slice of the Edge will be populated with 
 * values from a row or column in the source.
 *
 * This scheme suits the relational model because the number of columns in the
 * data doesn't change. A Layer is maintained for each column to allow random access.
 */
public class RelationalCachedDataSource extends BaseCachedDataSource
                                        implements RelationalDataDirector
{
	// debugging flag	
	private static final boolean DEBUG_QDR = false;

	/** Factory method for this class. 
	 * Retrieves the data from the source using the Edge information and stores
	 * it in a cache.
	 *
	 * @param da the object to query
	 * @param dd the layer edge. This is represented internally as a seperate cached edge.
	 * @return the cached data source.
	 */
	public static RelationalCachedDataSource createCachedDataSource (DataAccess da, DataDirector dd)
	{
		RelationalCachedDataSource cds = new RelationalCachedDataSource();
		// Same as the four-argument factory, with -1 for both counts.
		cds.initializeDataSource (da, dd, -1, -1);
		return cds;
	}
	
	/** Factory method for this class. 
	 * Retrieves the data from the source using the Edge information and stores
	 * it in a cache.
	 *
	 * @param da the object to query
	 * @param dd the layer edge. This is represented internally as a seperate cached edge.
	 * @param nRows the number of rows to retrieve from the data source
	 * @param nColumns the number of columns to retrieve from the data source
	 * @return the cached data source.
	 */
	public static RelationalCachedDataSource createCachedDataSource (DataAccess da, DataDirector dd, int nRows, int nColumns)
	{
		RelationalCachedDataSource cds = new RelationalCachedDataSource();
		cds.initializeDataSource (da, dd, nRows, nColumns);
		return cds;
	}
	
	/** Return a QDR for the value stored at a particular row and column position.
	 * @param row the row to query
	 * @param column the column to query
	 * @param flags controls the QDR content
	 * @return the QDR of the data at the row and column position
	 * @exception ColumnOutOfRangeException if column is out of range
	 * @exception RowOutOfRangeException if row is out of range
	 */
	public QDR getValueQDR (int row, int column, int flags)
	throws ColumnOutOfRangeException, RowOutOfRangeException
	{
		QDR qdr = null;
		int nColumns = 0;

		try {
			// The row's QDR comes from edge 1, and the column's name comes from edge 0, where each
			// column is a layer. On edge 0, "dimName" resolves to the member's "value".
			qdr = getSliceQDR (1, row, flags);
			nColumns = getLayerCount (0);
			String sLayerName = (String)getLayerMetadata (0, column, "dimName");
			qdr.setTarget (new QDRMember (sLayerName));
		}
		catch (EdgeOutOfRangeException e) {}
		catch (LayerOutOfRangeException e) {
			throw new ColumnOutOfRangeException (column, nColumns - 1);
		}
		catch (SliceOutOfRangeException e) {}

		// return the value
		return qdr;
	}

	/** Get a QDR from a slice metadata method request 
	 * @param edge the edge to query
	 * @param slice the slice to query
	 * @param flags controls the QDR content
	 * @return a new QDR from the slice metadata
	 * @exception SliceOutOfRangeException if slice is out of range
	 * @exception EdgeOutOfRangeException if edge is out of range
	 */
	public QDR getSliceQDR (int edge, int slice, int flags)
	throws SliceOutOfRangeException, EdgeOutOfRangeException
	{
		QDR qdr = null;
		// Edge 0 holds the columns as layers, edge 1 the rows as slices, and edge 2 the page edge.
		switch (edge) {
			case 0 :
				// get the value QDR
				try {
					// On edge 0 each column is a layer, so the slice index is used as the layer.
					// An out-of-range layer is therefore reported as an out-of-range slice.
					qdr = getLayerQDR (edge, slice, flags);
				}
				catch (LayerOutOfRangeException l) {
					throw new SliceOutOfRangeException (slice, getLayerCount (edge));
				}
				break;
			case 1 :
				qdr = createQDR ();
				try {
					// addEdgeToQDR always reads the column layers of edge 0, whatever edge is
					// passed. The slice picks the row.
					addEdgeToQDR (qdr, edge, slice);
	
					// put the page edge members into the qdr
					if (flags == 1)
						addPageEdgeToQDR (qdr);
				}
				catch (LayerOutOfRangeException e) {
					qdr = null;
				}
				break;
			case 2 :
				qdr = createQDR ();
				try {
					// For the page edge the slice is ignored; the QDR holds only the current page
					// members.
					addPageEdgeToQDR (qdr);
				}
				catch (LayerOutOfRangeException e) {
					qdr = null;
				}
				break;
			default :
				// Any other edge is handed to the base class with flags 0.
				return super.getSliceQDR (edge, slice, 0);
		}

		return qdr;
	}

	/** Get a QDR from a member metadata method request
	 * @param edge the edge to query
	 * @param layer the layer to query
	 * @param slice the slice to query
	 * @param flags controls the QDR contents (included to cover all slices). 
	 * @return a new QDR from the member metadata
	 * @exception LayerOutOfRangeException if layer is out of range
	 * @exception SliceOutOfRangeException if slice is out of range
	 * @exception EdgeOutOfRangeException if edge is out of range
	 */
	public QDR getMemberQDR (int edge, int layer, int slice, int flags)
	throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException 
	{
		QDR qdr = null;

		// Edges other than 0, 1 and 2 fall through and return null.
		switch (edge) {
			case 0 :
				// On edge 0 the slice is not used; the layer alone picks the column.
				qdr = getLayerQDR (edge, layer, flags);
				break;
			case 1 :
				qdr = getSliceQDR (edge, slice, flags);
				break;
			case 2 :
				qdr = createQDR ();
				// One pair is added per page layer, from 0 up to and including the given layer.
				// For example, layer 1 gives two pairs. A null member still adds a pair, with a
				// null member name.
				for (int l = 0; l <= layer; l++) {
					// get the member value on this layer
					Object member = getMemberMetadata (edge, l, slice, "value");

					// get the layer name for the qdr
					String sLayerName = (String)getLayerMetadata (edge, l, "dimName");

					// add to qdr
					qdr.addDimMemberPair (sLayerName, member == null? null : member.toString());
				}
				break;
		}

		return qdr;
	}

	/** Get a QDR from a member metadata method request with an array of siblings 
	 * @param edge the edge to query
	 * @param hPos a heterogeneous position 
	 * @param memberLayer the layer on the hPos that should be supplied to register the context
	 * @param flags controls the QDR contents
	 * @return a new QDR from the member metadata
	 * @exception LayerOutOfRangeException if layer is out of range
	 * @exception SliceOutOfRangeException if slice is out of range
	 * @exception EdgeOutOfRangeException if edge is out of range
	 */
	public QDR getMemberQDR (int edge, int [] hPos, int memberLayer, int flags) 
	throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException
	{
		QDR qdr = null;
		switch (edge) {
			case 0 :
				qdr = getLayerQDR (edge, memberLayer, flags);
				break;
				
			case 1 :
				qdr = getSliceQDR (edge, memberLayer, flags);
				break;
			case 2 :
				qdr = createQDR ();
				// hPos must have at least memberLayer+1 entries, since hPos[l] picks the sibling
				// on each layer.
				for (int l = 0; l <= memberLayer; l++) {
					// get the member value for the hIndex parameter
					Object member = getMemberMetadata (edge, hPos, l, hPos[l], "value");

					// get the layer name for the qdr
					String sLayerName = (String)getLayerMetadata (edge, l, "dimName");

					// add to qdr
					qdr.addDimMemberPair (sLayerName, member == null? null : member.toString ());
				}
				break;
		}

		return qdr;
	}

	/** Get a QDR from a layer metadata method request
	 * @param edge the edge to query
	 * @param layer the layer to query
	 * @param flags controls the QDR contents (included to cover all slices)
	 * @return a new QDR from the layer metadata
	 * @exception LayerOutOfRangeException if layer is out of range
	 * @exception EdgeOutOfRangeException if edge is out of range
	 */
	public QDR getLayerQDR (int edge, int layer, int flags)
	throws LayerOutOfRangeException, EdgeOutOfRangeException
	{
		QDR qdr = null;
		// Only edges 0 and 2 produce a QDR; every other edge returns null.
		switch (edge) {
			case 0 :
			case 2 :
				// get the layer name for the qdr
				String sLayerName = (String)getLayerMetadata (edge, layer, "dimName");

				qdr = new QDR ();

				// put the page edge members into the qdr
				try {
					// Page members are added only for edge 0 with flags 1. They go in before the
					// layer pair, so the layer pair ends the QDR.
					if (edge != 2 && flags == 1)
						addPageEdgeToQDR (qdr);
				}
				catch (SliceOutOfRangeException sre) {
					qdr = null;
				}

				// add the dimension/member pair to end the QDR
				if (qdr != null)
					qdr.addDimMemberPair (sLayerName, (String) null);

				break;
		}

		return qdr;
	}

	/** Return a relational data director interface to this DataSource.
	 * @return <code>this</code>
	 */
	public RelationalDataDirector createRelationalDataDirector ()
	{
		// One object serves as both data source and relational director.
		return this;
	}


	//
	// Protected methods
	//

	/** Return the XML object type for instance writing.
	 * @return the string "RelationalDataCache".
	 */
	protected String getXMLObjectType ()
	{ return "RelationalDataCache"; }

	/** Return the XML object name for instance writing - always CACHED_DATA.
	 * @return the string "RelationalCachedData".
	 */
	protected String getXMLObjectName ()
	{ return CACHED_DATA; }

	/** Create a row or column edge for serialization. Will always create a RelationalEdge
	 * @param edgeNode the edge information
	 * @param outline true for the outline edge, false otherwise
	 * @param data the XML node that has the Data
	 * @param metadataMap the metadata map to use
	 * @param layerMap the layer map to use
	 * @return a RelationalEdge to represent the edge data held by the data source.
	 */
	protected Edge createRowColumnEdge (ObjectNode edgeNode, 
										boolean  outline,
										Data data, 
										Map metadataMap, 
										Map layerMap)
	{ return createRowColumnEdge (edgeNode, data, metadataMap, layerMap); }

	/** Create a row or column edge for serialization. Will always create a RelationalEdge
	 * @param edgeNode the edge information
	 * @param data the XML node that has the Data
	 * @param metadataMap the metadata map to use
	 * @param layerMap the layer map to use
	 * @return a RelationalEdge to represent the edge data held by the data source.
	 */
	protected Edge createRowColumnEdge (ObjectNode edgeNode, 
										Data data, 
										Map metadataMap, 
										Map layerMap)
	{
		return new RelationalEdge (edgeNode, data, metadataMap);
	}

	/** Create a row or column edge
	 * @param da the DataAccess to read for the edge data set 
	 * @param outline true for the outline edge, false otherwise
	 * @param edge the edge to query
	 * @param metadataMap the metadata map to use
	 * @param layerMap the layer map to use
	 * @param limit the number of slices to retrieve on the edge, -1 for no limit
	 * @return a RelationalEdge to represent the edge data held by the data source.
	 */
	protected Edge createRowColumnEdge (DataAccess da, 
									boolean outline,
									int edge, 
									Map metadataMap, 
									Map layerMap,
									int limit)
	{ 
		// The outline flag is dropped, so every row or column edge is built the same way.
		return createRowColumnEdge (da, edge, metadataMap, layerMap, limit); 
	}

	/** Create a row or column edge
	 * @param da the DataAccess to read for the edge data set 
	 * @param edge the edge to query
	 * @param metadataMap the metadata map to use
	 * @param layerMap the layer map to use
	 * @param limit the number of slices to retrieve on the edge, -1 for no limit
	 * @return a RelationalEdge to represent the edge data held by the data source.
	 */
	protected Edge createRowColumnEdge (DataAccess da, int edge, 
									Map metadataMap, 
									Map layerMap,
									int limit)
	{
		// The layer map is not passed on. A limit other than -1 caps the number of layers the edge
		// keeps.
		return new RelationalEdge (da, edge, metadataMap, limit);
	}

	/** Get the extent of the edge based on the Edge XML information
	 * @param edgeNode the node that has the member data
	 * @return the extent of the Edge
	 */
	protected int getEdgeExtent (ObjectNode edgeNode)
    throws NoSuchPropertyException
	{
		// The extent is the layer count, matching RelationalEdge.getExtent. A missing property
		// propagates to the caller.
		return edgeNode.getPropertyValueAsInteger ("layerCount");
	}

	/** Get the list of supported metadata that is hard coded into this DataSource. 
	 * Each type is valid on each layer in the relational model.
	 * @return a MetadataMap with the full list of  metadata constants for rows, columns and pages.
	 */
	protected MetadataMap getDefaultSupportedMetadataMap ()
	{
		// Each of these six types is valid on every layer in the relational model.
		return new MetadataMap (DEFAULT_SUPPORTED_METADATAMAP);	
	}

	//
	// private methods 
	//

	// Add the page edge indices to the supplied QDR.
	private void addPageEdgeToQDR (QDR qdr) 
	throws LayerOutOfRangeException, SliceOutOfRangeException, 
																																								EdgeOutOfRangeException  
	{ 
		// get the page edge and return if not valid
		Edge page_edge = m_edges[2];
		// Without a page edge the QDR is left unchanged.
		if (page_edge == null)
			return;

		// get current h positions
		int [] hPos = page_edge.getCurrentHPos();

		// add each page edge to current QDR
		for (int i = 0; i < hPos.length; i++) {
			// A position of -1 adds no pair for that layer.
			if (hPos[i] != -1) {
				// get the layer name from metadata request
				String sLayerName = (String)page_edge.
					getLayerMetadata (i, "dimName");

				// get the member name from metadata request
				Object member = page_edge.getMemberMetadata (hPos, i, hPos[i], "value");

				// add the dimension/member pair to the QDR
				qdr.addDimMemberPair (sLayerName, (member == null)? null : member.toString());
			}
		}
	}

	// Add the values of a row to a passed QDR, one pair per column layer
	private void addEdgeToQDR (QDR qdr, int edge, int slice)
	throws LayerOutOfRangeException, SliceOutOfRangeException, 
																																								EdgeOutOfRangeException
	{  
		// Values always come from edge 0, whatever edge the caller passed.
		edge = 0;
		try {
			// A range failure ends the loop quietly and keeps the pairs already added. Each pair
			// carries the column's "dataUnformatted" value for the row as its member string.
			for (int col = 0; col < getLayerCount (edge); col++) {

				// get the layername for the qdr
				String sLayerName = (String)getLayerMetadata (edge, col, "dimName");

				// add to qdr
				Object value = getValue (slice, col, "dataUnformatted");
				qdr.addDimMemberPair (sLayerName, new QDRMember (0, (value == null)? null : value.toString ()));
			}
		}
		catch (LayerOutOfRangeException l) {}
		catch (ColumnOutOfRangeException c) {}
		catch (RowOutOfRangeException r) {}
	}

	// Quick shot write QDR method to console 
	private void writeQDR (String caller, QDR qdr) 
	{
		System.out.println ("***** " + caller);
		System.out.print ("QDR = ");
		if (qdr == null)
			System.out.println ("null");
		else {
			System.out.println (qdr.toString());
			QDRMember target = qdr.getTarget();
			if (target != null)
				System.out.println ("\tTarget = " + target.toString ());
		}
	}

	/**
	 * The metadata types supported on every layer, used to build the default map.
	 */
	protected final static String[] DEFAULT_SUPPORTED_METADATAMAP = { 
		"longName", 
		"mediumName", 
		"shortName", 
		"value", 
		"dataType", 
		"isTotal" };

	/**
	 * Returned by getXMLObjectName as the XML object name.
	 */
	public final static String CACHED_DATA = "RelationalCachedData";
}
