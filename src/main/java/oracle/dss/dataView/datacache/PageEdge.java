package oracle.dss.dataView.datacache;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import oracle.dss.util.DataAccess;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.QDR;
import oracle.dss.util.SliceOutOfRangeException;
import oracle.dss.util.xml.ContainerNode;
import oracle.dss.util.xml.NoSuchPropertyException;
import oracle.dss.util.xml.ObjectNode;

/**
 * Implements an Edge to hold page identifiers.
 * For internal component use only.  Not part of public API.
 */
public class PageEdge implements Edge
{
	//
	// Public constructors
	//

	/** Create a PageEdge.
	 */
	public PageEdge(PageLayer[] layers)
	{ 
		// The caller's array is kept by reference, so later changes to it show through this edge.
		m_layers = layers; 
		// Java fills a new int array with zeros, so every layer sits at position 0. This one array
		// is what getFirstHPos, getLastHPos and getCurrentHPos all return, so writing into it
		// changes all three.
		m_defHPos = new int[m_layers.length];
	}

	//
	// Public Edge methods
	//

	/** Populate an ObjectNode with Edge settings.
	 * 
	 * @param name the name of the object node to create
	 * @param data is not used in this implementation
	 * @param metadataMap the metadata map to use
	 * @param layerMap the layer map to use
	 * @return an object node filled in with Edge settings.
	 */
    public ObjectNode addEdgeToXML (String name, Data data, Map metadataMap, Map layerMap)
    {
		// The data unit is not written here; only layer settings go into the node.
		ObjectNode edgeNode = new ObjectNode (name);

		// set layer count
		int layerCount = getLayerCount ();
		edgeNode.addProperty ("layerCount", layerCount);

		// enumerate the layers 
		ContainerNode layersNode = new ContainerNode ("Layers");
		// Layers are written in array order, and the XML constructor reads them back in the same
		// order, so position in the container is the layer index.
		for (int layer = 0; layer < layerCount; layer++) {
			ContainerNode layerNode = m_layers[layer].addLayerToXML (metadataMap, 
												layerMap);
			layersNode.addContainedObject (layerNode);
		}
		edgeNode.addContainer (layersNode);

		return edgeNode;
    }

	/** Create a PageEdge instance based on the settings in an XML ObjectNode
	 * 
	 * @param edgeNode the XML node that has the Edge settings
	 * @param metadataMap the metadata map to use
	 * @param layerMap the layer map to use
	 */
	public PageEdge (ObjectNode edgeNode, Map metadataMap, Map layerMap)
	{
		// A missing layerCount property leaves the count at 0, which gives an empty edge even when
		// Layer entries exist.
		int layerCount = 0;
		try {
			layerCount = edgeNode.getPropertyValueAsInteger ("layerCount");
		}
		catch (NoSuchPropertyException e) {}

		// Validate layer container 
		ContainerNode layersNode = edgeNode.getContainer ("Layers");
		// With no Layers container the count is forced to 0, so the loop below never touches the
		// null container.
		if (layersNode == null)
			layerCount = 0;

		// Create layers array
		m_layers = new PageLayer[layerCount];

		// Enumerate each Layer
		if (layersNode != null) {
			// Layer entries beyond layerCount are never read.
			Enumeration entries = layersNode.getContainerNodes ("Layer");
			for (int layer = 0; layer < layerCount; layer++) {
				if  (entries.hasMoreElements ()) {
					ContainerNode layerNode = (ContainerNode)entries.nextElement ();
					m_layers[layer] = new PageLayer (layerNode, metadataMap, layerMap);
				}
				else { // XML is supposedly incorrect to have fewer Layers than the layer count
					// When there are fewer entries than the count, the remaining slots get a
					// default layer, so no array slot is left null.
					m_layers[layer] = new PageLayer ();
				}
			}
		}
		// Sized from the final count, so the default position has one zero per layer. For example,
		// 3 layers gives {0, 0, 0}.
		m_defHPos = new int[layerCount];
	}

	/** Create a PageEdge instance based on the settings in a DataAccess object
	 * 
	 * @param da the DataAccess object to query for Layer settings
	 * @param edge the edge to query
	 * @param metadataMap the metadata map to use
	 * @param layerMap the layer map to use
	 */
	public PageEdge (DataAccess da, int edge, Map metadataMap, Map layerMap)
	{
		// If the edge is out of range, both values stay 0 and the edge is built empty.
		int slice = 0, layerCount = 0;
		try {
			slice = da.getEdgeCurrentSlice (edge);
			layerCount = da.getLayerCount (edge);
		}  
		catch (EdgeOutOfRangeException e) {}

		// Create layers array
		m_layers = new PageLayer[layerCount];

		// Enumerate each Layer
		for (int layer = 0; layer < layerCount; layer++) {
			// Every layer takes its member from the source edge's current slice. This edge then
			// exposes that member only at its own slice 0.
			m_layers[layer] = new PageLayer (da, edge, layer, slice, 
											metadataMap, layerMap);
		}
		m_defHPos = new int[layerCount];
	}

	/** Get the number of layers on this Edge.
	 * @return the number of layers on this Edge.
	 */
	public int getLayerCount () 
	{ return m_layers.length; }

	/** Get the extent of the Edge - always 1.
	 * @return the extent of the Edge.
	 */
	public int getExtent	() 
	{ return 1; }

	/** Get the limit of the Edge - always infinite.
	 * @return the limit of the Edge.
	 */
	public int getLimit	() 
	{ return -1; }

	/** Get the outline layer for a Slice - always 0 for a Page Edge.
	 * @param slice the slice to query
	 * @return the outline layer.
	 */
	public int getSliceOutlineLayer (int slice)
	throws SliceOutOfRangeException 
	{ return 0; }

	/** Get the label value of a Slice - always null for a Page Edge.
	 * @param slice the slice to query
	 * @return the slice label.
	 */
	public Object getSliceLabel (int slice) 
	throws SliceOutOfRangeException 
	{ return null; }

	/** Get the number of members on a slice - always the layer count.
	 * @param slice the slice to query
	 * @return the number of members on the slice.
	 */
	public int getSliceMemberCount (int slice)
	throws SliceOutOfRangeException	
	{
		// A page edge has exactly one slice, 0, and that slice holds one member per layer.
		if (slice != 0)
			throw new SliceOutOfRangeException (slice, 0);
		return m_layers.length;
	}

	/** Get the depth of a range of layers to a member -- always 1 for a Page Edge.
	 * @param layer the end span layer 
	 * @param slice the slice to query
	 * @return the depth of the range.
	 */
	public int getMemberDepth (int layer, int slice)
	throws SliceOutOfRangeException, LayerOutOfRangeException 
	{ 
		getMember (layer, slice); // validates layer and slice and throws exceptions
		// Each layer holds a single member, so depth and extent are always 1.
		return 1;
	}

	/** Get the start layer of a range of layers to a member -- always the given layer for a Page Edge.
	 * @param layer the end span layer 
	 * @param slice the slice to query
	 * @return the start span layer.
	 */
	public int getMemberStartLayer (int layer, int slice) 
	throws SliceOutOfRangeException, LayerOutOfRangeException 
	{ 
		getMember (layer, slice); // validates layer and slice and throws exceptions
		return layer; 
	}

	/** Get the extent of a range of layers to a member -- always 1 for a Page Edge.
	 * @param layer the end span layer 
	 * @param slice the slice to query
	 * @return the extent of the range.
	 */
	public int getMemberExtent (int layer, int slice)
	throws LayerOutOfRangeException, SliceOutOfRangeException 	
	{ 
		getMember (layer, slice); // validates layer and slice and throws exceptions
		return 1;
	}

	/** Get the start slice of a range of layers to a member.
	 * @param layer the end span layer 
	 * @param slice the start span slice
	 * @return the start span slice.
	 */
	public int getMemberStartSlice (int layer, int slice) 
	throws LayerOutOfRangeException, SliceOutOfRangeException 
	{
		getMember (layer, slice); // validates layer and slice and throws exceptions
		return slice;
	}

	/** Get the number of siblings a member on a particular layer has -- always 1 for a Page Edge.
	 * @param hPos the heterogeneous position of the starting parent member
	 * @param memberLayer the layer to call siblings on
	 * @return the number of members in the hPos list.
	 */
	public int getMemberSiblingCount (int[] hPos, int memberLayer) 
	throws SliceOutOfRangeException, LayerOutOfRangeException 
	{ return 1; }

	/** Get a member metadata item for the n-th sibling on a particular layer -- 
	 * Always the metadata for the member on that layer.
	 * @param hPos the heterogeneous position of the starting parent member
	 * @param memberLayer the layer to call siblings on
	 * @param hIndex the h position value on the sibling list of the child to query
	 * @param type a metadata constant
	 * @return the member metadata value on that layer.
	 */
	public Object getMemberMetadata (int [] hPos, int memberLayer, int hIndex, String type) 
	throws SliceOutOfRangeException, LayerOutOfRangeException 
	{ return getMemberMetadata (memberLayer, 0, type); }

	/** Get the metadata of a particular layer.
	 * @param layer the layer to query
	 * @param type metadata constant
	 * @return the layer metadata value.
	 */
	public Object getLayerMetadata (int layer, String type ) 
	throws LayerOutOfRangeException 
	{ 
		if (layer >= m_layers.length) 
			throw new LayerOutOfRangeException (layer, m_layers.length-1);
		return m_layers[layer].getMetadata (type); 
	}

	/** Get the metadata of a member on a particular layer,slice position -- always for the given member.
	 * @param layer the layer to query
	 * @param slice the slice to query
	 * @param type metadata constant
	 * @return the layer metadata value.
	 */
	public Object getMemberMetadata (int layer, int slice, String type)
	throws LayerOutOfRangeException, SliceOutOfRangeException 
	{ 
		return getMember (layer, slice).getMetadata (type); 
	}

	/** Get the heterogeneous position for a given member.
	 * @param layer the layer to query
	 * @param slice the slice to query
	 * @return the heterogeneous position -- an array of zeros with one entry per layer up to the given layer.
	 */
	public int[] getMemberHPos (int layer, int slice) 
	throws SliceOutOfRangeException, LayerOutOfRangeException 
	{ 
		getMember (layer, slice); 
		// A fresh array on every call, unlike the shared m_defHPos. For example, layer 2 gives {0,
		// 0, 0}.
		return new int[layer +1];
	}

	/** Get the h pos value for the first slice - always 0.
	 * @return the first hpos value.
	 */
	public int[] getFirstHPos () 
	{ return m_defHPos; }

	/** Get the h pos value for the last slice - always 0 for a slice Edge.
	 * @return the last slice.
	 */
	public int[] getLastHPos () 
	{ return m_defHPos; }

	/** Get the h pos value for the slice prior to the hpos argument.
	 * Always null -- not a valid navigation type for a Page Edge.
	 * @param hPos the n dimensional h position to find the previous sibling for
	 * @return the hpos value that is prior to hPos.
	 */
	public int [] getPrevHPos (int [] hPos) 
	throws SliceOutOfRangeException, LayerOutOfRangeException	
	{ return null; }

	/** Get the h pos value for the slice following to the hpos argument.
	 * Always null -- not a valid navigation type for a Page Edge.
	 * @param hPos the n dimensional h position to find the next sibling for
	 * @return the hpos value that is after hPos.
	 */
	public int [] getNextHPos (int [] hPos)
	throws SliceOutOfRangeException, LayerOutOfRangeException 
	{ return null; }

	/** Return a value indicating the current selected slice on the Edge.
	 * Always 0 -- not a valid slice type.
	 * @return the current slice.
	 */
	public int getCurrentSlice ()
	{ return 0; }

	/** Return the current selected members as a heterogeneous position object.
	 * Always 0 on each layer.
	 * @return the current hpos of layers on this Edge.
	 */
	public int [] getCurrentHPos ()
	{ return m_defHPos; }

    /** Provides access to DataAccess.
     * This class does not support this functionality.
     *
     * @param slice N/A.
     * @return Always <code>null</code>
	 * @see oracle.dss.util.DataAccess
     */
	public QDR getSliceQDR(int slice){ return null; }

    /** Provides access to DataAccess.
     * This class does not support this functionality.
     *
	 * @param layer N/A.
	 * @param slice N/A.
     * @return Always <code>null</code>
	 * @see oracle.dss.util.DataAccess
     */
	public QDR getMemberQDR(int layer, int slice){ return null; }

	// get the member object for a given layer,slice
	private Member getMember (int layer, int slice) 
	throws LayerOutOfRangeException, SliceOutOfRangeException
	{
		// The slice is checked before the layer, so a call wrong in both reports the slice. Valid
		// layers are 0 to count-1; with no layers every index fails and the reported maximum is
		// -1.
		if (slice != 0)
			throw new SliceOutOfRangeException (slice, 0);
		if (layer < 0)
			throw new LayerOutOfRangeException (layer, 0);
		if (layer >= m_layers.length)
			throw new LayerOutOfRangeException (layer, m_layers.length-1);

		return m_layers[layer].getMember ();
	}

	/** Implement the getMemberEnumeration method of interface Edge */	
	public Enumeration getMemberEnumeration (int layer)
	{
		// The layer is not range-checked here. An index outside 0 to count-1 throws
		// ArrayIndexOutOfBoundsException from the array access, not LayerOutOfRangeException.
		return new _MemberEnumeration (layer);
	}

	/**
	 * Yields at most one element, the member of the given layer. If that member is null, the
	 * enumeration is empty from the start.
	 */
	private class _MemberEnumeration implements Enumeration
	{
		private Member member;

		_MemberEnumeration (int layer)
		{ member = m_layers[layer].getMember (); }

		public boolean hasMoreElements ()
		{ return member != null; }

		public Object nextElement () throws NoSuchElementException
		{
			Object ret = null;
			if (hasMoreElements ()) {
				ret = member;
				// Clearing the member after one hand-out makes any further call throw
				// NoSuchElementException.
				member = null;
			}
			else 
				throw new NoSuchElementException ();
			return ret;
		}
	}

	//
	// Private data 
	//
	private PageLayer[] 	m_layers;
	private int[]			m_defHPos;
}
