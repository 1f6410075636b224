package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

/**
 * The selections of a cell format in a crosstab, with its value condition above them.
 */
public class ExceptionSection extends SelectionsSection
{
  public ExceptionSection()
  {
    m_condition = new ConditionSection();
    addChild(m_condition);
  }

  public String getMeasureParameterName(int index)
  {
    return super.getMeasureParameterName(index);
  }

  public boolean isValid()
  {
    return m_condition.isValid();
  }

  public UINode getConditionNode(RenderingContext context)
  {
    return m_condition.getContentUINode(context);
  }

  protected ConditionSection m_condition;
}
