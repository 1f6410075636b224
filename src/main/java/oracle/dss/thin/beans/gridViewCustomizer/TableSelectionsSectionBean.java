/*
 * A Cabo web bean for the element tableSelections in the bibeans namespace; its constructor stores
 * the selections section it renders under the attribute key biTableSelectionsSection.
 */
package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;

/**
 * The bean of a TableSelectionsSection, element "tableSelections".
 */
public class TableSelectionsSectionBean extends BaseWebBean
{
  public TableSelectionsSectionBean(Object section)
  {
    super("http://xmlns.oracle.com/bibeans", "tableSelections", null);
    setAttributeValue(SELECTIONS_SECTION_ATTR, section);
  }

  public static final AttributeKey SELECTIONS_SECTION_ATTR = AttributeKey.getAttributeKey("biTableSelectionsSection");
}
