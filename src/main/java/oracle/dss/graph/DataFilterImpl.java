package oracle.dss.graph;

import oracle.dss.util.DataAccess;
import oracle.dss.util.ErrorHandler;

/**
 *	<code><b>DataFilterImpl</b></code> is the data filter implementation
 *  used for graph types whose data comes in groups of measures, such as
 *  scatter, bubble and High/Low/Open/Close graphs.
 */
public abstract class DataFilterImpl implements DataFilter
{

 ////////////////////////////////////////////////
 // Methods Overview
 ////////////////////////////////////////////////
 
  public abstract Object getValue( int column, int row );
  

  
  /**
   *  Sets the graphType used for this filter.
   *  @param  graphType
   *          identifies the graphType
   */
  public void setGraphType( int graphType )
  {
    // The group size follows the category, and getGroupSize gives 1 for NON_FILTER_TYPE. The
    // filter turns on only if a measures array is already stored for the new category, so
    // switching back to a type brings back that category's earlier mapping.
    m_graphType = graphType;
    m_graphCategory = getGraphCategory( graphType );
    m_currentGroupSize = getGroupSize( m_graphCategory );

    if (m_graphCategory != NON_FILTER_TYPE )
    {
      if ( m_measuresArrays[m_graphCategory] != null )
      {
        m_currentArray = m_measuresArrays[m_graphCategory];
        m_filterOn = true;
        needRec(); // need recompute to get new Number of columns and rows
      }
      else
      {
        m_currentArray = null;
        m_filterOn = false;
      }
    }
    else
    {
      m_currentArray = null;
      m_filterOn = false;
    }
  }



  /**
   *	  Set whether the data is oriented so that series are represented
   *    by rows. This is used with graphs that have sets of measure,
   *    such as hi-low.
   *  @param  seriesAreRows  
   *          true if series are represented by rows, false if series are
   *          represented by columns.
   */
  public void setDataRowShownAsASeries( boolean seriesAreRows )
  {
    m_seriesAreRows = seriesAreRows;
  }


  /**
   *  Gets the current measures array
   *  @return the measures array set for the current graph type
   *          or null if no array is set.
   */
  public int[] getMeasures()
  {
    return m_currentArray;
  }


  /**
   *  Gets the measures array for the specified graph type
   *  @param  graphType
   *          the graph type for which the measures array
   *          to be exracted
   *  @return the measures array, or null if the graph type needs no filter
   */
  public int[] getMeasures( int graphType )
  {
    int graphCategory = this.getGraphCategory( graphType );
    if ( graphCategory == NON_FILTER_TYPE )
      return null;
    return m_measuresArrays[graphCategory];
  }


  /**
   *  Sets the measures for the current graph type
   *  @param  measures
   *          an index array representing mapping of the original measures in
   *          the data to the measures required for the graph type.
   *  @param  totalMeasures
   *          defines the total number of measures in the data.
   */
  public void setMeasures( int[] measures, int totalMeasures )
  {
    // check the validity of the specified array
    if ( measures.length != m_currentGroupSize )
    {
      this.getErrorHandler().log( DataFilterImpl.m_unequalLength, getClass().getName(), DataFilterImpl.m_method_setMeasures2 );
      return;
    }
    // This is reached with a non-filter category only when measures has one element, because
    // getGroupSize gives 1 there.
    if( m_graphCategory == -1 )
    {
      this.getErrorHandler().log( DataFilterImpl.m_nonFilterArray, getClass().getName(), DataFilterImpl.m_method_setMeasures2 );
      return;
    }
    // Each group in the data must hold at least m_currentGroupSize measures. For example, an OHLCV
    // category (group size 5) rejects totalMeasures of 4.
    if ( totalMeasures < m_currentGroupSize )
    {
      this.getErrorHandler().log( DataFilterImpl.m_lessTotalMeasures, getClass().getName(), DataFilterImpl.m_method_setMeasures2 );
      return;
    }
    for ( int i=0; i < m_currentGroupSize; i++ )
    {
      // Every entry must be at most totalMeasures-1, since it indexes a measure within one group
      // of the data.
      if ( measures[i] > totalMeasures-1 )
      {
        this.getErrorHandler().log( "measure index in the specified array at index " +
              i + " is greater than (totalMeasures - 1)", getClass().getName(), DataFilterImpl.m_method_setMeasures2 );
        return;
      }
    }
    // Duplicates would map two filtered measures to one data measure, and getFilteredIndex could
    // then return only the first of them.
    for ( int i=0; i < m_currentGroupSize; i++ )
    {
      for ( int j=i+1; j<m_currentGroupSize; j++ )
      {
        if ( measures[i] == measures[j] )
        {
          this.getErrorHandler().log( "measure index in the specified array at index " +
                i + " is same as the one at the index " + j +
                ". Measure indexes should be unique.", getClass().getName(), DataFilterImpl.m_method_setMeasures2 );
          return;
        }
      }
    }

    // The caller's array is stored as given, so later changes to it change the mapping. Dirty and
    // recompute are signalled because the filtered row or column count changes, and setDirty also
    // clears m_oneGrpLabel.
    m_measuresArrays[m_graphCategory] = measures;
    m_currentArray = m_measuresArrays[m_graphCategory];
    m_totalMeasures = totalMeasures;
    m_filterOn = true;
    this.setDirty( true );
    needRec(); // need recompute to get new Number of columns and rows
  }


  /**
   *    Sets the measures for the specified graph type
   *  @param  graphType
   *          identifies the graphType
   *  @param  measures
   *          an index array representing mapping of the original measures in
   *          the data to the measures required for the graph type.
   *  @param  totalMeasures
   *          defines the total number of measures in the data.
   */
  public void setMeasures( int graphType, int[] measures, int totalMeasures )
  {
    // These are the same checks as setMeasures(int[], int), but they use the group size of
    // graphType's category, which need not be the current one.
    int graphCategory = getGraphCategory( graphType );
    int groupSize = this.getGroupSize( graphCategory );
    // This is tested before the length check, so a non-filter type is always reported as such.
    if( graphCategory == -1 )
    {
      this.getErrorHandler().log( DataFilterImpl.m_nonFilterArray, getClass().getName(), DataFilterImpl.m_method_setMeasures3 );
      return;
    }

    // check the validity of the specified array
    if ( measures.length != groupSize )
    {
      this.getErrorHandler().log( DataFilterImpl.m_unequalLength, getClass().getName(), DataFilterImpl.m_method_setMeasures3 );
      return;
    }
    if ( totalMeasures < groupSize )
    {
      this.getErrorHandler().log( DataFilterImpl.m_lessTotalMeasures, getClass().getName(), DataFilterImpl.m_method_setMeasures3 );
      return;
    }
    for ( int i=0; i < groupSize; i++ )
    {
      if ( measures[i] > totalMeasures-1 )
      {
        this.getErrorHandler().log( "measure index in the specified array at index " +
              i + " is greater than (totalMeasures - 1)", getClass().getName(), DataFilterImpl.m_method_setMeasures3 );
        return;
      }
    }
    for ( int i=0; i < groupSize; i++ )
    {
      for ( int j=i+1; j<groupSize; j++ )
      {
        if ( measures[i] == measures[j] )
        {
          this.getErrorHandler().log( "measure index in the specified array at index " +
                i + " is same as the one at the index " + j +
                ". Measure indexes should be unique.", getClass().getName(), DataFilterImpl.m_method_setMeasures3 );
          return;
        }
      }
    }

    // m_totalMeasures is one value shared by all categories, so it is updated even when graphType
    // is not the current type. The filter state and recompute change only for the current
    // category.
    m_measuresArrays[graphCategory] = measures;
    m_totalMeasures = totalMeasures;
    if ( m_graphCategory == graphCategory )
    {
      m_currentArray = m_measuresArrays[m_graphCategory];
      m_filterOn = true;
      this.setDirty( true );
      needRec(); // need recompute to get new Number of columns and rows
    }
  }


  /**
   *  Refresh at the Graph level
   */
  public void  refresh()
  {
    // Every stored mapping is dropped. m_graphCategory and m_currentGroupSize stay unchanged, so
    // setMeasures(int[], int) still validates against the current category.
    m_filterOn = false;
    m_totalMeasures = -1;
    for ( int i=0; i<TOTAL_CATEGORIES; i++ )
    {
      m_measuresArrays[i] = null;
    }
    m_currentArray = null;
  }


  /**
   *    Get the columns
   *	@return the number of columns in the filtered data.
   */
  public int getColumns()
  {
    try
    {
		// Example with series as rows: 10 data columns, m_totalMeasures 5 and group size 3 give 2
		// groups of 3, so 6 filtered columns. m_oneGrpLabel is true when the integer quotient is
		// exactly 1, here for 5 to 9 columns.
		int columns = getDataAccess().getEdgeExtent( 0 );
		if ( m_seriesAreRows && m_filterOn )
		{
        // we can't just divide by m_current group size, we need to know whether the
        // data set contains one label for each group or all the labels
        m_oneGrpLabel = ( columns/m_totalMeasures == 1 );
        columns = ( columns/m_totalMeasures ) * m_currentGroupSize;
      }
      else if ( m_seriesAreRows )
      {
        m_oneGrpLabel = ( columns/m_currentGroupSize == 1);
      }

      // Excel or desktop scatter data models change the column count.
      if ( isExcelOrDeskTop() )
      {
        if ( m_scatterDataModel == 1 )
        {
          if ( !m_seriesAreRows )
            --columns;  // subtract 1
          else
            columns *= 2;
        }
        else
        {
          if ( !m_seriesAreRows )
            columns /= 2;
          else
            columns *= 2;
        }
      }

      // Clamp needed because the model-1 decrement turns 0 columns into -1.
      if (columns < 0)
        columns = 0;
      return columns;
    }
    catch (Exception e)
    {
      return 0;
    }
  }

  /**
   *    Get the rows
   *	@return the number of rows in the filtered data.
   */
  public int getRows()
  {
    try
    {
      // This mirrors getColumns with the axes swapped: the filter reduces rows only when series
      // are columns.
      int rows = getDataAccess().getEdgeExtent(1);

      if (!m_seriesAreRows  && m_filterOn)
      {
        m_oneGrpLabel = ( rows/m_totalMeasures == 1 );
        rows = (rows/m_totalMeasures) * m_currentGroupSize;
      }
      else if ( !m_seriesAreRows )
      {
        m_oneGrpLabel = ( rows/m_currentGroupSize == 1);
      }


        // Excel or desktop scatter data models change the row count.
      if ( isExcelOrDeskTop() )
      {
        // Model 1 with series as rows drops one row, and any other nonzero model with series as
        // rows halves the rows. With series in columns the rows are doubled.
        if ( m_scatterDataModel == 1 )
        {
          if ( !m_seriesAreRows )
            rows *= 2;
          else
            --rows;  // subtract 1
        }
        else
        {
          if ( !m_seriesAreRows )
            rows *= 2;
          else
            rows /= 2;
        }
      }
      // Clamp needed because the model-1 decrement turns 0 rows into -1.
      if (rows < 0)
          rows = 0;

      return rows;
    }
    catch (Exception e)
    {
      return 0;
    }
  }


  /**
   *  return is the current state of dirtyness
   *  and set this dirtyness back to false - side effect
   *  @return boolean, the current dirty state
   */
  public boolean isDirty()
  {
    // Read-and-clear: a second call returns false unless setDirty(true) ran in between.
    boolean tempDirty = m_isDirtyFlag;
    m_isDirtyFlag = false;
    return tempDirty;
  }


  /**
   *   Set Dirtyness of DataFilter
   *  @param  isDirty  new dirtyness state
   */
  public void setDirty(boolean isDirty)
  {
    m_isDirtyFlag = isDirty;
    //Always reset value of m_oneGrpLabel when we set dirtyness
    m_oneGrpLabel = false;
  }


    
  /**
   *	
   *	@param filteredColumn index to find the dataAccess column
   */
  public int getDataAccessColumn( int filteredColumn )
  {
    // Only the axis that carries measures is remapped, here columns when series are rows, and only
    // while a filter is on.
    if( m_seriesAreRows && m_filterOn )
      return getDataAccessIndex( filteredColumn );
    else
      return filteredColumn;
  }
  
  /**
   *	@param filteredRow index to find the dataAccess row
   */
  public int getDataAccessRow( int filteredRow )
  {
    // Rows are remapped only when series are columns and a filter is on.
    if( !m_seriesAreRows && m_filterOn )
      return getDataAccessIndex( filteredRow );
    else
      return filteredRow;
  }
  
  

  /**
   *	@param dataAccessColumn index to find the filtered column
   *    @return  filtered column index
   */
  public int getFilteredColumn( int dataAccessColumn )
  {
    int columns = 0;
    try
    {
      // The index is checked against the unfiltered extent first. -1 means out of range or
      // unreadable.
      columns = getDataAccess().getEdgeExtent( 0 );
    }
    catch( Exception e )
    {
      return -1;
    }

    if( dataAccessColumn > columns-1 || dataAccessColumn < 0 )
      return -1;

    if( m_seriesAreRows && m_filterOn )
    {
      // -1 also comes back when the measure at this position is not in the current array.
      int col = getFilteredIndex( dataAccessColumn );
      // a filtered index beyond the number of columns is invalid
      if(col > getColumns()-1 )
          return -1;
      else
          return col;
    }
    else
      return dataAccessColumn;
  }

  /**
   *	
   *	@param dataAccessRow index to find the filtered row
   *    @return  filtered row index
   */
  public int getFilteredRow( int dataAccessRow )
  {
    int rows = 0;
    try
    {
      // Same pattern as getFilteredColumn, using the row extent.
      rows = getDataAccess().getEdgeExtent( 1 );
    }
    catch( Exception e )
    {
      return -1;
    }

    if(  dataAccessRow > rows-1 || dataAccessRow < 0 )
      return -1;

    if( !m_seriesAreRows && m_filterOn )
    {
      int row = getFilteredIndex( dataAccessRow );
      // a filtered index beyond the number of rows is invalid
      if( row > getRows()-1 )
          return -1;
      else
          return row;
    }
    else
      return dataAccessRow;
  }

  

  /**
   *   accessors for the total measures and the measures arrays
   */
  public int getTotalMeasures()
  {
    return m_totalMeasures;
  }


  public void setTotalMeasures( int total )
  {
    m_totalMeasures = total;
  }


  /**
   * This returns the internal per-category table itself, so writes through it change the stored
   * mappings.
   */
  public int[][] getMArray()
  {
    return m_measuresArrays;
  }


  public void setMArray( int[][] array )
  {
    // m_currentArray keeps referring to the old entry until setGraphType or setMeasures runs
    // again.
    m_measuresArrays = array;
  }

  
  /**
   *    Sets the scatter data model
   *  @param  model
   *          the model
   */
  protected void setScatterDataModel( int model )
  {
    m_scatterDataModel = model;
  }




 ////////////////////////////////////////////////
 // Abstract Methods Overview
 ////////////////////////////////////////////////
    
  /**
   *  return a pointer to the DataAccess
   *  @return the DataAccess
   */
  protected abstract DataAccess getDataAccess();
  
  /**
   *  set the Graph flag to force recompute
   */
  protected abstract void needRec();
  
  /**
   *  return a pointer to the ErrorHandler
   *  @return the error handler
   */
  protected abstract ErrorHandler getErrorHandler();
   




 ////////////////////////////////////////////////
 // Static Protected ints Overview
 ////////////////////////////////////////////////

  protected static final int NON_FILTER_TYPE     = -1;
  /**
   * Category values index m_measuresArrays, so they must stay within 0 to TOTAL_CATEGORIES-1.
   * NON_FILTER_TYPE is never used as an index.
   */
  protected static final int SCATTER_TYPE        =  0;
  protected static final int SCATTER_LABELS_TYPE =  1;
  protected static final int BUBBLE_TYPE         =  2;
  protected static final int BUBBLE_LABELS_TYPE  =  3;
  protected static final int OHLCV_TYPE          =  4;
  protected static final int OHLC_TYPE           =  5;
  protected static final int HLV_TYPE            =  6;
  protected static final int OCV_TYPE            =  7;
  protected static final int OC_TYPE             =  8;
  protected static final int HL_TYPE             =  9;
  protected static final int HLC_TYPE            = 10;
  protected static final int HLCV_TYPE           = 11;
  /**
   * This sizes m_measuresArrays and must grow when a category is added.
   */
  protected static final int TOTAL_CATEGORIES    = 12;

  protected static final int GROUP_SIZE_TWO   = 2;
  protected static final int GROUP_SIZE_THREE = 3;
  protected static final int GROUP_SIZE_FOUR  = 4;
  protected static final int GROUP_SIZE_FIVE  = 5;

 ////////////////////////////////////////////////
 // Data Overview
 ////////////////////////////////////////////////
              
  // PROTECTED
  protected int d_totalMeasures;

  protected int m_graphType                = 17;
  protected int m_scatterDataModel         = 0;
  protected boolean m_seriesAreRows;
  protected boolean m_isDirtyFlag;
  
  protected boolean m_filterOn        = false;

  protected boolean m_oneGrpLabel     = false;

  /**
   *  keeps track of the filter index arrays for each graph type
   */
  protected int[][] m_measuresArrays = new int[TOTAL_CATEGORIES][];


  /**
   *  total number of measures in a group of data
   */
  protected int m_totalMeasures = -1;
  /**
   *  filter array to be used for current graph type
   */
  protected int[] m_currentArray = null;
  /**
   *  group of graph types having similar type of data
   */
  protected int m_graphCategory   = NON_FILTER_TYPE;
  /**
   *  number of measures per group of data
   */
  protected int m_currentGroupSize = -1;

 ////////////////////////////////////////////////
 // Static Protected Strings Overview
 ////////////////////////////////////////////////

  protected static final String m_method_setMeasures2 = "setMeasures(int measures[], int totalMeasures)";
  protected static final String m_method_setMeasures3 = "setMeasures(int graphType, int measures[], int totalMeasures)";

  protected static final String m_unequalLength = "measure array length is not equal to the group size";
  protected static final String m_nonFilterArray = "measure array set for graph type that does not need a filter";
  protected static final String m_lessTotalMeasures = "total number of measures are less than the group size";


 ////////////////////////////////////////////////
 // Graph Category Methods Overview
 ////////////////////////////////////////////////

  /**
   *    return the number of measures required for each group
   *  @param graphCategory  identifies the graph category
   *  @return the number of measures
   */
  public int getGroupSize( int graphCategory )
  {
    // This is the number of measures each category takes per group; for example, OHLCV takes 5.
    // Any other value, NON_FILTER_TYPE included, gives 1.
    int groupSize = -1;
    
    switch( graphCategory )
      {
        case SCATTER_TYPE:
        case OC_TYPE:    
        case HL_TYPE:
              groupSize = GROUP_SIZE_TWO;
              break;
        
        case SCATTER_LABELS_TYPE:
        case BUBBLE_TYPE:
        case HLV_TYPE:  
        case OCV_TYPE:
        case HLC_TYPE:
              groupSize = GROUP_SIZE_THREE;
              break;
        
        case BUBBLE_LABELS_TYPE:  
        case OHLC_TYPE:  
        case HLCV_TYPE:
              groupSize = GROUP_SIZE_FOUR;
              break;
        
        case OHLCV_TYPE:
              groupSize = GROUP_SIZE_FIVE;
              break;
        
        default:
              groupSize = 1;
              break;
      }

    return groupSize;
  
  }
  

  /**
   *    return the graph category based on the graph type
   *  @param graphType  identifies the graphType
   *  @return the graph category to which this graph type belongs.
   */
  public int getGraphCategory( int graphType )
  {
    // Maps graph type numbers to a filter category. Types not listed here use no filter.
    int graphCategory = -1;

    switch( graphType )
      {
        case 61:
        case 62:
        case 65:
        case 66:
              graphCategory = SCATTER_TYPE;
              break;
        
        case 63:
        case 64:
              graphCategory  = SCATTER_LABELS_TYPE;
              break;
        
        case 70:
        case 79:
        case 80:
        case 81:
              graphCategory = OHLC_TYPE;
              break;
        
        case 71:
        case 83:
              graphCategory = OHLCV_TYPE;
              break;
        
        case 72:
              graphCategory  = OC_TYPE;
              break;
        
        case 73:
        case 74:
        case 75:
              graphCategory = HL_TYPE;
              break;
        
        case 76:
        case 77:
        case 78:
              graphCategory     = HLC_TYPE;
              break;
        
        case 82:
              graphCategory = HLV_TYPE;
              break;
        
        case 84:
              graphCategory = OCV_TYPE;
              break;
        
        case 88:
              graphCategory = HLCV_TYPE;
              break;
        
        case 89:
        case 91:
              graphCategory = BUBBLE_TYPE;
              break;
        
        case 90:
        case 92:
              graphCategory = BUBBLE_LABELS_TYPE;
              break;
        
        default:
              graphCategory = NON_FILTER_TYPE;
              break;
      }

    return graphCategory;
  }

 ////////////////////////////////////////////////
 // Protected/Private Methods Overview
 ////////////////////////////////////////////////

  /**
   *    Check if an Excel or DeskTop scatter data model is in use
   *    with one of the scatter graph types. This affects the
   *    column and row counts of the filtered model.
   *    @return true if Excel or DeskTop model is being used
   */
  protected boolean isExcelOrDeskTop()
  {
    // Only graph types 61, 62, 65 and 66, the ones getGraphCategory maps to SCATTER_TYPE, take
    // part, and only with a nonzero scatter data model.
    if( ( m_scatterDataModel != 0 ) && 
         ( m_graphType == 61 ||
           m_graphType == 62 ||
           m_graphType == 65 ||
           m_graphType == 66 )  )
    {
      return true;
    }
      else
    {
      return false;
    }   
  }   
  
  /**
   *  Get the filtered column index from a dataAccess column index
   *	@param index dataAccess column index
   *    @return  filtered column index
   */
  private int getFilteredIndex( int index )
  {
    // do not use this function to find a filtered index for a
    // negative value
    if( index < 0 )
      return index;
    
    // Example with m_totalMeasures 5, group size 3 and m_currentArray {4, 0, 2}: data index 7 is
    // measure 2 of group 1. Start 3 plus position 2 gives 5. A measure absent from the array
    // returns -1.
    int startIndex = (index/m_totalMeasures)*m_currentGroupSize;
    int measureNum = index%m_totalMeasures;
    
    for( int i=0; i < m_currentGroupSize; i++ )
    {
      if( m_currentArray[i] == measureNum )
        return startIndex + i;
    }
    
    return -1;
    
  }

  /**
   *  Get the dataAccess index from a filtered index
   *	@param index filtered index
   *    @return  dataAccessRow index
   */
  private int getDataAccessIndex( int index )
  {
    // do not use this function to find a dataAccess index for a
    // negative value
    if( index < 0 )
      return index;
    
    // This is the inverse of getFilteredIndex. With the same values, filtered index 5 is position
    // 2 of group 1, giving 5 + m_currentArray[2] = 7. It requires m_currentArray to be set.
    int startIndex = (index/m_currentGroupSize)*m_totalMeasures;
    int measureNum = index%m_currentGroupSize;
    return (startIndex + m_currentArray[measureNum]);
    
  }
  
} // end oracle.dss.graph.DataFilterImpl
