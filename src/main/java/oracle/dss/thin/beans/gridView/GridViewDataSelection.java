/*
 * Describes a rectangular grid selection by start and end column and row indexes, where a negative
 * start leaves that axis unconstrained. The query methods classify the selection as the whole
 * databody, a row range, a column range or a cell range. The ComponentInfo methods expand it into
 * one DataComponentInfo, RowComponentInfo or ColumnComponentInfo for each covered position.
 */
package oracle.dss.thin.beans.gridView;

import oracle.dss.util.ColumnComponentInfo;
import oracle.dss.util.ComponentInfo;
import oracle.dss.util.DataComponentInfo;
import oracle.dss.util.RowComponentInfo;

public class GridViewDataSelection {

  /**
   * An end index below its start is raised to the start, so (2,5,0,1) becomes column 2 to 2 and
   * row 5 to 5, a single cell.
   */
  public GridViewDataSelection (int startCol, int startRow, int endCol, int endRow) {
      m_startCol = startCol;
      m_startRow = startRow;
      m_endCol = endCol;
      m_endRow = endRow;

      if (m_endCol < m_startCol)
          m_endCol = m_startCol;

      if (m_endRow < m_startRow)
          m_endRow = m_startRow;
  }

  public GridViewDataSelection () {
      m_startCol = -1;
      m_startRow = -1;
      m_endCol = -1;
      m_endRow = -1;
  }

  /**
   * This is true only when both starts equal -1; other negative pairs, such as -2 and -2, match
   * none of the four queries.
   */
  public boolean isDatabodySelected () {
      return (m_startCol == -1) && (m_startRow == -1);
  }

  public boolean isRowRangeSelected () {
      return (m_startRow >= 0) && (m_startCol < 0);
  }

  public boolean isColumnRangeSelected () {
      return (m_startCol >= 0) && (m_startRow < 0);
  }

  public boolean isCellRangeSelected () {
      return (m_startCol >= 0) && (m_startRow >= 0);
  }

  public int getStartColumn () {
      return m_startCol;
  }

  public int getStartRow () {
      return m_startRow;
  }

  public int getEndRow () {
      return m_endRow;
  }

  public int getEndColumn () {
      return m_endCol;
  }

  public ComponentInfo getFirstComponentInfo () {

    ComponentInfo ret = null;
    
    if ((m_startRow >= 0) && (m_startCol >= 0)) {
        ret = new DataComponentInfo(m_startRow, m_startCol);
    } else if (m_startRow >= 0) {
        ret = new RowComponentInfo(m_startRow);
    } else if (m_startCol >= 0) {
        ret = new ColumnComponentInfo(m_startCol);
    }
    return ret;
  }
  
   /**
    * Returns null when neither start is non-negative, as with the default databody selection.
    */
   public ComponentInfo[] getComponentInfos () {

    ComponentInfo[] ret = null;
    
    if ((m_startRow >= 0) && (m_startCol >= 0)) {
        int index = 0;
        // Cells are filled column by column: for columns 1 to 2 and rows 0 to 1 the array holds
        // (r0,c1), (r1,c1), (r0,c2), (r1,c2).
        ret = new ComponentInfo[(m_endCol - m_startCol + 1) * (m_endRow - m_startRow + 1)];
        for (int c = m_startCol; c <= m_endCol; c++) {
            for (int r = m_startRow; r <= m_endRow; r++) {
                ret[index++] = new DataComponentInfo (r, c); 
            }
        }
    } else if (m_startRow >= 0) {
        int index = 0;
        ret = new ComponentInfo[m_endRow - m_startRow + 1];
        for (int r = m_startRow; r <= m_endRow; r++) {
            ret[index++] = new RowComponentInfo(r);
        }
    } else if (m_startCol >= 0) {
        int index = 0;
        ret = new ComponentInfo[m_endCol - m_startCol + 1];
        for (int c = m_startCol; c <= m_endCol; c++) {
            ret[index++] = new ColumnComponentInfo(c);
        }
    }
    return ret;
  }

  private int m_startCol, m_startRow, m_endCol, m_endRow;
}
