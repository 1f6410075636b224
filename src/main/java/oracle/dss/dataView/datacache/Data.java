package oracle.dss.dataView.datacache;

import java.sql.Date;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.dss.util.ColumnOutOfRangeException;
import oracle.dss.util.DataAccess;
import oracle.dss.util.RowOutOfRangeException;
import oracle.dss.util.xml.ContainerNode;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * This class handles the data container. It is similar to AbstractMap
 * in that a map is provided, but the map is of a fixed size and simply holds a two
 * dimensional array of objects for each type in the map.
 */
public class Data {
	/**
	 * Constructs a new Data structure.
	 * @param dataMap the map of the data types held
	 * @param nRows the number of rows of data
	 * @param nCols the number of columns of data
	 */
	Data(Map dataMap, int nRows, int nCols) {
		// Every type in the supported map gets its own nRows x nCols array, so all types share one
		// shape. Types outside that map get no array, so getValue returns null and setValue does
		// nothing for them.
		m_map = dataMap;
		m_rows = nRows;
		m_cols = nCols;
		m_dataDict = new Hashtable();
		
		Enumeration types = m_map.getSupportedMap().types();
		while(types.hasMoreElements()) {
			String type = (String) types.nextElement();
			m_dataDict.put(type, new Object[nRows][nCols]);
		}		
	}
	
    /**
     * Gets the map used with this Data structure.
     * @return the map used with this Data structure
     */
	public Map getMap() { return m_map; }
	
	/**
     * Returns the value for a given row, column and format. The format
     * is described by the map.
     * @param row the row index
     * @param col the column index
     * @param type one of the types in the map indicating the requested data
     * @return the value, if found.
     * @exception ColumnOutOfRangeException The column specified is out of range.
     * @exception RowOutOfRangeException The row specified is out of range.
     */
	public Object getValue(int row, int col, String type) throws ColumnOutOfRangeException, RowOutOfRangeException {
		Object[][] data = getData(type);
		// An unknown type yields null instead of an exception.
		if(data == null) return null;
		
		final int rows = data.length;
		// Only upper bounds are checked here. The exception carries the highest valid index, e.g.
		// 4 for 5 rows.
		if(row >= rows) {
			throw new RowOutOfRangeException(row, rows - 1);
		}
		
		final int columns = data[row].length;
    	if (col >= columns) { 
    		throw new ColumnOutOfRangeException(col, columns - 1); 
    	}

    	return data[row][col];		
	}
	
    /**
     * Sets the value for a given row, column and format. The format
     * is described by the map.
     * @param value the value to store
     * @param row the row index
     * @param col the column index
     * @param type one of the types in the map indicating the requested data
     * @exception ColumnOutOfRangeException The column specified is out of range.
     * @exception RowOutOfRangeException The row specified is out of range.
     */
	public void setValue(Object value, int row, int col, String type) throws ColumnOutOfRangeException, RowOutOfRangeException {
		Object[][] data = getData(type);
		if(data == null) return;
		
		final int rows = data.length;
		if(row >= rows) {
			throw new RowOutOfRangeException(row, rows - 1);
		}
		
		final int columns = data[row].length;
    	if (col >= columns) { 
    		throw new ColumnOutOfRangeException(col, columns - 1); 
    	}

    	data[row][col] = value;
	}	
	
	/**
     * Read the data from XML.
     * @param dataNode the Data container to read from
     * @param col the column in which to read data
     */
	public void readDataFromXML(ContainerNode dataNode, int col) {
		// A column with no dtype is read as double. A cell's own dtype overrides the column type
		// for that cell only.
		String coltype = DOUBLE;
		PropertyNode typeNode = dataNode.getProperty(DATATYPE);
		if(typeNode != null) { coltype = typeNode.getValueAsString(); }
			
		Enumeration cells = dataNode.getContainedObject(CELL);
		// Rows are numbered by cell order. Cells beyond the array, and types with no stored value,
		// leave the existing slot unchanged.
		int row = 0;
		while(cells.hasMoreElements()) {
			String celltype = coltype;
			ObjectNode cell = (ObjectNode) cells.nextElement();
			typeNode = cell.getProperty(DATATYPE);
			if(typeNode != null) { celltype = typeNode.getValueAsString(); }
						
			Enumeration types = m_map.types();
			while(types.hasMoreElements()) {
				String type = (String) types.nextElement();
			    Object[][] data = getData(type);
				Object obj = m_map.readDataFromXML(cell, type);
				if(obj != null && data != null && row < data.length && col < data[row].length) {
					Object result = obj;
				    
					if(type.equals("dataUnformatted")) {
						//
						// This type is saved as the real data type.
						// Everything else here is formatted, which means it's a String.
						//
						String value = obj.toString();
						
						// A malformed value makes these parsers throw: NumberFormatException for
						// the numbers, IllegalArgumentException for a date not in yyyy-mm-dd form.
						// A str cell stays a String.
						if(celltype.equals(DOUBLE)) { result = Double.valueOf(value); }
						else if(celltype.equals(LONG)) { result = Long.valueOf(value); }
						else if(celltype.equals(DATE)) { result = java.sql.Date.valueOf(value); }
					} else if(type.equals("dataGroupSort")) {
						//
						// This type is saved specifically as an Integer
						//
						result = Integer.valueOf(obj.toString());
					} else if(type.equals("dataIsTotal")) {
						//
						// This type is saved specifically as a Boolean
						//
						result = Boolean.valueOf(obj.toString());
					}
					
					data[row][col] = result;
				}
			}
						
			row++;
		}	
	}

	/**
     * Adds the data to XML.
     * @param datacells the Data container to which to add the data
     * @param col the column in which to get the data
     */
	public void addDataToXML(ContainerNode datacells, int col) {
		// The column type comes from the first non-null unformatted value. It is written only when
		// it is not double, since double is the read-side default. For example, Longs in every row
		// but a Double in row 3 give column dtype long and a cell dtype double on row 3.
		String coltype = null;
		if(m_map.getSupportedMap().contains("dataUnformatted")) {
			for(int row = 0; row < m_rows; row++) {
				try {
					coltype = getDataType(getValue(row, col, "dataUnformatted"));
				} catch(RowOutOfRangeException e) {
					//
					// shouldn't get here
					//
				} catch(ColumnOutOfRangeException e) {
					//
					// shouldn't get here
					//
				}
				
				if(coltype != null) { break; }
			}
		}
		
		if(coltype != null && coltype != DOUBLE) { datacells.addProperty(DATATYPE, coltype); }
					
		// One Cell is written per row, in row order, which is the order readDataFromXML counts
		// rows back in.
		for(int row = 0; row < m_rows; row++) {
			ObjectNode cell = new ObjectNode(CELL);
			Enumeration types = m_map.types();
			while(types.hasMoreElements()) {
				String type = (String) types.nextElement();
				Object val = null;
				try {
					val = getValue(row, col, type);
				} catch(RowOutOfRangeException e) {
					//
					// shouldn't get here.
					//
				} catch(ColumnOutOfRangeException e) {
					//
					// shouldn't get here.
					//
				}
				
				if(val != null) {
					if(type.equals("dataUnformatted")) {
						String celltype = getDataType(val);
						if(coltype != celltype) {
							cell.addProperty(DATATYPE, celltype);
						}
					}
				}
				// Null values write nothing, because Map.addDataToXML returns on null.
				m_map.addDataToXML(cell, type, val);
			}
			
			datacells.addContainedObject(cell);
		}
	}

    /**
     * Initializes the data of this structure from a data access object.
     * @param da the DataAccess object
     */
	public void initializeDataSource(DataAccess da) {		
		// Copies each supported type cell by cell from the DataAccess at the same row and column
		// indices.
		Enumeration types = m_map.types();
		while(types.hasMoreElements()) {
			String type = (String) types.nextElement();
			Object[][] data = getData(type);
	    	for(int row = 0; row < m_rows; row++) { 
	    		for(int col = 0; col < m_cols; col++) { 
	        		try {
	    				data[row][col] = da.getValue(row, col, type);
	    			} catch(RowOutOfRangeException e) {
	    				//
	    				// shouldn't get here.
	    				//
	    			} catch(ColumnOutOfRangeException e) {
	    				//
	    				// shouldn't get here.
	    			}
				}				
			}
		}	
	}
	
	/**
	 * Get the data type for this object
	 */
	static private String getDataType(Object data) {
		String ret = null;
		
		// Float counts as double; Integer and Short count as long. Any other non-null object,
		// including a String, is str. For example, an Integer 5 gives long.
		if(data == null) { return null; }
		else if(data instanceof Double || data instanceof Float) {
			ret = DOUBLE;
		} else if(data instanceof Integer || data instanceof Long || data instanceof Short) {
			ret = LONG;
		} else if(data instanceof java.sql.Date) {
			ret = DATE;
		} else {
			ret = STRING;
		}
		
		return ret;
	}

	/**
	 * Returns the two dimensional data array for the specified format.
	 * @param format the format of the request
	 * @return the data of all of the data
	 */
	private Object[][] getData(String format) {
		return (Object[][]) m_dataDict.get(format);
	}

	protected static final String CELL = "Cell";
	protected static final String DATA = "Data";
	protected static final String DATAMAP = "DataMap";
	protected static final String DATATYPE = "dtype";
	protected static final String DATE = "date";
	protected static final String DOUBLE = "double";
	protected static final String LONG = "long";
	protected static final String STRING = "str";

	protected Dictionary m_dataDict;
	protected Map m_map;
	protected int m_rows;
	protected int m_cols;
}
