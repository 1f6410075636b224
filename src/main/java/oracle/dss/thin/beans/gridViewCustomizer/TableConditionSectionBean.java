/*
 * A Cabo web bean for the element tableCondition in the bibeans namespace; its constructor stores
 * the condition section it renders under the attribute key biTableConditionSection.
 */
package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;

/**
 * The bean of a TableConditionSection, element "tableCondition".
 */
public class TableConditionSectionBean extends BaseWebBean
{
  public TableConditionSectionBean(Object section)
  {
    super("http://xmlns.oracle.com/bibeans", "tableCondition", null);
    setAttributeValue(TABLECONDITION_SECTION_ATTR, section);
  }

  public static final AttributeKey TABLECONDITION_SECTION_ATTR = AttributeKey.getAttributeKey("biTableConditionSection");
}
