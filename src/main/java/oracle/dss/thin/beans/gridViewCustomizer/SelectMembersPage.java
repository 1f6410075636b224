package oracle.dss.thin.beans.gridViewCustomizer;

import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;

/**
 * The page, opened from the selections, that chooses the members of one dimension of the format
 * being edited; OK goes back to the format's page.
 */
public class SelectMembersPage extends BaseFormatPage
{
  public SelectMembersPage()
  {
    setThinBeanName("smp");
    m_members = new MembersSection();
    addChild(m_members);
  }

  public MembersSection getMembersSection()
  {
    return m_members;
  }

  public void setDialogFlag(boolean flag)
  {
    m_dialogFlag = flag;
  }

  /** Chooses the members of the dimension at index of the condition list. */
  public void initEdit(List formats, int index)
  {
    m_members.setDimensionIndex(index);
  }

  public String getTitle()
  {
    return m_title == null ? getResourceString("fm_MembersSectionTitle") : m_title;
  }

  public UINode getContentUINode(RenderingContext context)
  {
    if (m_UINode == null)
      m_UINode = new SelectMembersPageBean(this);
    return m_UINode;
  }

  protected UINode m_UINode;
  protected MembersSection m_members;
  protected boolean m_dialogFlag;
}
