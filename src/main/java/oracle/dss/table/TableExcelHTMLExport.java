package oracle.dss.table;

import oracle.dss.dataView.EdgeComponentHandle;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.gridView.CSSStyle;
import oracle.dss.gridView.GridViewExcelHTMLExport;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;
import oracle.dss.util.EdgeOutOfRangeException;
import oracle.dss.util.LayerOutOfRangeException;
import oracle.dss.util.SliceOutOfRangeException;
import oracle.dss.util.WaitData;

/**
 * TableExcelHTMLExport is a class that is utilized by the
 * Table
 * {@link oracle.dss.table.TableCommon#exportExcelHTML} method to carry out
 * the actual export processing.  It may be possible to extend this class
 * in order to customize export behavior.
 */
public class TableExcelHTMLExport extends GridViewExcelHTMLExport
{	
  /**
   * This is the constructor for this class.
   * @param table The {@link oracle.dss.table.TableCommon TableCommon} object
   *        to export.
   */
  public TableExcelHTMLExport(TableCommon table)
  {
    super(table);
    m_table = table;
  }

  /**
   * Sets whether to include group sort in export.  If true, omit
   * aggregate data points of Table groups not expanded or partial
   * data points of expanded groups.
   *<p>
   * The <em>data</em> parameter to the
   * {@link #exportData exportData} method is still expected to convey the
   * group sort information obtained using the
   * {@link #getGroupSortData getGroupSortData} method.
   * <p>
   * The default is false.
   * @param b true to omit aggregate and partial group data, false to
   *          export all data.
   */
  public void setGroupSortExported(boolean b)
  {
    // This takes effect in isDataSuppressed for cells whose group-sort value is 2 or 3.
    m_bGroupSortExported = b;
  }

  /**
   * Returns whether to include group sort in export.  If true,
   * aggregate data points of Table groups not expanded or partial
   * data points of expanded groups are omitted.
   * @return true to omit aggregate and partial group data, false to
   *         export all data.
   */
  public boolean isGroupSortExported()
  {
    return m_bGroupSortExported;
  }

  /**
   * This method influences whether the data value in the cell specified
   * by <em>col</em> and <em>row</em> will be exported or suppressed.  It
   * is only included for customization completeness.  The default
   * implementation examines if the data cell is a partial grouping
   * and makes the determination based on whether group sort export
   * was enabled.  The group sort information can be retrieved using
   * the {@link #getGroupSortData getGroupSortData} method.
   * @param col The column index of the data cell provided to the
   *        {@link #exportData exportData} method.
   * @param row The row index of the data cell provided to the
   *        {@link #exportData exportData} method.
   * @return true to suppress the data value, false to include the data
   *         value.
   */
  protected boolean isDataSuppressed(int col, int row)
  {
    if(isGroupSortExported())
    {
      // getGroupSortData returns 0 on any failure or unsupported case, so such cells are exported.
      int groupSortData = getGroupSortData(col, row);
      if((groupSortData == 2) ||
	(groupSortData == 3))
      {
	return true;
      }
    }

    return false;
  }

  /**
   * Returns the number of column header rows to output.
   * @return 1
   */
  protected int getColumnHeaderRowCount()
  {
    // One header row is written. Column headers read layer 0 of edge 0 only.
    return 1;
  }

  /**
   * Returns the number of row header columns to output.
   * @return 1
   */
  protected int getRowHeaderColumnCount()
  {
    // One header column is written. Row headers read layer 0 of edge 1 only.
    return 1;
  }

  /**
   * Outputs each column header cell of the specified row in the column
   * header range.
   * @param row The index of the column header to export.
   * @param startCol 0 or, where m_avoidRepeat is true, the row depth.
   *        Or, if showData is true, GridViewExcelHTMLExport.INDEX_SHOWDATA.
   * @param endCol The index of the last column header to export; i.e.
   *        the value returned by the DataAccess getSliceCount() method for
   *        the first edge minus 1.  Or, if showData is true,
   *        GridViewExcelHTMLExport.INDEX_SHOWDATA.
   */
  protected void exportColumnHeaderRow(int row, int startCol, int endCol)
    throws SliceOutOfRangeException, LayerOutOfRangeException,
           EdgeOutOfRangeException
  {
    DataAccess dataAccess = m_gridView.getModel().getDataAccess();

    // 2048 is only the starting capacity and grows as needed.
    StringBuffer rowSB = new StringBuffer(2048);

    for(int col=startCol; col<=endCol; col++)
    {
      rowSB.append("    <td");

      // Get the style class, append, and 
      // append the end quote.
      rowSB.append(" class=\"" +
		   getStyleClass("bibch") + "\"");

      Object metadata = null;
      // Get the member label metadata.
      String memberLabelType = m_gridView.getMemberMetadataLabelType(0);
      // An unsupported label type leaves metadata null. The cell is still written with its class
      // and any style, but with empty content.
      if(m_gridView.isMemberMetadataLabelTypeSupported(memberLabelType))
	metadata =
	  dataAccess.getMemberMetadata(0, col, 0, memberLabelType);
      ViewStyle initStyle =
        (ViewStyle)getClearColumnHeaderViewStyle();
      ViewStyle viewStyle = m_headerStyleMgr.getMetadataStyle(
	m_gridView, metadata, initStyle, 0, col, 0);
      // A style attribute is added only when the view style overrides something.
      if(viewStyle != null && viewStyle.isAnythingOverridden())
      {
	EdgeComponentHandle handle =
	  new EdgeComponentHandle(10,
	   "ColumnHeader", m_gridView, 0, col, 0);
	CSSStyle style = convertViewStyleToCSSStyle(viewStyle, handle);
	if(style != null)
	  rowSB.append(" style='" + style.toInlineString() + "'");
      }

      rowSB.append(">");

      // Write string for table cell contents and append.
      if(metadata != null)
      {
	String s = (String)metadata.toString();
	if(s != null)
	{
	  // The length limit applies to the filtered text, so truncation cuts the filtered form.
	  s = filterChars(s);
	  if(s.length() > GridViewExcelHTMLExport.getMaxCellContentLength())
	  {
	    s = s.substring(0, GridViewExcelHTMLExport.getMaxCellContentLength());
	    m_eh.log("maximum cell content length exceeded - truncating",
	      getClass().getName(), "exportColumnHeaderRow");
	  }

	  rowSB.append(s);
	}
      }

      rowSB.append("</td>\n");
    }

    // Output the row.
    out(rowSB.toString());
  }

  /**
   * Outputs each row header cell of the specified row in the row header
   * range.
   * @param row The index of the row header to export.
   * @param startRow 0 or, where m_avoidRepeat is true, the column depth.
   *        Or, if showData is true, GridViewExcelHTMLExport.INDEX_SHOWDATA.
   * @param endRow The index of the last row header to export; i.e. the
   *        value returned by the DataAccess getSliceCount() method for
   *        the second edge minus 1.  Or, if showData is true,
   *        GridViewExcelHTMLExport.INDEX_SHOWDATA.
   * @param rowHeaderColCount The number of columns to provided in the
   *        row header range.
   */
  protected void exportRowHeaderRow(int row, int startRow, int endRow,
    int rowHeaderColCount)
    throws SliceOutOfRangeException, LayerOutOfRangeException,
           EdgeOutOfRangeException
  {
    // Writes a single row header cell for the given row, using its layer-0 label.
    DataAccess dataAccess = m_gridView.getModel().getDataAccess();

    StringBuffer rowSB = new StringBuffer(2048);

    rowSB.append("    <td");

    // Get the style class, append, and 
    // append the end quote.
    rowSB.append(" class=\"" +
		 getStyleClass("bibrh") + "\"");

    Object metadata = null;
    // Get the member label metadata.
    String memberLabelType = m_gridView.getMemberMetadataLabelType(1);
    // An unsupported label type leaves metadata null. The cell is still written with its class and
    // any style, but with empty content.
    if(m_gridView.isMemberMetadataLabelTypeSupported(memberLabelType))
      metadata = dataAccess.getMemberMetadata(1, 0, row, memberLabelType);

    ViewStyle initStyle = (ViewStyle)getClearRowHeaderViewStyle();
    ViewStyle viewStyle = m_headerStyleMgr.getMetadataStyle(
      m_gridView, metadata, initStyle, 1, 0, row);
    // A style attribute is added only when the view style overrides something.
    if(viewStyle != null && viewStyle.isAnythingOverridden())
    {
      EdgeComponentHandle handle =
	new EdgeComponentHandle(11,
	 "RowHeader", m_gridView, 1, 0, row);
      CSSStyle style = convertViewStyleToCSSStyle(viewStyle, handle);
      if(style != null)
	rowSB.append(" style='" + style.toInlineString() + "'");
    }

    rowSB.append(">");

    // Write string for table cell contents and append.
    if(metadata != null)
    {
      String s = (String)metadata.toString();
      if(s != null)
      {
	// The length limit applies to the filtered text, so truncation cuts the filtered form.
	s = filterChars(s);
	if(s.length() > GridViewExcelHTMLExport.getMaxCellContentLength())
	{
	  s = s.substring(0, GridViewExcelHTMLExport.getMaxCellContentLength());
	  m_eh.log("maximum cell content length exceeded - truncating",
	    getClass().getName(), "exportRowHeaderRow");
	}

	rowSB.append(s);
      }
    }

    rowSB.append("</td>\n");

    // Output the row.
    out(rowSB.toString());
  }

  // Gets data for DataMap.DATA_GROUPSORT.
  protected int getGroupSortData(int column, int row)
  {
    // Returns 0 to 3. Any failure returns 0, meaning the cell is not suppressed.
    Object groupSort = null;
    if(m_table.isDataGroupsortSupported())
    {
      try { groupSort = m_gridView.getModel().getDataAccess().getValue(
        row, column, "dataGroupSort"); }
      catch(DataException e)
      {
        m_eh.log("could not get DataMap.DATA_GROUPSORT data",
            getClass().getName(), "getGroupSortData");
        return 0;
      }

      if(groupSort==null) {
        m_eh.log("DataMap.DATA_GROUPSORT value null",
          getClass().getName(), "getGroupSortData");
        return 0;
      }

      // Data that is still pending yields 0 without logging, unlike the error cases.
      if(groupSort instanceof WaitData) {
        return 0;
      }

      if (!(groupSort instanceof Integer)) {
        m_eh.log("non-Integer DataMap.DATA_GROUPSORT value",
          getClass().getName(), "getGroupSortData");
        return 0;
      }

      int groupSortVal = ((Integer)groupSort).intValue();
      // Values outside 0 to 3 are logged and treated as 0.
      if(groupSortVal < 0 ||
         groupSortVal > 3)
      {
        m_eh.log("DataMap.DATA_GROUPSORT value out of range",
          getClass().getName(), "getGroupSortData");
        return 0;
      }

      return groupSortVal;
    }

    // When the data group-sort map is unsupported, every cell yields 0, so none is suppressed.
    return 0;
  }

  private boolean m_bGroupSortExported = false;
}
