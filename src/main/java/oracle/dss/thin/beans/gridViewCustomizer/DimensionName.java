/*
 * Supplies the dimension column of a conditions table. The column header comes from the
 * "fm_Dimension" resource, and each row shows, as instruction text, the dimension label of the
 * ConditionElement at that row's index.
 */
package oracle.dss.thin.beans.gridViewCustomizer;

import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.TextNode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.dss.gridView.ConditionElement;
import oracle.dss.thin.beans.BaseThinBeanUI;

/**
 * The selections column of the dimension's label.
 */
public class DimensionName extends BaseThinBeanUI implements ColumnAccess
{
  public DimensionName()
  {
    setThinBeanName("dn");
  }

  public void setEditable(boolean editable)
  {
    m_editable = editable;
  }

  public ColumnBean getColumnBean(RenderingContext context)
  {
    ColumnBean column = new ColumnBean();
    column.setColumnHeader(new TextNode(getResourceString("fm_Dimension")));
    StyledTextBean text = new StyledTextBean("OraInstructionText");
    // The text reads the value that setRowData stores under KEY, so both must use the same key.
    text.setTextBinding(KEY);
    column.addIndexedChild(text);
    return column;
  }

  public void setRowData(RenderingContext context, DictionaryData row, String formName, String origin,
                         String source, String imageBase, List conditions, int index, int count)
  {
    // The list must hold ConditionElement items. Only the label is stored; the other interface
    // arguments are not needed for this column.
    row.put(KEY, ((ConditionElement)conditions.get(index)).getDimensionLabel());
  }

  protected boolean m_editable = true;
  private static final String KEY = "dimName";
}
