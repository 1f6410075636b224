package oracle.dss.dataView.datacache;

import oracle.dss.util.ColumnOutOfRangeException;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataDirector;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.QDR;
import oracle.dss.util.RowOutOfRangeException;
import oracle.dss.util.SliceOutOfRangeException;

/**
 * Cached source whose row edge is reported as a row-number dimension without a member, and whose
 * column edge is reported as a member of the measure dimension. The page edge is left to
 * RelationalCachedDataSource.
 */
public class DiscovererRelationalCachedDataSource extends RelationalCachedDataSource {
	/**
	 * Creates a RelationalCachedDataSource from the supplied DataAccess.
	 * 
	 * @param da a DataAccess for which to create a CachedDataSource
	 * @param dd the DataDirector associated with this CachedDataSource
	 * @return the new CachedDataSource
	 */
	static public RelationalCachedDataSource createCachedDataSource(DataAccess da, DataDirector dd) {
		// Passing -1 for both limits retrieves every row and column.
		DiscovererRelationalCachedDataSource cached = new DiscovererRelationalCachedDataSource();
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
	static public RelationalCachedDataSource createCachedDataSource(DataAccess da, DataDirector dd, int rowLimit, int colLimit) {
		DiscovererRelationalCachedDataSource cached = new DiscovererRelationalCachedDataSource();
		cached.initializeDataSource(da, dd, rowLimit, colLimit);
		return cached;
	}
	
    /**
     * Returns a QDR for the value at the given cell; only the column is used.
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
		// The row is ignored, so every row of one column yields the same QDR. An out-of-range
		// column makes getSliceQDR return null, and that null is returned.
		QDR qdr = new QDR();
		
		try {		
			qdr = getSliceQDR(0, column, flags);
		} catch(EdgeOutOfRangeException e) {
			//
			// These shouldn't happen.
			//			
		} catch(SliceOutOfRangeException e) {
		}

		return qdr;
	}
	
    /**
     * Returns a QDR that describes the member at the given edge, layer and slice.
     * The row edge yields the row number dimension, the column edge the measure
     * dimension; other edges are handled by the superclass.
     *
     * @param edge                     the edge
     * @param layer                    the layer number
     * @param slice                    the slice number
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
	public QDR getMemberQDR(int edge, int layer, int slice, int flags)
		throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException
	{
		// Edges above 1 are the page edge, handled by the superclass.
		if (edge > 1)
			return super.getMemberQDR(edge, layer, slice, flags);
		
		QDR qdr = new QDR();
		if (edge == 1) {
			// Rows have no member value, so only the row-number dimension is named.
			qdr.addDimMemberPair(_QDR_ROW_DIM, (String) null);
		} else {
			try {
				// On the column edge the item name comes from the layer's dimName; the slice plays
				// no part.
				String itemName = (String) getLayerMetadata(edge, layer, "dimName");
				qdr.setMeasureDim(m_measureDim);
				qdr.addDimMemberPair(m_measureDim, itemName);
			} catch(LayerOutOfRangeException e) {
				//
				// shouldn't get here.
				//
			}
		}
		
		return qdr;
	}
	/**
	 * Returns a QDR that describes the given slice. On the column edge the
	 * QDR names the item of the slice in the measure dimension; on other
	 * edges it is empty.
	 * 
	 * @param edge the dimension edge.
	 * @param slice the slice index within the specified edge.
	 * @param flags a bit mask of the following, with 0 indicating the default:
	 *        <ul>
	 *        <li>0 (DIMS_SELECTED) - returns just enough info to identify the
	 *        data <br>
	 *        <li>1 (DIMS_NOT_SELECTED) - returns as much info as possible about
	 *        the data <br>
	 *        </ul>
	 * @return the QDR, or null if the slice has no layer
	 */
	public QDR getSliceQDR(int edge, int slice, int flags) 
		throws SliceOutOfRangeException, EdgeOutOfRangeException
	{
		QDR qdr = new QDR();

		if (edge == 0)
		{
			qdr.setMeasureDim(m_measureDim);
			try
			{
				// The slice index is used as the layer index, so column n is named by layer n's
				// dimName.
				String itemName = (String) getLayerMetadata(edge,slice, "dimName");
				qdr.addDimMemberPair(m_measureDim, itemName);
			} catch (LayerOutOfRangeException e)
			{
				// A null is returned here instead of an empty QDR.
				return null; // the holepunch was out of range.
			}
			
		}
		return qdr;
	}
	/**
	 * Returns a QDR that describes the given layer; row and column edges
	 * have none.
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
	 * @return the QDR, or null for the row and column edges
	 */
	public QDR getLayerQDR(int edge, int layer, int flags)
			throws LayerOutOfRangeException, EdgeOutOfRangeException
	{
		// Row and column edges have no layer QDR.
		if (edge > 1)
			return super.getLayerQDR(edge, layer, flags);
		else
			return null;
	}
	private static final String _QDR_ROW_DIM = "DISCOVERER_ROWNUMBER_DIMENSION";
}
