package oracle.dss.dataView.datacache;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.dss.dataView.ViewFormatHandle;
import oracle.dss.dataView.ViewStyleHandle;
import oracle.dss.util.AbstractMap;
import oracle.dss.util.xml.BaseObjectNode;
import oracle.dss.util.xml.ContainerNode;
import oracle.dss.util.xml.NoSuchPropertyException;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * This class handles the metadata container. It is similar to AbstractMap
 * but also handles getting and setting of metadata to and from XML.
 */
public class Map {
	/**
	 * Constructs a new Map.
	 */
	public Map(String name, AbstractMap expectedMap) {
		// The supported map stays null until setSupportedMap or readMapFromXML fills it. types()
		// and addMapToXML need it set first.
		this(name, null, expectedMap);
	}
	
	/**
     * Constructs a new Map.
     */
	public Map(String name, AbstractMap map, AbstractMap expectedMap) {
		m_nodeName = name;
		m_map = map;
		m_expectedMap = expectedMap;
	}
	
    /**
     * Sets the expected map for this Map. Expected is the 
     * full list of types this Map supports.
     * @param map the expected map
     */
	public void setExpectedMap(AbstractMap map) {
		m_expectedMap = map;
	}
	
    /**
     * Gets the expected map for this Map. Expected is the 
     * full list of types this Map supports.
     * @return the expected map of this Map
     */
	public AbstractMap getExpectedMap() {
		return m_expectedMap;
	}
	
	/**
	 * Gets the actual map for this Map. This is the intersection of the
	 * supported and expected maps for this Metadata Map.
	 * @return the actual map for this Map.
	 */
	public AbstractMap getSupportedMap() {
		return m_map;
	}
	
	/**
	 * Sets the supported map for this Map. This is the intersection of the
	 * supported and expected maps for this Metadata Map.
	 * @param map the supported types for this Map.
	 */
	public void setSupportedMap(AbstractMap map) {
		// Starts from a clone of the expected map and removes every type the argument lacks. The
		// result holds only types found in both.
		m_map = (AbstractMap) m_expectedMap.clone();
		
		Enumeration types = m_map.types();
		while(types.hasMoreElements()) {
			String type = (String) types.nextElement();
			if(map.containsType(type) == -1) {
				m_map.removeType(type);
			}
		}
	}
	
	/**
     * Clears out this Metadata Map, replacing the supported map with an
     * empty map of the expected map's class.
     */
	private void clear() {
		// The read map is emptied as well, so ids from an earlier read never leak into the next
		// one. The supported map becomes an empty instance of the expected map's class.
		m_readMap = new Hashtable();
		try {
			m_map = (AbstractMap) m_expectedMap.getClass().newInstance();
		} catch(Exception e) {
			//
			// Shouldn't get here.
			//
			m_map = null;
		}
	}
		
	/**
     * Reads the Map from XML.
     * @param node the node to read from.
     */
	public void readMapFromXML(ObjectNode node) {
		// Clearing first means a node without this container leaves an empty map rather than the
		// previous entries.
		clear();
		
		ContainerNode cnt = node.getContainer(m_nodeName);
		if (cnt == null) {
			return;
		}
			
		Enumeration entries = cnt.getContainedObject(ENTRY);
		while(entries.hasMoreElements()) {	
			ObjectNode entry = (ObjectNode) entries.nextElement();
			try {
				// Entries with a negative id are ignored. An entry missing id or type is skipped.
				// Each kept type maps to its parameter name, so id 3 maps to a3.
				int id = entry.getPropertyValueAsInteger(ID);
				String type = entry.getPropertyValueAsString(TYPE);
				if(id >= 0) {
			    	m_map.addType(type);
				    m_readMap.put(type, getParamName(id));
				}
			} catch(NoSuchPropertyException e) {
				//
				// Shouldn't get here, but if we do let's ignore it.
				//
			}
		}
	}
	
	/**
     * Adds the Map to XML.
     * @param node the node to add to.
     */
	public void addMapToXML(ObjectNode node) {
		// Ids are written as 0, 1, 2… in supported-map order, matching the indexOf positions
		// addDataToXML uses for property names. For example, supported types value and longName
		// give a0 for value and a1 for longName.
		ContainerNode cnt = new ContainerNode(m_nodeName);
		
		Enumeration types = getSupportedMap().types();
		int id = 0;
		while(types.hasMoreElements()) {
			String type = (String) types.nextElement();
			ObjectNode entry = new ObjectNode(ENTRY);
			entry.addProperty(ID, id++);
			entry.addProperty(TYPE, type);
			
			cnt.addContainedObject(entry);
		}
		
		node.addContainer(cnt);
	}	

    /**
     * Read the metadata from XML. This is a special method to account for
     * the difference between objects and properties in the DataView tree
     * versus the XML tree.
     * @param node the node container to read from
     * @param type the type of the property to read
     * @return the metadata object
     */
	public Object readDataFromXML(BaseObjectNode node, String type) {
		// Types not listed in the map read from XML have no parameter name and return null.
		String id = (String) m_readMap.get(type);
		if(id == null) { return null; }
		
		Object ret = null;
		
		// Style and format values are stored as nested object nodes and come back as handles.
		// Everything else comes back as a String.
		if((type.equals("dataViewStyle") || type.equals("viewStyle") || type.equals("viewStyle")) && node instanceof ObjectNode) {
			ObjectNode style = ((ObjectNode) node).getPropertyValueAsObjectNode(id, true);
			if(style != null) {
				ViewStyleHandle handle = new ViewStyleHandle();
				handle.setXML(style);
				ret = handle;
			}
		} else if(type.equals("dataViewFormat") && node instanceof ObjectNode) {
			ObjectNode format = ((ObjectNode) node).getPropertyValueAsObjectNode(id, true);
			if(format != null) {
				ViewFormatHandle handle = new ViewFormatHandle();
				handle.setXML(format);
				ret = handle;
			}				
		} else {
			PropertyNode val = node.getProperty(id);
			if(val != null) {
				ret = val.getValueAsString();
			}
		}
		return ret;
	}
	
    /**
     * Gets the list of metadata types for this map.
     * @return the types
     */
	public Enumeration types() {
		return getSupportedMap().types();
	}

    /**
     * Add the metadata to XML. This is a special method to account for
     * the difference between objects and properties in the DataView tree
     * versus the XML tree.
     * @param node the node container to add to.
     * @param type the type of the property to add to
     * @param val the object to add
     */
	public void addDataToXML(BaseObjectNode node, String type, Object val) {
		if(val == null) { return; }
		
		// Types outside the supported map write nothing.
		int id = getSupportedMap().indexOf(type);
		if(id >= 0) {
			if((type.equals("dataViewStyle") || type.equals("viewStyle") || type.equals("viewStyle")) && node instanceof ObjectNode && val instanceof ViewStyleHandle) {
				ObjectNode props = ((ViewStyleHandle)val).getXML(getParamName(id), false);
				if(props != null) { ((ObjectNode)node).addProperty(props); }
			} else if(type.equals("dataViewFormat") && node instanceof ObjectNode && val instanceof ViewFormatHandle) {
				ObjectNode props = ((ViewFormatHandle)val).getXML(getParamName(id), false);
				if(props != null) { ((ObjectNode)node).addProperty(props); }
			} else { 
				node.addProperty(getParamName(id), val.toString());
			}
		}
	}
	
	/**
	 * Returns the name of the parameter for the given index.
	 * @param index the index into the list of parameters
	 * @return the name of the parameter
	 */
	private String getParamName(int index) {
		// The parameter name is PARAM followed by the index, e.g. index 2 gives a2.
		return new StringBuffer(String.valueOf(PARAM)).append(String.valueOf(index)).toString();
	}

	private String m_nodeName;
	private AbstractMap m_map;
	private AbstractMap m_expectedMap;
	private Hashtable m_readMap;
	
	/**
	 * The name of the Entry object per the XML specification.
	 */
	public static final String ENTRY = "Entry";
	
	/**
	 * The name of the id attribute per the XML specification.
	 */
	public static final String ID = "id";
	
	/**
	 * The name of the param object per the XML specification.
	 */
	public static final String PARAM = "a";
	
	/**
	 * The name of the type attribute per the XML specification.
	 */
	public static final String TYPE = "type";
}
