/*
 * A UIX web bean with the local name "selectionsSection" in the bibeans namespace. It carries a
 * SelectionsSection, or a bound value that resolves to one, under one attribute key for its
 * renderer to read.
 */
package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

public class SelectionsSectionBean extends BaseWebBean
{
  public SelectionsSectionBean()
  {
    super("http://xmlns.oracle.com/bibeans", "selectionsSection", null);
  }

  public SelectionsSectionBean(Object selections)
  {
    super("http://xmlns.oracle.com/bibeans", "selectionsSection", null);
    // This constructor accepts any object, unlike the typed setter below.
    setAttributeValue(SELECTIONS_SECTION_ATTR, selections);
  }
  
  public final void setSelectionsSection(SelectionsSection sels)
  {
    setAttributeValue(SELECTIONS_SECTION_ATTR, sels);
  }
  
  public final Object getSelectionsSection()
  {
    return getAttributeValue(SELECTIONS_SECTION_ATTR);
  }

  public final void setSelectionsSection(BoundValue bValue)
  {
    setAttributeValue(SELECTIONS_SECTION_ATTR, bValue);
  }

  public static final AttributeKey SELECTIONS_SECTION_ATTR = BIConstants.SELECTIONS_SECTION_ATTR;
}
