package oracle.dss.dataView.datacache;

import java.util.Enumeration;

import oracle.dss.util.DataAccess;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.QDR;
import oracle.dss.util.SliceOutOfRangeException;
import oracle.dss.util.xml.ContainerNode;
import oracle.dss.util.xml.NoSuchPropertyException;
import oracle.dss.util.xml.ObjectNode;

/**
 * Implements a row or column Edge to hold non navigation metadata for RelationalData 
 * data sources that extend the BaseCachedDataSource class.
 */
public class RelationalEdge implements Edge
{
	//
	// Public constructors
	//

	/** Create an Edge.
	 */
	public RelationalEdge (ObjectNode edgeNode, Data d, Map metadataMap)
	{
		// Each layer holds one Member; the edge keeps no slices of its own.
		int layerCount = 0;
		ContainerNode layersNode = null;

		// A null node gives an empty edge with limit -1.
		if (edgeNode != null) {
			// Insurance - layer count may not be specified
			try {
				layerCount = edgeNode.getPropertyValueAsInteger ("layerCount");
			}
			catch (NoSuchPropertyException e) {}

			// Set the edge limit if present
			try {
				// A missing limit keeps the default of -1, which means no limit.
				m_nLimit = edgeNode.getPropertyValueAsInteger ("limit");
			}
			catch (NoSuchPropertyException e) {}

			// Validate layers node, defaults to 0
			layersNode = edgeNode.getContainer ("Layers");
			// With no Layers container the count drops to 0, so the loop below is skipped and the
			// null container is never read.
			if (layersNode == null)
				layerCount = 0;
		}

		// Create layers array
		m_members = new Member[layerCount];

		// Enumerate each Layer 
		if (layerCount > 0) {
			// Member entries are read in order, and entries past layerCount are ignored. Data is
			// restored under the same layer index as its member.
			Enumeration entries = layersNode.getContainedObject ("Member");
			for (int layer = 0; layer < layerCount; layer++) {
				// When there are fewer entries than the count, the remaining slots get a default
				// Member, so none is left null.
				if (entries.hasMoreElements ()) {
					ObjectNode memberNode = (ObjectNode) entries.nextElement ();
					m_members[layer] = new Member (memberNode, metadataMap);

					// Read data into the data unit
					ContainerNode dataNode = memberNode.getContainer ("Data");
					// Data is read only when both a data unit and a Data child are present.
					if (d != null && dataNode != null) 
						d.readDataFromXML (dataNode, layer);
				} 
				else  // XML is supposedly incorrect to have too few layers
					m_members[layer] = new Member ();
			}
		}
	}

	/** Create a RelationalEdge instance based on the settings in a DataAccess object
	 * 
	 * @param da the DataAccess object to query for Layer settings
	 * @param edge the edge to query
	 * @param metadataMap the metadata map to use
	 * @param limit the number of slices to retrieve on the edge, -1 for no limit
	 */
	public RelationalEdge (DataAccess da, int edge, Map metadataMap, int limit)
	{
		// The count starts at 1, so an out-of-range edge still yields one layer built from the
		// source.
		int layerCount = 1;
		try {
			layerCount = da.getLayerCount (edge);
		}
		catch (EdgeOutOfRangeException e) {}

		// responsible for limiting the # of slices
		if (limit != -1 && layerCount > limit) {
			layerCount = limit;
			m_nLimit = limit;
		}

		// Create the layers array
		m_members = new Member[layerCount];

		// Enumerate each Layer
		for (int layer = 0; layer < layerCount; layer++) {
			// Every member is read at slice 0 of the source edge.
			m_members[layer] = new Member (da, edge, layer, 0, metadataMap);
		}
	}

	//
	// Public Edge methods 
	//

	/** Populate an ObjectNode with Edge settings.
	 * 
	 * @param name the name of the object node to create
	 * @param d the data unit to write with each member, may be null
	 * @param metadataMap the metadata map to use
	 * @param layerMap the layer map to use
	 * @return an object node filled in with Edge settings.
	 */
    public ObjectNode addEdgeToXML (String name, Data d, Map metadataMap, Map layerMap)
    {
		ObjectNode edgeNode = new ObjectNode (name);

		// set layer count
		int layerCount = getLayerCount ();
		// Both the count and the limit are written, so the XML constructor can restore them.
		edgeNode.addProperty ("layerCount", layerCount);

		// set the edge limit
		edgeNode.addProperty ("limit", getLimit ());

		// enumerate the layers 
		ContainerNode layersNode = new ContainerNode ("Layers");
		for (int layer = 0; layer < layerCount; layer++) {
			ObjectNode memberNode = m_members[layer].addMemberToXML (metadataMap);

			// Write data out into the data unit
			if (d != null) {
				// Each layer's data is nested in its member node under "Data", where the XML
				// constructor looks for it.
				ContainerNode dataNode = new ContainerNode ("Data");
				d.addDataToXML (dataNode, layer);
				memberNode.addContainer (dataNode);
			}

			layersNode.addContainedObject (memberNode);
		}
		edgeNode.addContainer (layersNode);

		return edgeNode;
    }

	/** Get the number of layers on this Edge.
	 * @return the number of layers on this Edge.
	 */
	public int getLayerCount () 
	{ return m_members.length; }

	/** Get the extent of the Edge.
	 * @return the extent of the Edge.
	 */
	public int getExtent	() 
	{ return getLayerCount (); }

	/** Get the limit of the Edge - either positive or -1 for infinite.
	 * @return the limit of the Edge.
	 */
	public int getLimit	() 
	{ return m_nLimit; }

	/** Get the outline layer for a Slice - always 0 for a span edge
	 * @param slice the slice to query
	 * @return the outline layer.
	 */
	public int getSliceOutlineLayer (int slice)
	throws SliceOutOfRangeException 
	{ return 0; }

	/** Get the label value of a Slice - the long name metadata
	 * @param slice the slice to query
	 * @return the slice label.
	 */
	public Object getSliceLabel (int slice)
	throws SliceOutOfRangeException 
	{
		Object label = null;
		try {
			// The slice is used as a layer index. Out of range, it gives a null label instead of
			// an exception.
			label = getMember (slice).getMetadata ("longName");
		} 
		catch (LayerOutOfRangeException e) {}
		return label;
	}

	/** Get the number of members on a slice - always 0 for a span edge
	 * @param slice the slice to query
	 * @return the number of members on the slice.
	 */
	public int getSliceMemberCount (int slice)
	throws SliceOutOfRangeException	
	{ return 0; }

	/** Get the depth of a range of layers to a member -- always 1 for a span edge
	 * @param layer the end span layer 
	 * @param slice the slice to query
	 * @return the depth of the range.
	 */
	public int getMemberDepth (int layer, int slice)
	throws SliceOutOfRangeException, LayerOutOfRangeException 
	{ return 1; }

	/** Get the start layer of a range of layers to a member -- always layer 0 for ths edge
	 * @param layer the end span layer 
	 * @param slice the slice to query
	 * @return the start span layer.
	 */
	public int getMemberStartLayer (int layer, int slice) 
	throws SliceOutOfRangeException, LayerOutOfRangeException 
	{ return 0; }

	/** Get the extent of a range of layers to a member -- always 1 for a span edge
	 * @param layer the end span layer 
	 * @param slice the slice to query
	 * @return the extent of the range.
	 */
	public int getMemberExtent (int layer, int slice)
	throws LayerOutOfRangeException, SliceOutOfRangeException 	
	{ return 1; }

	/** Get the start slice of a range of layers to a member -- always 0 for a span edge
	 * @param layer the end span layer 
	 * @param slice the start span slice
	 * @return the start span slice.
	 */
	public int getMemberStartSlice (int layer, int slice) 
	throws LayerOutOfRangeException, SliceOutOfRangeException 
	{ return 0; }

	/** Get the number of siblings a member on a particular layer has -- always 0 for a span edge
	 * @param hPos the heterogeneous position of the starting parent member
	 * @param memberLayer the layer to call siblings on
	 * @return the number of members in the hPos list.
	 */
	public int getMemberSiblingCount (int[] hPos, int memberLayer) 
	throws SliceOutOfRangeException, LayerOutOfRangeException 
	{ return 0; }

	/** Get a member metadata item for the n-th sibling on a particular layer -- 
	 * Always null -- the metadata for a member in this edge is considered member
	 * metadata requests.
	 * @param hPos the heterogeneous position of the starting parent member
	 * @param memberLayer the layer to call siblings on
	 * @param hIndex the h position value on the sibling list of the child to query
	 * @param type a metadata constant
	 * @return the member metadata value on that layer.
	 */
	public Object getMemberMetadata (int [] hPos, int memberLayer, int hIndex, String type) 
	throws SliceOutOfRangeException, LayerOutOfRangeException 
	{ return null; }

	/** Get the metadata of a member on a particular layer,slice position. 
	 * All attributes and member metadata occupy a slice on this edge so the metadata for 
	 * a given member on a layer,slice position is returned.
	 * @param layer the layer to query
	 * @param slice the slice to query
	 * @param type metadata constant
	 * @return the layer metadata value.
	 */
	public Object getMemberMetadata (int layer, int slice, String type)
	throws LayerOutOfRangeException, SliceOutOfRangeException 
	{  
		// The slice is not used; only the layer selects the member.
		return getMember (layer).getMetadata (type); 
	}

	/** Get the metadata of a particular layer -- the metadata of the member on that layer.
	 * @param layer the layer to query
	 * @param type metadata constant
	 * @return the layer metadata value.
	 */
	public Object getLayerMetadata (int layer, String type ) 
	throws LayerOutOfRangeException 
	{
		// Map dimension style metadata queries on a layer to member metadata
		if (type.equals ("dimShortName"))
			type = "shortName";
		else if (type.equals ("dimMediumName"))
			type = "mediumName";
		else if (type.equals ("dimLongName"))
			type = "longName";
		else if (type.equals ("dimName"))
			type = "value";

		// "dimName" resolves to the member's "value", so QDRs name a layer by its member value.
		// Other types pass through unchanged. The type must not be null, because equals is called
		// on it.
		return getMember (layer).getMetadata (type); 
	}

	/** Get the heterogeneous position for a given member -- always null for this edge.
	 * @param layer the layer to query
	 * @param slice the slice to query
	 * @return null.
	 */
	public int[] getMemberHPos (int layer, int slice) 
	throws SliceOutOfRangeException, LayerOutOfRangeException 
	{ return null; }

	/** Get the h pos value for the first slice - always null for a span edge
	 * @return null.
	 */
	public int[] getFirstHPos () 
	{ return null; }

	/** Get the h pos value for the last slice - always null for a span edge
	 * @return null.
	 */
	public int[] getLastHPos () 
	{ return null; }

	/** Get the h pos value for the slice prior to the hpos argument - always null
	 * @param hPos the n dimensional h position to find the previous sibling for
	 * @return null value.
	 */
	public int [] getPrevHPos (int [] hPos)
	throws SliceOutOfRangeException, LayerOutOfRangeException 
	{ return null; }

	/** Get the h pos value for the slice following to the hpos argument - always null.
	 * @param hPos the n dimensional h position to find the next sibling for
	 * @return null value.
	 */
	public int [] getNextHPos (int [] hPos)
	throws SliceOutOfRangeException, LayerOutOfRangeException 
	{ return null; }

	/** Return a value indicating the current selected slice on the Edge.
	 * @return 0.
	 */
	public int getCurrentSlice ()
	{ return 0; }

	/** Return the current selected members as a heterogeneous position object.
	 * @return null.
	 */
	public int [] getCurrentHPos ()
	{ return null; }

    /** Provides access to DataAccess.
     * This class does not support this functionality.
     *
     * @param layer N/A.
     * @param slice N/A.
     * @return Always <code>null</code>
	 * @see oracle.dss.util.DataAccess
     */
	public QDR getMemberQDR(int layer, int slice){ return null; }

    /** Provides access to DataAccess.
     * This class does not support this functionality.
     *
	 * @param slice N/A.
     * @return Always <code>null</code>
	 * @see oracle.dss.util.DataAccess
     */
	public QDR getSliceQDR(int slice){ return null; }

	// get the member object for a given layer
	private Member getMember (int layer) 
	throws LayerOutOfRangeException 
	{
		// Valid layers are 0 to count-1. With no members, the upper check fires first and reports
		// a maximum of -1.
		if (layer >= m_members.length)
			throw new LayerOutOfRangeException (layer, m_members.length-1);
		if (layer < 0)
			throw new LayerOutOfRangeException (layer, 0);

		return m_members[layer];
	}

	/** Implement the getMemberEnumeration method of interface Edge */	
	public Enumeration getMemberEnumeration (int layer)
	{
		// This edge offers no member enumeration, so callers receive null.
		return null;
	}

	//
	// Private data members
	//

	private int 	m_nLimit = -1;
	/**
	 * One member per layer; the array length is the layer count and the extent.
	 */
	private Member[] m_members;
}
