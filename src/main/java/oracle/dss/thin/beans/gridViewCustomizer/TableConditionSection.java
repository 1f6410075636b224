package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.dss.thin.beans.wrapper.ThinChoice;

/**
 * The value condition of a cell format in a table: the column (item), the operator and the value.
 */
public class TableConditionSection extends ConditionSection
{
  public TableConditionSection()
  {
    setThinBeanName("tcond");
  }

  public ThinChoice getItemObj()
  {
    return getMeasureObj();
  }

  /** The script array itemVar: 1 where the item at that index takes an operator. */
  public String getVarDeclaration(RenderingContext context)
  {
    StringBuffer sb = new StringBuffer("var itemVar=[");
    for (int i = 0; i < getItemObj().getOptionCount(); i++)
      sb.append(i == 0 ? "1" : ",1");
    return sb.append("];").toString();
  }

  /** The condition's table, whose item and operator choices call the table's script handlers. */
  public TableBean createTable(RenderingContext context, String contextChars)
  {
    TableBean table = super.createTable(context, contextChars);
    String item = getItemObj().getName(context), op = getOperatorObj().getName(context),
      value = getValueObj().getName(context);
    ((ChoiceBean)getItemObj().getContentUINode(context)).setOnChange(
      "biItemOnChangeHandler(itemVar,'" + item + "','" + op + "','" + value + "');");
    ((ChoiceBean)getOperatorObj().getContentUINode(context)).setOnChange(
      "return biOperatorOnChangeHandler('" + op + "','" + value + "');");
    return table;
  }

  public UINode getContentUINode(RenderingContext context)
  {
    if (m_tableUINode == null)
      m_tableUINode = new TableConditionSectionBean(this);
    return m_tableUINode;
  }

  protected UINode m_tableUINode;
}
