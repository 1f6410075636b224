/*
 * A Cabo web bean for the element selectMembersPage in the bibeans namespace; its constructor
 * stores the page it renders under the attribute key biSelectMembersPage.
 */
package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;

/**
 * The bean of a SelectMembersPage, element "selectMembersPage".
 */
public class SelectMembersPageBean extends BaseWebBean
{
  public SelectMembersPageBean(Object section)
  {
    super("http://xmlns.oracle.com/bibeans", "selectMembersPage", null);
    setAttributeValue(SELECTMEMBERS_PAGE_ATTR, section);
  }

  public static final AttributeKey SELECTMEMBERS_PAGE_ATTR = AttributeKey.getAttributeKey("biSelectMembersPage");
}
