/*
 * An in-memory test data source that lays 28 data rows and 11 columns over three pages and answers
 * both cube and relational data-director calls from the same object. Each cell value is
 * synthesized text built from the current page, row and column. Column sorts reorder rows through
 * rowOrder and can hide columns through shownColumns. Outline mode turns the 28 rows into 35 by
 * giving each group of four rows a header row, and translateOutlineIndex maps an outline row back
 * to its data row. Fetch flags simulate lazy loading, and getValue answers WaitData for rows not
 * yet fetched. addDataDirectorListener must come before setColumnSorts, changeEdgeCurrentHPos or
 * setOutline, because those notify the listener without checking it for null.
 */
package oracle.dss.thin.test;

import java.util.Arrays;
import java.util.BitSet;
import java.util.Comparator;
import java.util.function.Function;
import java.util.stream.IntStream;

import oracle.dss.util.ColumnOutOfRangeException;
import oracle.dss.util.ColumnSortInfo;
import oracle.dss.util.CubeDataAccess;
import oracle.dss.util.CubeDataDirector;
import oracle.dss.util.DataAccessAdapter;
import oracle.dss.util.DataAvailableEvent;
import oracle.dss.util.DataDirector2;
import oracle.dss.util.DataChangedEvent;
import oracle.dss.util.DataDirectorException;
import oracle.dss.util.DataDirectorListener;
import oracle.dss.util.DataException;
import oracle.dss.util.DataMap;
import oracle.dss.util.DataSource;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerMetadataMap;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.MetadataMap;
import oracle.dss.util.QDR;
import oracle.dss.util.RelationalDataAccess;
import oracle.dss.util.RelationalDataDirector;
import oracle.dss.util.RowOutOfRangeException;
import oracle.dss.util.SliceOutOfRangeException;
import oracle.dss.util.SortInfo;
import oracle.dss.util.WaitData;
import oracle.dss.util.WaitDataAvailableEvent;

/**
 * asymmetrical data source...
 * 
 * # of pages = 3
 * rows:         28 rows
 * columns:      11 columns
 */
public class AsymLocalDataSource extends DataAccessAdapter 
                       implements CubeDataDirector, 
                                  CubeDataAccess,
                                  RelationalDataDirector,
                                  RelationalDataAccess,
                                  DataSource, DataDirector2  {
 
  /**
   * 28 data rows form seven row groups of four, so outline mode shows (28 / 4) * 5 = 35 rows.
   */
  private static final int ROWCOUNT = 28;
  /**
   * Has the same rows-by-columns shape as cellData and seeds it in the constructor.
   */
  private static final double defaultData[][] = new double[ROWCOUNT][11];
   // Number of rows being displayed
   private int rowCount;
   // Number of columns being displayed
   private int columnCount;
   // Number of pages being displayed
   private int pageCount;
   // Current page being displayed
   private int currentPage;        
   // Data cells
   private Object[][] cellData; 
   // Names of the rows
   private String[] rowLabels;
   // Names of the columns
   private String[] columnLabels;
   // Names of the pages
   private String[] pageLabels;

   // Maximum fetched row
   protected long m_maxFetchedRow;
   // Row status
   protected boolean[] m_rowsFetched;
   // listener for sending data changed and available events 
   protected DataDirectorListener listener;
   // The column sorts, and the rows in their order (null: unsorted)
   private ColumnSortInfo[] columnSorts;
   /**
    * rowOrder[i] is the data row shown at display row i; the sort keeps the array a permutation of
    * 0..27.
    */
   private Integer[] rowOrder;
   // The data columns shown, when sorts hide some (null: all)
   private int[] shownColumns;

   /**
    * Constructor
    */
   public AsymLocalDataSource() {
      int i, j;
      pageCount = 3;
      rowCount = ROWCOUNT;
      columnCount = 11;
      // Starting above the last row index (27) makes the first doLazyDataFetch reset every row to
      // unfetched.
      m_maxFetchedRow = rowCount;
      currentPage = 0;
      cellData = new Object[rowCount][columnCount];
      for(i = 0; i < rowCount; i++) {
          for(j = 0; j < columnCount; j++) {
                cellData[i][j] = new Double(defaultData[i][j]);
           }
      }
      // Rows
      rowLabels = new String[rowCount];
      // All rows start fetched, so getValue returns cell text until doLazyDataFetch is first
      // called.
      m_rowsFetched = new boolean[rowCount];
      for (i = 0; i < rowCount; i++) {
         // Labels are 1-based: slice 0 is "Row 1".
         rowLabels[i] = "Row " + (i + 1);
         m_rowsFetched[i] = true;
      }
      // Columns
      columnLabels = new String[columnCount];       
      for (i = 0; i < columnCount; i++) {
         columnLabels[i] = "Column " + (i + 1);
      }   
      //  Pages
      pageLabels = new String[pageCount];
      for (i = 0; i < pageCount; i++) {
         pageLabels[i] = "Page " + (i + 1);
      }
   }

    /**
     * Both directors are this object, so sorts, current page, outline mode and fetch state are
     * shared between the cube and relational views.
     */
    public CubeDataDirector createCubeDataDirector() {
        return this;
    }

    public RelationalDataDirector createRelationalDataDirector() {
        return this;
    }

    /**
     * Only one listener is held, and a later call replaces it; the new listener is told at once
     * that view data is available.
     */
    public void addDataDirectorListener(DataDirectorListener l) {
        listener = l;
        l.viewDataAvailable(new DataAvailableEvent(this, this));
    }


    public void removeDataDirectorListener(DataDirectorListener l) {
    }

    /** The rows can be sorted by a column (a table's column sort), not drilled. */
    public Object getProperty(String name) {
        // Any other name, null included, gives Boolean.FALSE.
        return Boolean.valueOf("columnSortsSupported".equals(name));
    }

    /**
     * Drills by path ID are refused here, while the int-flag drillOK overload accepts every
     * request.
     */
    public boolean drillOK(int edge, int layer, int slice, String pathID, String targetID, int flags)
        throws DataException {
        return false;
    }

    public boolean drill(int edge, int layer, int slice, String pathID, String targetID, int flags)
        throws DataException {
        return false;
    }

    public SortInfo[] getSorts() {
        return null;
    }

    public void setSorts(SortInfo[] sorts) {
    }

    /**
     * Returns the array last passed to setColumnSorts, or null before any call.
     */
    public ColumnSortInfo[] getColumnSorts() {
        return columnSorts;
    }

    /**
     * Orders the rows by each sort in turn, reversed for the direction 2: a column's sort (the
     * table's column "0,N,0" is column N) by the text of the row's cell, a row layer's ("1,L,0")
     * by the label of the row's member of that layer. The columns of the hidden sorts are left out.
     */
    public void setColumnSorts(ColumnSortInfo[] sorts) {
        // Clearing the order and the hidden columns first means that a null or empty array
        // restores natural row order with every column shown.
        columnSorts = sorts;
        rowOrder = null;
        shownColumns = null;
        if (sorts != null && sorts.length > 0) {
            // The neutral start comparator lets each thenComparing add one key, so the first sort
            // is the primary key and later sorts only break its ties.
            Comparator<Integer> order = (a, b) -> 0;
            BitSet hidden = new BitSet();
            for (ColumnSortInfo sort : sorts) {
                // A layer name such as "0,3,0" splits into edge "0" and index "3"; name[1] is
                // read, so a name needs at least two parts.
                final String[] name = sort.getLayerName().split(",");
                // Direction code 2 flips the comparison to descending; every other code sorts
                // ascending.
                final int sign = sort.getDirection()[0] == 2 ? -1 : 1;
                // a row's member of layer 0 spans a group of 4 rows
                Function<Integer, String> text = row -> "1".equals(name[0])
                    ? "1," + name[1] + "," + ("0".equals(name[1]) ? row / 4 * 4 : row) : row + "," + name[1];
                // Keys compare as strings, so an ascending sort on column 0 puts data row 10
                // ("10,0") before row 2 ("2,0"), just as the cell texts order. For row layer 0 the
                // key is the group start, so rows 4-7 all share "1,0,4" and tie through to the
                // next sort.
                order = order.thenComparing(text, (a, b) -> sign * a.compareTo(b));
                // Only column sorts (edge "0") can hide; a hidden row-layer sort still orders the
                // rows.
                if (sort.isHidden() && "0".equals(name[0]))
                    hidden.set(Integer.parseInt(name[1]));
            }
            rowOrder = new Integer[rowCount];
            for (int i = 0; i < rowCount; i++)
                rowOrder[i] = Integer.valueOf(i);
            // Arrays.sort on an object array is stable, so rows that tie on every key keep
            // ascending data order.
            Arrays.sort(rowOrder, order);
            if (!hidden.isEmpty())
                shownColumns = IntStream.range(0, columnCount).filter(c -> !hidden.get(c)).toArray();
        }
        // Dereferences listener, so a listener must already be added.
        listener.viewDataChanged(new DataChangedEvent(this, this, true, false, false, true));
    }

    /** The data column shown at the column: the same unless columns are hidden. */
    private int shownColumn(int column) {
        // Out-of-range positions pass through unchanged, so the caller's own range check still
        // sees the bad value.
        return shownColumns == null || column < 0 || column >= shownColumns.length ? column : shownColumns[column];
    }

    /** The data row shown at the row: the same unless the rows are sorted. */
    private int sortedRow(int row) {
        // As with shownColumn, out-of-range rows pass through so that range errors stay with the
        // caller.
        return rowOrder == null || row < 0 || row >= rowCount ? row : rowOrder[row].intValue();
    }

    public Object clone() {
        // The copy is a freshly built source: no listener, sorts, page, outline mode, fetch state
        // or setValue changes carry over.
        return new AsymLocalDataSource();
    }

    public DataMap getDataMap() {
        return new DataMap("");
    }

    public MetadataMap getMetadataMap(int edge, int layer)
          throws LayerOutOfRangeException, EdgeOutOfRangeException {
        	// The cast selects the String constructor of MetadataMap.
        	return new MetadataMap((String)null);  
    }

   /**
    * data source method for getting the edge extent
    */
   public int getEdgeExtent(int edge) throws EdgeOutOfRangeException {
      switch (edge) {
	 // Hidden columns shrink the column edge, for example to 10 when one column is hidden.
	 case 0: return shownColumns == null ? columnCount : shownColumns.length;
	 case 1:
            // Seven groups of four rows, each with one extra header row, gives 35.
            if (outline)
               return (rowCount / 4) * 5;
	    else 
               return rowCount;
	 // Every edge other than 0 and 1, negative ones included, reports the page count and throws
	 // nothing.
	 default: return pageCount;
      }
   }
      
    // simulate lazy fetching behavior
    public void doLazyDataFetch() {
        try {
            // reset.
            if (m_maxFetchedRow >= rowCount-1 ) {
               m_maxFetchedRow = -1;
               for (int i = 0; i < rowCount; i++)
                  m_rowsFetched[i]=false;
           } else {
               // fetch half at a time..
               m_maxFetchedRow += (rowCount-m_maxFetchedRow)/2;
               for (int i = 0; i <= m_maxFetchedRow; i++)
                  m_rowsFetched[i]=true;  
           }
           
           if (listener != null) {
               // Unlike the other notifying methods, this one checks for a missing listener, and
               // any exception from it is swallowed below.
               listener.waitDataAvailable(new WaitDataAvailableEvent(this));
           }
        
        } catch (Exception e) {
        }
    }
        
    // The data row that a row slice shows; in outline mode the slice counts the outline rows.
    private int dataRow(int slice) throws SliceOutOfRangeException {
        // In outline mode slice bounds are 0..34, and a slice is translated to its data row only
        // after it passes the check.
        int rows = outline ? (rowCount / 4) * 5 : rowCount;
        if (slice < 0 || slice >= rows)
            throw new SliceOutOfRangeException(slice, rows-1);
        return outline ? translateOutlineIndex(slice) : slice;
    }

    public boolean isFetched(int startSlice[], int endSlice[])
              throws SliceOutOfRangeException {
        // Missing or empty slice arrays answer false before any range check.
        if (startSlice == null || endSlice == null)
            return false;
        if (startSlice.length < 1 || endSlice.length <1)
            return false;
        
        // Slice arrays are ordered column, row, page; the column is checked against all 11
        // columns, not against the shown extent.
        if (startSlice[0] < 0 || startSlice[0] >= columnCount)
            throw new SliceOutOfRangeException(startSlice[0], columnCount-1);
        if (endSlice[0] < 0 || endSlice[0] >= columnCount)
            throw new SliceOutOfRangeException(endSlice[0], columnCount-1);

        boolean result = true;

        // The row part is checked only when both arrays carry one; if the first row is after the
        // last, the loop does not run and the result stays true.
        if (startSlice.length >= 2 && endSlice.length >=2 ) {
            int first = dataRow(startSlice[1]);
            int last = dataRow(endSlice[1]);

            for (int i = first; i <= last; i++) 
                if (!m_rowsFetched[i]) {
                    result = false;
                    break;
                }
        } 

        // Pages are only range-checked and never change the result, but a bad page still throws
        // after the rows are scanned.
        if (startSlice.length >= 3 && endSlice.length >=3 ) {
            if (startSlice[2] < 0 || startSlice[2] >= pageCount)
                throw new SliceOutOfRangeException(startSlice[2], pageCount-1);
            if (endSlice[2] < 0 || endSlice[2] >= pageCount)
                throw new SliceOutOfRangeException(endSlice[2], pageCount-1);
        } 

        return result;
    }

    public boolean forceFetch(int startSlice[], int endSlice[])
              throws SliceOutOfRangeException {
        if (startSlice == null || endSlice == null)
          return false;
          
        if (startSlice.length < 1 || endSlice.length <1)
            return false;

        if (startSlice[0] < 0 || startSlice[0] >= columnCount)
            throw new SliceOutOfRangeException(startSlice[0], columnCount-1);
        if (endSlice[0] < 0 || endSlice[0] >= columnCount)
            throw new SliceOutOfRangeException(endSlice[0], columnCount-1);

        if (startSlice.length >= 2 && endSlice.length >=2 ) {
            // Outline slices are turned into data rows first, so the flags set are data-row flags.
            int first = dataRow(startSlice[1]);
            int last = dataRow(endSlice[1]);
                
            for (int i = first; i <= last; i++) 
                m_rowsFetched[i] = true;
                
            // One past the last forced data row. With a last row of 27 this is 28, so the next
            // doLazyDataFetch resets. Rows outside the forced range are left as they were.
            m_maxFetchedRow = last+1;
        } 

        if (startSlice.length >= 3 && endSlice.length >=3 ) {
            if (startSlice[2] < 0 || startSlice[2] >= pageCount)
                throw new SliceOutOfRangeException(startSlice[2], pageCount-1);
            if (endSlice[2] < 0 || endSlice[2] >= pageCount)
                throw new SliceOutOfRangeException(endSlice[2], pageCount-1);
        } 

        // Once the arrays pass the range checks the answer is true, even when no row range was
        // given.
        return true;                   
    }
    
   public Object getValue(int aRow, int aColumn, String flags)
         throws ColumnOutOfRangeException, RowOutOfRangeException {

                // Translation comes before the range check, so the check applies to the data row;
                // outline row 35 becomes 28 and is rejected.
                if (outline)
                        aRow = translateOutlineIndex(aRow);
		try {
			if ((aRow < 0) || (aRow >= rowCount)) {
			   throw new RowOutOfRangeException(aRow, rowCount);
			}
			// Columns are limited to the shown extent. An EdgeOutOfRangeException from
			// getEdgeExtent would be swallowed by the final catch rather than thrown.
			if ((aColumn < 0) || (aColumn >= getEdgeExtent(0))) {
			   throw new ColumnOutOfRangeException(aColumn, columnCount);
			}
	      
                        // Fetch flags are looked up by the unsorted row, after outline translation
                        // but before the sort mapping.
                        if (!m_rowsFetched[aRow])
			    return new WaitData("waiting for data...");
                } catch (RowOutOfRangeException | ColumnOutOfRangeException e) {
                        throw e;
                } catch (Exception e) {
		}
        	// For page 1, unsorted row 2 and column 3 the text is "P1Test 2,3"; with sorts or
        	// hidden columns the numbers are the mapped data row and column.
        	String s = "P"+currentPage+"Test "+Long.toString(sortedRow(aRow))+","+Long.toString(shownColumn(aColumn));
                return s;
   }

   public boolean setValue(Object aValue, int aRow, int aColumn, String flags)
         throws ColumnOutOfRangeException, RowOutOfRangeException {
      // Indexes are taken as data coordinates, with no outline, sort or hidden-column mapping, and
      // are checked against the full counts.
      if ((aRow < 0) || (aRow >= rowCount)) {
         throw new RowOutOfRangeException(aRow, rowCount);
      } else if ((aColumn < 0) || (aColumn >= columnCount)) {
         throw new ColumnOutOfRangeException(aColumn, columnCount);
      } else {
         cellData[aRow][aColumn] = aValue;
         return true;
      }
   }


   public Object getSliceLabel(int edge, int slice, String flags)
         throws SliceOutOfRangeException, EdgeOutOfRangeException {
      // Labels are looked up by raw slice, without sort, outline or hidden-column mapping; every
      // edge other than 0 and 1 reads page labels.
      switch (edge) {
	 case 0:
	    if ((slice < 0) || (slice >= columnCount)) {
	       throw new SliceOutOfRangeException(slice, columnCount);
	     } else {
	       return columnLabels[slice];
	     }
	case 1:
	   if ((slice < 0) || (slice >= rowCount)) {
	      throw new SliceOutOfRangeException(slice, rowCount);
	    } else {
	       return rowLabels[slice];
	    }
	default:
           if ((slice < 0) || (slice >= pageCount)) {
	      throw new SliceOutOfRangeException(slice, pageCount);
	   } else {
	      return pageLabels[slice];
	   }
      }
   }

   public int getEdgeCurrentSlice(int edge) throws EdgeOutOfRangeException {
	// Every edge reports the current page.
	return currentPage;
   }

   public int[] getEdgeCurrentHPos(int edge) throws EdgeOutOfRangeException {
	// The page edge is a two-level tree: A has no children ({0,-1}) and B has children C ({1,0})
	// and D ({1,1}). Pages 0, 1 and 2 are A, C and D.
	switch (edge) {
	case 2:	
	switch (currentPage)
	{
            case 0:
		return new int[] {0,-1};
            case 1:
       		return new int[] {1,0};
            case 2:
		return new int[] {1,1};
        }
     }
     return null;
   }

    public int[] getNextHPos(int edge, int[] hPos) throws SliceOutOfRangeException,
       LayerOutOfRangeException, EdgeOutOfRangeException {
     // The next position comes from the current page, not from hPos; D is last and gives null.
     switch (edge) {
	case 2:	
	switch (currentPage)
	{
            case 0:
		return new int[] {1,0};
            case 1:
       		return new int[] {1,1};
            case 2:
		return null;
        }
     }
     return null;
   }

  public int[] getPrevHPos(int edge, int[] hPos) throws SliceOutOfRangeException,
       LayerOutOfRangeException, EdgeOutOfRangeException {
    // The previous position also comes from the current page; A is first and gives null.
    switch (edge) {
	case 2:	
	switch (currentPage)
	{
            case 0:
		return null;
            case 1:
		return new int[] {0,-1};
            case 2:
		return new int[] {1,0};
         }
      }
     return null;
   }

   /**
    * The first page position is A.
    */
   public int[] getFirstHPos(int edge) throws EdgeOutOfRangeException {
     if (edge == 2)
	return new int[] {0,-1};
     return null;
   }

   /**
    * The last page position is D.
    */
   public int[] getLastHPos(int edge) throws EdgeOutOfRangeException {
     if (edge == 2)
	return new int[] {1,1};
     return null;
   }

   public boolean changeEdgeCurrentHPos(int edge, int[] hPos, int maxLayerSpecified)
        throws DataDirectorException, SliceOutOfRangeException,  
       LayerOutOfRangeException, EdgeOutOfRangeException {

        // Only the page edge can change position.
        if (edge != 2)
	    return false;
     
     
        // When only layer 0 is given, choosing B lands on its first child C, which is page 1.
        if (maxLayerSpecified == 0) {
       	   // should drill to layer 0 
		if (hPos[0] == 0)	// outer
            		currentPage = 0;
    		else
            		currentPage = 1;
	} else
        {
        	// drill to layer 1.
		if (hPos[0] == 0)	// outer
            		currentPage = 0;
    		else
		{
        		// Within B, child index 1 is D (page 2); any other index means C.
        		if (hPos[1] == 1)
            		   currentPage = 2;
    			else
             		   currentPage = 1;
        	}
        }
                
       // The notice carries the same flags as a sort change; a listener must be present.
       listener.viewDataChanged(new DataChangedEvent(this, this, 
		   true, false, false, true));

      return true;
       
   }

   public int getSliceMemberCount(int edge, int slice)
         throws SliceOutOfRangeException, EdgeOutOfRangeException {

      // Only edges 0-2 are valid; the exception gets the edge count, 3.
      if ((edge < 0) || (edge > 2))
         throw new EdgeOutOfRangeException(edge, 3);

      if (edge == 0) // across
         return 3;
      else if (edge == 1) // down 
          return 2;
      
      // Page slice 0 (A) spans one layer, and the other pages span two (B plus C or D).
      if (slice == 0) //page 
          return 1;
      
      return 2;
      
   }
    
   public int getLayerCount(int edge) throws EdgeOutOfRangeException {
      switch (edge) {
	 // Columns have three layers; every other edge, including an invalid one, reports two.
	 case 0: return 3;
	 case 1: return 2;
	 case 2: return 2;
	 default: return 2;
      }
   }

   public Object getLayerMetadata(int edge, int layer, String flags)
         throws LayerOutOfRangeException, EdgeOutOfRangeException {
          // LMD applys to all slices.......
          if (edge == 2) {
              if (layer == 0)
     	        return "OuterLayer";
              else 
                   return "InnerLayer";
              
          }

          try {
             // For rows and columns the layer metadata is the metadata of the member at slice 0,
             // for example "1,1,0" for row layer 1 when unsorted.
             return getMemberMetadata(edge,layer,0,flags);
          } catch (SliceOutOfRangeException ex) {
             // This wouldn't happen..each dim should have one slice atleast!!!
          }
          return null;
   }
        
//     Return how many slices below the slice passed in.
//     1 unless a slice has members.
   public int getMemberDepth(int edge, int layer, int slice)
       throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException 
       {
          // In outline mode a row member is two layers deep, because getSliceMemberCount gives 2
          // for edge 1.
          if (outline && edge == 1) {
             return getSliceMemberCount(edge, slice);
          }
          
          return 1;
      }         

// Like getEdgeExtent, except for a single layer 

    public int getMemberExtent(int edge, int layer, int slice)
          throws SliceOutOfRangeException, LayerOutOfRangeException,
           EdgeOutOfRangeException 
      {

          // Outline rows are not grouped, so each member spans one row.
          if (outline && edge == 1) {
               return 1;
          }
         // simulate asymmetrical cases.....
         if (edge == 0) { // across
             switch (layer) {
                  // Layer 0 has two members: columns 0-5 (extent 6) and columns 6-10 (extent 5).
                  case 0: if (slice < 6) return 6; else return 5; // 11
                  // Layer 1 groups are [0,1], [2], [3,4,5], [6,7] and [8,9,10], matching the
                  // starts in getMemberStartSlice.
                  case 1: { // groups with 1 to 3 members each
                      switch(slice) {
                         case 0: return 2;
                         case 1: return 2;
                         case 2: return 1;
                         case 3: return 3;
                         case 4: return 3;
                         case 5: return 3;
                         case 6: return 2;
                         case 7: return 2;
                         default: return 3;
                      }
                  }
                  default: return 1;
            }
         } else  {  // edge == 1 , down 
            // simulate asymmetrical cases...
            switch (layer) {
                // Rows, and also any edge other than 0, group layer 0 in fours; deeper layers span
                // one slice.
                case 0: return 4;
                default: return 1;
             }        
          }
      }      

      public int getMemberStartSlice(int edge, int layer, int slice)
          throws SliceOutOfRangeException, LayerOutOfRangeException,
           EdgeOutOfRangeException 
      {
           if (outline && edge == 1) {
                return slice;
           }
           // simulate asymmetrical cases.....
           if (edge == 0) { // across
               switch (layer) {
                   // Slices 0-5 start at 0, and the others start at 6.
                   case 0: if (slice < 6) return 0 ; else return 6 ; // 11
                   case 1: switch (slice) {
                          case 0: return 0;
                          case 1: return 0;
                          case 2: return 2;
                          case 3: return 3;
                          case 4: return 3;
                          case 5: return 3;
                          case 6: return 6;
                          case 7: return 6;
                          default: return 8;
                          }
                   default: { 
                      return slice;
                   }

                 }
              } else  {  // edge == 1 , down 
                 // simulate asymmetrical cases...
                 switch (layer) {
                 case 0:    // groups of 4 rows
                     // Integer division rounds down to the group start, for example slice 10
                     // becomes 8.
                     int start = slice/4*4;
                     return start;
                 default:
			return slice;
                }
            }

        }


    public Object getMemberMetadata(int edge, int layer, int slice, String flags)
         throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException {
         // In outline mode a row slice goes through translateOutlineIndex before it is formatted;
         // only the rows are outlined.
         if (outline && edge == 1)
                slice = translateOutlineIndex(slice);
         // After the outline translation, the row is replaced by the data row it shows under the
         // current sort.
         if (edge == 1)
                slice = sortedRow(slice);
         // a table's column is a layer of edge 0
         if (edge == 0)
                layer = shownColumn(layer);
         
	// The three drill-related flags answer Integer 0 for every member.
	if (flags.equals("drillState") || flags.equals("dimDrillState")
		|| flags.equals("hierLevel")) 
             return new Integer(0);
         else
             return Integer.toString(edge)+","+Integer.toString(layer)+","+Long.toString(slice);
   }
   
    public int getMemberSiblingCount(int edge, int[] hPos, int memberLayer)
       throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException {
      switch (edge) {
	case 2:
		// for layer 0 vs layer 1
		switch (memberLayer) 
		{
   		// A and B.
   		case 0: 
       		    // A, B on outer layer...
       		    return 2;
   		// A has no children, and B has C and D.
   		case  1: 
       		        if (hPos[0] == 0)      // outer
				return 0; 
			else
		  		return 2;    // C, D for B
		}
      }
      return 0;
   }
      
   public Object getMemberMetadata(int edge, int[] hPos, int memberLayer, int hIndex,
         String flags)
         throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException {
              // Page members are A and B on layer 0, and under B, C and D on layer 1; anything
              // unmatched gives "Z".
              if (edge == 2) {
 		switch (memberLayer) {
		case 0: 
                        switch (hIndex) 
			{
			case 0:
		   		return "A"; 
					
			case 1:
		   		return "B"; 
			}
			// A layer-0 index other than 0 or 1 falls through to the layer-1 lookup below.
			break;
  		case 1:
			break;
		default:
			return "Z";
		}

	        // Any member under A is labelled "AA".
	        if (hPos[0] == 0)      // outer
			return "AA";
          
		switch (hIndex) 
		{
		case 0: 
		   return "C";
					
		case  1:
		   return "D";
		}
              }
               return "Z";
   }
   
      
   public int getEdgeCount() {
      return 3;
   }

    /**
     * Every drill request is accepted, which is all the pivot header needs.
     */
    public boolean drillOK(int edge, int layer, int slice, int flag)
         throws DataDirectorException, SliceOutOfRangeException, 
          LayerOutOfRangeException, EdgeOutOfRangeException
    {
                 // implement this to accept all drill request..
                 // all the PivotHeader needs is drillOK return true
                 return true;
   }
        
   public QDR getSliceQDR (int edge, int slice, int flags)
         throws SliceOutOfRangeException, EdgeOutOfRangeException {
      // The flags are not used.
      return constructSliceQDR(edge, slice);
   }
        
        protected QDR
        constructSliceQDR (int edge, int slice) {
	    String layerName=null, memberName=null, result=null;
            
            // The slice's layer count sets how many layer:member pairs are built. An invalid edge
            // leaves it at 0, so the QDR gets a null member string.
            int sliceCount = 0;
            try {
                sliceCount = getSliceMemberCount(edge, slice);
            } catch (DataException e) {
            }
            
            int absLayer = 0;
            // For unsorted column 4 the result is "0,0,0:0,0,0;MEASURE:0,1,3;0,2,0:0,2,4", because
            // the layer-0 group starts at 0, the layer-1 group at 3, and layer 2 at 4.
            for (int j=0; j<sliceCount; j++) {
              // Column layer 1 and row layer 0 are the measure layers.
              if ((edge == 0 && absLayer == 1) || (edge == 1 && absLayer == 0))
                     layerName = "MEASURE";
              else {
                try {
                       layerName = getLayerMetadata(edge, absLayer, "dimLongName").toString();
                       
                } catch (DataException de) {
                          layerName = "";
                }   
              }
              
              try {
                        int sl = getMemberStartSlice(edge, absLayer, slice);
                        memberName = getMemberMetadata(edge, absLayer, sl, "longName").toString();
              } catch (DataException de) {
                        memberName = "";
              }   
                
              if (result != null) {
                  result += ";"+layerName.toString() + ":" + memberName.toString();
              } else {
                  result = layerName.toString() + ":" + memberName.toString();
              }
                
              try {
                    // In outline mode a row member is two deep, so the second pair is read at
                    // layer 2.
                    absLayer+=getMemberDepth(edge, absLayer, slice);
                } catch (DataException e) {
               } 
            }
            
            QDR qdr = new QDR("MEASURE", result);
            return qdr;
   }
      
  public QDR getLayerQDR(int edge, int layer, int flags)
         throws LayerOutOfRangeException, EdgeOutOfRangeException
     {
        String layerName = null;
	   
	// Other edges leave the layer name null.
	switch(edge) {
	case 0:
		if (layer == 1)  
			layerName = "MEASURE";
		else
                	layerName = getLayerMetadata(edge, layer, "dimLongName").toString();
				
                break;
        case 1:
		if (layer == 0)  
			layerName = "MEASURE";
		else
                	layerName = getLayerMetadata(edge, layer, "dimLongName").toString();
		break;
									
	}
	
        return new QDR("MEASURE", layerName, (String)null);
   }

    public QDR getMemberQDR(int edge, int layer, int slice, int flags)
          throws SliceOutOfRangeException, LayerOutOfRangeException, EdgeOutOfRangeException 
    {
	int start;
	
	// Only column-edge layer 1 (the measure layer) has a member QDR; every other member gives
	// null.
	if (edge != 0 || ((edge == 0) && (layer!=1)))
		return null;
	 
	// The group start is used, so every column in a group gets the same QDR: columns 3, 4 and 5
	// all use slice 3.
	start = getMemberStartSlice(0, 1, slice);
      	       
        // The single-space flag is not a drill flag, so the metadata is the string label; layer 1
        // goes through shownColumn, so hiding column 0 or 1 changes its middle number.
        return new QDR("MEASURE", "MEASURE", (String)getMemberMetadata(0, 1, start, " "));

   }
        
        /**
         * Outline mode starts off; it changes the row extent, row translation, member depth,
         * extent and start, and the outline layer.
         */
        boolean outline = false; 
        
        public void setOutline(boolean outline) throws DataDirectorException {
                this.outline = outline;
                // Every flag of the change notice is set; a listener must be present.
                listener.viewDataChanged(new DataChangedEvent(this, this, true, true, true, true));
        }

        public boolean isOutline() {
                return outline;
        }
        
        public int getSliceOutlineLayer(int edge, int slice)
           throws SliceOutOfRangeException, EdgeOutOfRangeException {
                if (outline && edge == 1) {
                        // Outline rows 0, 5, 10 ... 30 are group headers on layer 0, and the rows
                        // between them are on layer 1.
                        return slice%5 == 0 ? 0 : 1;
                }
                return 0;
        }
        
        // maps an outline row index back to a data row index
        private int translateOutlineIndex(int x) {
                if (x == 0) 
                        return 0;
                // Header row 5k maps to data row 4k, and row 5k+j maps to 4k+j-1: row 5 gives 4,
                // row 6 gives 4, row 9 gives 7, row 34 gives 27.
                return x - 1 - (x - 1)/5;
        }

    public DataMap getSupportedDataMap() {
    	// Unformatted and formatted are listed as the supported data types.
    	String[] s = new String[2];
        s[0]="dataUnformatted";
        s[1]="dataFormatted";
	return new DataMap(s);
    }
    public MetadataMap getSupportedMetadataMap() {
    	// The last two names are the flags that getMemberMetadata answers with Integer 0.
    	String[] s = new String[5];
        s[0]="longName";
        s[1]="mediumName";
        s[2]="shortName";
        s[3]="hierLevel";
        s[4]="drillState"; 
	return new MetadataMap(s);
    }
    public LayerMetadataMap getSupportedLayerMetadataMap() {
    	// The layer metadata types, of which dimLongName is used to build QDRs.
    	String[] s = new String[3];
        s[0]="dimLongName";
        s[1]="dimMediumName";
        s[2]="dimShortName";
	return new LayerMetadataMap(s);
    }


}
