/*
 * Wraps a MembersSection as a bibeans "membersSection" element, with the section stored under the
 * attribute key below for its renderer.
 */
package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;

/**
 * The bean of a MembersSection, element "membersSection".
 */
public class MembersSectionBean extends BaseWebBean
{
  public MembersSectionBean(Object section)
  {
    super("http://xmlns.oracle.com/bibeans", "membersSection", null);
    setAttributeValue(MEMBERS_SECTION_ATTR, section);
  }

  /**
   * The element's renderer gets the section back through this key.
   */
  public static final AttributeKey MEMBERS_SECTION_ATTR = AttributeKey.getAttributeKey("biMembersSection");
}
