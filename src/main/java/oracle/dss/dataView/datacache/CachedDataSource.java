package oracle.dss.dataView.datacache;

import oracle.dss.util.ColumnOutOfRangeException;
import oracle.dss.util.CubeDataDirector;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataDirector;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.MetadataMap;
import oracle.dss.util.QDR;
import oracle.dss.util.QDRMember;
import oracle.dss.util.RowOutOfRangeException;
import oracle.dss.util.SliceOutOfRangeException;
import oracle.dss.util.xml.NoSuchPropertyException;
import oracle.dss.util.xml.ObjectNode;

/**
 * A concrete implementation of BaseCachedDataSource that basically mirrors
 * BaseCachedDataSource but fills in all the blanks. This is the cached data
 * source for data that is not relational.
 */
public class CachedDataSource extends BaseCachedDataSource implements CubeDataDirector {
	/**
	 * Creates a CachedDataSource from the supplied DataAccess.
	 * 
	 * @param da a DataAccess for which to create a CachedDataSource
	 * @param dd the DataDirector associated with this CachedDataSource
	 * @return the new CachedDataSource
	 */
	static public CachedDataSource createCachedDataSource(DataAccess da, DataDirector dd) {
		// Passing -1 for both limits retrieves every row and column.
		CachedDataSource cached = new CachedDataSource();
		cached.initializeDataSource(da, dd, -1, -1);
		return cached;
	}
	
	/**
	 * Creates a CachedDataSource from the supplied DataAccess
	 * @param da a DataAccess for which to create a CachedDataSource
     * @param dd the DataDirector associated with this CachedDataSource
	 * @param rowLimit the max number of rows to retrieve (or -1 to retrieve all)
 	 * @param colLimit the max number of columns to retrieve (or -1 to retrieve all)
  	 */
	static public CachedDataSource createCachedDataSource(DataAccess da, DataDirector dd, int rowLimit, int colLimit) {
		CachedDataSource cached = new CachedDataSource();
		cached.initializeDataSource(da, dd, rowLimit, colLimit);
		return cached;
	}

    /**
     * Returns a QDR that contains the value iff the column and row are in range.
     *
     * @param row                      the row for which to get the QDR
     * @param column                   the column for which to get the QDR
     * @param flags                    a bit mask of the following, with 0 indicating the default:
     *                                 <ul>
     *                                 <li>0 (DIMS_SELECTED) - returns just enough info to identify the data
     *                                 <li>1 (DIMS_NOT_SELECTED) - returns as much info as possible about the data
     *                                 </ul>
     * @return the QDR
     * @exception ColumnOutOfRangeException The column specified is out of range.
     * @exception RowOutOfRangeException The row specified is out of range.
     */
	public QDR getValueQDR(int row, int column, int flags)
		throws ColumnOutOfRangeException, RowOutOfRangeException
	{
		// Edge 0 supplies the column members and edge 1 the row members. Only a flags value of
		// exactly 1 adds the page-edge members; any other value behaves like 0.
		QDR qdr = createQDR();

		try {
			if (flags == 1)
				addPageEdgeToQDR(qdr);
			// A slice failure on edge 0 means the column is out of range, so it is reported as the
			// column exception this method declares.
			try {
				addEdgeToQDR(qdr, 0, column);
			} catch (SliceOutOfRangeException e) {
				throw new ColumnOutOfRangeException(e.getMessage());
			}
			try {
				// Edge 1 may be absent. The QDR then carries only page and column members, and the
				// row is never checked.
				if (m_edges[1] != null)
					addEdgeToQDR(qdr, 1, row);
			} catch (SliceOutOfRangeException e) {
				throw new RowOutOfRangeException(e.getMessage());
			}
		} catch (LayerOutOfRangeException e) {
		} catch (EdgeOutOfRangeException e) {
		} catch (SliceOutOfRangeException e) {
		}
		return qdr;
	}

    /**
     * Returns a QDR that describes the given slice of an edge. A QDR already
     * held by the edge is reused; otherwise one is built from the slice's members.
     *
     * @param edge                     the edge in which the slice is associated
     * @param slice                    the index of the slice is associated
     * @param flags                    a bit mask of the following, with 0 indicating the default:
     *                                 <ul>
     *                                 <li>0 (DIMS_SELECTED) - returns just enough info to identify the data
     *                                 <li>1 (DIMS_NOT_SELECTED) - returns as much info as possible about the data
     *                                 </ul>
     * @return the QDR
     * @exception SliceOutOfRangeException The slice specified is out of range.
     * @exception EdgeOutOfRangeException The edge specified is out of range.
     */
	public QDR getSliceQDR(int edge, int slice, int flags)
		throws SliceOutOfRangeException, EdgeOutOfRangeException
	{
		// A QDR held by the edge already carries this slice's members, so only the page members
		// may still be added to it.
		QDR qdr = m_edges[edge].getSliceQDR(slice);
		boolean bAlreadyRetrieved = (qdr != null);
		if (!bAlreadyRetrieved)
			qdr = createQDR();

		try {
			// Edge 2 is the page edge, so its own QDRs never get the current page positions added
			// a second time.
			if (edge != 2 && flags == 1)
				addPageEdgeToQDR(qdr);
			if (!bAlreadyRetrieved)
				addEdgeToQDR(qdr, edge, slice);
		} catch (LayerOutOfRangeException e) {
		}
		return qdr;
	}

	/**
	 * Returns a QDR that describes the member at the location dimension edge,
	 * layer and slice. A QDR already held by the edge is reused; otherwise one
	 * is built from the members up to the given layer.
	 * 
	 * @param edge the dimension edge.
	 * @param layer the index of the layer within the edge that will serve as hole punch.
	 * @param slice the slice index within the specified edge.
	 * @param flags a bit mask of the following, with 0 indicating the default:
	 *        <ul>
	 *        <li>0 (DIMS_SELECTED) - returns just enough info to identify the
	 *        data <br>
	 *        <li>1 (DIMS_NOT_SELECTED) - returns as much info as possible about
	 *        the data <br>
	 *        </ul>
	 */
	public QDR getMemberQDR(int edge, int layer, int slice, int flags)
		throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException
	{
		QDR qdr = null;
		// Same reuse rule as getSliceQDR. A held QDR is returned after the optional page members,
		// without the per-layer loop.
		qdr = m_edges[edge].getMemberQDR(layer, slice);
		boolean bAlreadyRetrieved = (qdr != null);
		if (!bAlreadyRetrieved)
			qdr = createQDR();
		if (edge != 2 && flags == 1)
			addPageEdgeToQDR(qdr);

		if (bAlreadyRetrieved)
			return qdr;

		int sliceMemberCount = getSliceMemberCount(edge, slice);
		// Walk layers 0..layer, but never beyond the members the slice has. For example, layer 3
		// on a slice with 2 members reads only layers 0 and 1.
		int layerCount = layer + 1;
		if (sliceMemberCount < layerCount)
		{
			layerCount = sliceMemberCount;
		}
		// The index advances by the member depth, so skipped layers add no pair. With depth 2 at
		// layer 0, the next layer read is 2. A depth below 1 would never advance the loop.
		for (int i = 0; i < layerCount; i += getMemberDepth(edge, i, slice)) 
		{
			Object member = getMemberMetadata(edge, i, slice, "value");
			String layerName = (String) getLayerMetadata(edge, i, "dimName");
			// A layer with no value is still recorded, with a null member, rather than left out.
			qdr.addDimMemberPair(layerName, (member == null) ? null : member.toString());
		}
		return qdr;
	}

    /**
     * Returns a QDR that describes the header of the page edge at the given
     * position hints.
     *
     * @param edge                     the edge (only the page edge is supported; other edges return null)
     * @param hPos                     the position hints (current position in each dimension of the edge)
     * @param memberLayer              the member number of the position hint on which to return a QDR
     * @param flags                    a bit mask of the following, with 0 indicating the default:
     *                                 <ul>
     *                                 <li>0 (DIMS_SELECTED) - returns just enough info to identify the data
     *                                 <li>1 (DIMS_NOT_SELECTED) - returns as much info as possible about the data
     *                                 </ul>
     * @return the QDR
     * @exception SliceOutOfRangeException The slice specified is out of range.
     * @exception LayerOutOfRangeException The layer specified is out of range.
     * @exception EdgeOutOfRangeException The edge specified is out of range.
     */
	public QDR getMemberQDR(int edge, int[] hPos, int memberLayer, int flags)
		throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException
	{
		// Only the page edge has position hints, so every other edge yields null.
		if (edge != 2)
			return null;

		QDR qdr = createQDR();
		int layerCount = hPos.length;
		// Read at most memberLayer + 1 layers and never more than hPos holds. For example, hPos of
		// length 4 with memberLayer 1 reads layers 0 and 1.
		if (memberLayer + 1 < layerCount)
			layerCount = memberLayer + 1;
		for (int i = 0; i < layerCount; i++) 
		{
			// -1 marks a layer with no current position; it adds no pair.
			if (hPos[i] != -1) 
			{
				String layer = (String) getLayerMetadata(edge, i, "dimName");
				Object member = getMemberMetadata(edge, hPos, i, hPos[i], "value");
				qdr.addDimMemberPair(layer, (member == null) ? null : member.toString());
			}
		}
		return qdr;
	}

    /**
     * Returns a QDR that describes the given layer of an edge.
     * 
     * @param edge the edge
     * @param layer the layer number
     * @param flags a bit mask of the following, with 0 indicating the default:
     *        <ul>
     *        <li>0 (DIMS_SELECTED) - returns just enough info to identify the
     *        data <br>
     *        <li>1 (DIMS_NOT_SELECTED) - returns as much info as possible about
     *        the data <br>
     *        </ul>
     * @return the QDR
     */
	public QDR getLayerQDR(int edge, int layer, int flags)
		throws LayerOutOfRangeException, EdgeOutOfRangeException 
	{
		QDR qdr = createQDR();
		try 
		{
			// A page slice failure is ignored, and the layer's own dimension is still added.
			if (edge != 2 && flags == 1)
				addPageEdgeToQDR(qdr);
		}
		catch (SliceOutOfRangeException e)
		{
		}

		String dim = (String) getLayerMetadata(edge, layer, "dimName");
		qdr.addDimMemberPair(dim, new QDRMember(1));
		return qdr;
	}
  	
	/**
	 * This object serves as its own cube director, so no separate instance is created.
	 */
	public CubeDataDirector createCubeDataDirector() { return this; }
	
	protected String getXMLObjectType() { return "DataCache";  }
	protected String getXMLObjectName() { return CACHED_DATA; }

	protected Edge createRowColumnEdge(ObjectNode edgeNode, boolean outline, Data data, Map metadataMap, Map layerMap) {
		return new RowColumnEdge(edgeNode, outline, data, metadataMap, layerMap);
	}

	protected Edge createRowColumnEdge(DataAccess da, boolean outline, int which, Map metamap, Map layermap, int limit) {
		return new RowColumnEdge(da, outline, which, metamap, layermap, limit);
	}

	protected int getInitialRowCount() { return 1; }

	protected int getEdgeExtent(ObjectNode node) throws NoSuchPropertyException{
		 return node.getPropertyValueAsInteger(EXTENT);
	}
	
	protected MetadataMap getDefaultSupportedMetadataMap() {
		return new MetadataMap(DEFAULT_SUPPORTED_METADATAMAP);
	}

	private void addPageEdgeToQDR(QDR qdr) throws LayerOutOfRangeException, SliceOutOfRangeException, EdgeOutOfRangeException {
		Edge page_edge = m_edges[2];
		if (page_edge == null)
			return;
		// Each layer with a current page position adds one dimension-member pair; -1 entries are
		// skipped.
		int[] hPos = page_edge.getCurrentHPos();
		for (int i = 0; i < hPos.length; i++) {
			if (hPos[i] != -1) {
				String layerName = (String) page_edge.getLayerMetadata(i, "dimName");
				Object member = page_edge.getMemberMetadata(hPos, i, hPos[i], "value");
				qdr.addDimMemberPair(layerName, (member == null) ? null : member.toString());
			}
		}
	}

	private void addEdgeToQDR(QDR qdr, int edge, int slice) throws LayerOutOfRangeException, SliceOutOfRangeException, EdgeOutOfRangeException {
		// The layer count is read again on each pass, and the index steps by member depth as in
		// getMemberQDR.
		for (int layer = 0; layer < getLayerCount(edge); layer+= getMemberDepth(edge, layer, slice)) {
			String layerName = (String) getLayerMetadata(edge, layer, "dimName");
			Object member = getMemberMetadata(edge, layer, slice, "value");
			qdr.addDimMemberPair(layerName, (member == null) ? null : member.toString());
		}
	}
	protected static final String[] DEFAULT_SUPPORTED_METADATAMAP = { "longName", "mediumName", "shortName", "hierLevel", "value", "dataType", "isTotal" };

    /**
     * The name of the CachedDataSource object per the XML specification. */
    public static final String CACHED_DATA = "CachedData";
    
    /**
     * The name of the extent attribute per the XML specification. */
    public static final String EXTENT = "extent";
    
    /**
     * The name of the limit attribute per the XML specification. 
     */
    public static final String LIMIT = "limit";
}
