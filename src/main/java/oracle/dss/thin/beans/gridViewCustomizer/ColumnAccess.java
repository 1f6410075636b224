package oracle.dss.thin.beans.gridViewCustomizer;

import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.data.DictionaryData;

/**
 * A column of a format table (the format lists, the selections, the thresholds): its column
 * bean, and the values it puts in the row of each item of the list.
 */
public interface ColumnAccess
{
  public ColumnBean getColumnBean(RenderingContext context);

  /** Puts the values of the item at index of the list (of count items) into the row. */
  public void setRowData(RenderingContext context, DictionaryData row, String formName,
                         String eventOrigin, String eventSource, String imageBase, List list,
                         int index, int count);
}
