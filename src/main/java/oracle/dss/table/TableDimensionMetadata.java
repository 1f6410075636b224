package oracle.dss.table;

import java.util.ArrayList;
import java.util.List;

import oracle.dss.gridView.DimensionMetadata;
import oracle.dss.gridView.GridViewCommon;
import oracle.dss.util.DataAccess;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.SliceOutOfRangeException;

/**
 * This class contains the columns of data that belong to a dimension, the
 * dimension's unique IDs and labels corresponding to the columns, and
 * datatypes, in addition to the dimension's visual information on a Table.
 * A TableDimensionMetadata object represents column segmentation in a
 * table because columns represent the data in a dimension.
 */
public class TableDimensionMetadata extends DimensionMetadata
{

  /** 
   * Construct a list of column dimension information given a Table object.
   * Initialize the metadata for each dimension. 
   * @param gridView the Table object
   * @return the column dimension list
   */
  public static List createTableDimensionMemberList(GridViewCommon gridView)
  {
    // Any edge, layer or slice exception ends the scan early. The list built so far is returned,
    // possibly empty.
    List dimensionList = new ArrayList();
    
    DataAccess dataAccess = gridView.getModel().getDataAccess();
    try
    {
      // Indexes are numbered in sequence across all kept layers. For example, 2 layers on edge 0
      // and 1 layer on edge 2 get indexes 0, 1 and 2.
      int dimIndex = 0;
      for (int edge=0;edge<dataAccess.getEdgeCount();++edge)
      {
        // skip edge 1, it doesn't need dimension metadata
        if (edge != 1)
        {
          // This is reset for each layer. A layer whose first member reports no dataType has a
          // null value for the Double test below.
          String datatype = null;
          // A table's columns, each a layer of edge 0, are the edge's slices (relational data has
          // as many layers as slices there).
          int layerCount = edge == 0 ? dataAccess.getEdgeExtent(edge) : dataAccess.getLayerCount(edge);
          
          for (int layer=0;layer<layerCount;++layer)
          {
            // use dimension names, not ids, to get metadata
            String dimID = null;
            Object dimObj = dataAccess.getLayerMetadata(edge, layer, "dimName");
            if (dimObj!=null)
              dimID = dimObj.toString();
            // A missing dimName leaves the ID null. The dimension is still created and listed.
            TableDimensionMetadata dimData = new TableDimensionMetadata(gridView, dimID, dimIndex++, edge, layer);
            
            // initialize dimension datatype
            dimObj = dataAccess.getMemberMetadata(edge, layer, 0, "dataType");
            if (dimObj!=null)
            {
              dimData.setLayerDatatype(dimObj.toString());
              datatype = dimData.getLayerDatatype();
            }
            else
              datatype = null;
            // The test runs on the simplified datatype stored by setLayerDatatype.
            if ("Double".equals(datatype))
              dimData.setMeasure(true);
              
            dimensionList.add(dimData);
          }
        }
      }
    }
    catch (EdgeOutOfRangeException e) {}
    catch (LayerOutOfRangeException e) {}
    catch (SliceOutOfRangeException e) {}
    
    return dimensionList;
  }
  
  /**
   * Construct a dimension-like object, if there are any, that corresponds to
   * all the measure dimensions represented in row coordinates. The dimension 
   * member labels are the measure names.
   * @param gridView the Table object
   * @return the TableDimensionMetadata
   */
  public static TableDimensionMetadata getSpecialDimensionMetadata(GridViewCommon gridView)
  {
    // This stays null when the format model has no dimension list or no measure dimension in it.
    TableDimensionMetadata measureDimension = null;
    List dimList = gridView.getFormatModel().getDimensionList();
    if (dimList!=null)
    {
      List measureList = null;
      for (int i=0; i<dimList.size(); ++i)
      {
        if (dimList.get(i) instanceof TableDimensionMetadata)
        {
          TableDimensionMetadata dimData = (TableDimensionMetadata)dimList.get(i);
          if (dimData.isMeasure())
          {
            if (measureDimension==null)
            {
              // The synthetic dimension is created on the first measure found and uses edge -1.
              // Because that edge is not 1, getMemberList creates its list.
              measureDimension = new TableDimensionMetadata(gridView, MEASURE_ID, 0, STOPLIGHT_ITEMS_EDGE, 0);
              measureDimension.setMeasure(true);
              measureList = measureDimension.getMemberList();
            }
            if (measureList!=null)
              measureList.add(new Object[]{ dimData.getDimID(), dimData.getDimLabel(), 
                dimData.getLayerDatatype() });
          }
        }
      }
    }
    return measureDimension;
  }
  
  /**
   * Construct a list of a dimension's member information given a detail view,
   * a dimension label or ID, and dimension layer and axis. Edge 1 has no
   * member list; other edges use the superclass's getDimensionMemberList method.
   * @param gridView the Table object
   * @param dimID the dimension ID
   * @param axis the axis
   * @param layer the dimension layer
   * @return the dimension member list
   */
  public static List getTableDimensionMemberList(GridViewCommon gridView, String dimID, int axis, int layer)
  {
    // Edge 1 never has a member list. Every other axis uses the superclass lookup.
    if (axis == 1)
    {
      return null;
    }
    else if (axis == 0)
    {
      // let super do this one
      return DimensionMetadata.getDimensionMemberList(gridView, dimID, axis, layer);
    }
    else
    {
      // let super do this one
      return DimensionMetadata.getDimensionMemberList(gridView, dimID, axis, layer);
    }
  }
  
  /**
   * Construct a column dimension object from a view model to keep track of the
   * dimension's visual attributes and data. 
   * @param gridView the Table object
   * @param dimID the dimension ID
   * @param dimIndex the dimension index
   * @param edge the dimension edge
   * @param layer the dimension layer
   */
  public TableDimensionMetadata(GridViewCommon gridView, String dimID, int dimIndex,
                                int edge, int layer)
  {
    super(gridView, dimID, dimIndex, edge, layer);
    
    // The synthetic measure dimension gets a fixed label instead of a lookup.
    if (MEASURE_ID.equals(dimID))
      m_dimLabel = MEASURE_LABEL;
    else getDimLabel(); // let super do this one
  }
  
  
  /**
   * Get the column dimension's member list using the unique IDs and labels
   * corresponding to each of its columns/members. A dimension on edge 1 has
   * no member list.
   * @return the dimension's member list
   */
  public List getMemberList()
  {
    // The list is created lazily on first request. On edge 1 this always returns null.
    if((m_memberList==null)&&(m_edge != 1))
      m_memberList = new ArrayList();
    return m_memberList;
  }
  
  /**
   * Get the member ID at the specified member depth in the hierarchy. If the 
   * dimension is on edge 1, then there are no metadata for any members. 
   * @param memberIndex the member index
   * @return the member ID, or null if there is no metadata
   */
  public String getMemberID(int memberIndex)
  {
    // The overrides below give edge 1 fixed empty answers: null, 0 or -1. The superclass is never
    // consulted for that edge.
    if (m_edge == 1)
      return null;
    else return super.getMemberID(memberIndex);
  }
  
  /**
   * Get the member ID corresponding to the specified member or column
   * label. If the dimension is on edge 1, then there are no metadata for
   * any members.
   * @param memberLabel the member label
   * @return the member ID, or null if there is no metadata
   */  
  public String getMemberID(String memberLabel)
  {
    if (m_edge == 1)
      return null;
    else return super.getMemberID(memberLabel);
  }
  
  /**
   * Get the number of member levels in the dimension's column dimension
   * hierarchy. If the dimension is on edge 1, then the column dimension
   * member count is 0.
   * @return the member count
   */
  public int getMemberCount()
  {
    if (m_edge == 1)
      return 0;
    else return super.getMemberCount();
  }
  
  /**
   * Get the index corresponding to the specified member ID. If the dimension
   * is on edge 1, the column dimension member index is -1.
   * @param memberID the member ID
   * @return -1, or the index corresponding to the member ID
   */  
  public int getMemberIndex(String memberID)
  {
    if (m_edge == 1)
      return -1;
    else return super.getMemberIndex(memberID);
  }
  
  /**
   * Get the member label at the specified member depth in the hierarchy. If
   * the dimension is on edge 1, null is returned.
   * @param memberDepth the member depth 
   * @return the member label, or null
   */
  public String getMemberLabel(int memberDepth)
  {
    if (m_edge == 1)
      return null;
    else return super.getMemberLabel(memberDepth);
  }
  
  /**
   * Get the member label corresponding to the specified member ID. If the
   * dimension is on edge 1, null is returned.
   * @param id the member ID.
   * @return null, or the label corresponding to the member ID
   */
  public String getMemberLabel(String id)
  {
    if (m_edge == 1)
      return null;
    else return super.getMemberLabel(id);
  }
  
  /**
   * Get the index of the specified member label. If the dimension is on
   * edge 1, the index is -1.
   * @param label the member label 
   * @return -1, or the index of the member label
   */
  public int getMemberLabelIndex(String label)
  {
    if (m_edge == 1)
      return -1;
    else return super.getMemberLabelIndex(label);
  }
  
  /**
   * Get all the member labels for the member depth. If the dimension
   * is on edge 1, then no labels exist.
   * @return the member labels, or null
   */
  public List getMemberLabels()
  {
    if (m_edge == 1)
      return null;
    else return super.getMemberLabels();
  }
  
  /**
   * Get the datatype of the members. Used to get the symbol datatype as well.
   * Use the canonical datatypes if a datatype is defined for the dimension;
   * otherwise use the member metadata's getMemberDatatype method.
   * @param memberDepth the member depth
   * @return the datatype of the members
   */
  public String getMemberDatatype(int memberDepth)
  {
    // A layer datatype, taken from the first member, takes precedence over the per-depth lookup.
    return m_datatype!=null?
      toSimpleDatatype(m_datatype):super.getMemberDatatype(memberDepth);
  }
  
  /**
   * Get the dimension's datatype string. The datatype object is defined as the
   * first member's (the first column's) datatype.
   * @return the dimension's datatype
   */
  protected String getLayerDatatype()
  {
    return m_datatype;
  }
  
  /**
   * Set the dimension datatype.
   * @param datatype the dimension datatype
   */
  protected void setLayerDatatype(String datatype)
  {
    // Stored values are always in simplified form. Later comparisons such as "Double" rely on
    // this.
    m_datatype = toSimpleDatatype(datatype);
  }
    
  // variables
  protected String m_datatype;
  
  // constants
  protected final static int STOPLIGHT_ITEMS_EDGE = -1;

  /**
   * This ID marks the synthetic measure dimension. A real dimension with this name would receive
   * the fixed label too.
   */
  protected final static String MEASURE_ID = "MEASURE";
  protected final static String MEASURE_LABEL = "Item";
}
