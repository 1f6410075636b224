package oracle.dss.thin.beans.gridViewCustomizer;

import java.util.ArrayList;
import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.gridView.ConditionElement;
import oracle.dss.gridView.DimensionMetadata;
import oracle.dss.gridView.UIFormat;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.wrapper.ThinChoice;

/**
 * Chooses the members of a dimension a format applies to: any member (radio value "1") or the
 * members moved to the trailing list of the shuttle ("0"). With a dimension choice the dimension
 * is picked here (event bi_Redraw), else it is the one set by index. The choice is written into
 * the dimension's condition of the format being edited as the input comes.
 */
public class MembersSection extends BaseFormatSection
{
  public MembersSection()
  {
    this(false);
  }

  public MembersSection(boolean dimensionChoice)
  {
    setThinBeanName("ms");
    if (dimensionChoice)
    {
      m_dimensionObj = new ThinChoice("dim", this);
      addChild(m_dimensionObj);
    }
  }

  public ThinChoice getDimensionObj()
  {
    return m_dimensionObj;
  }

  /** The index of the dimension in the condition list. */
  public void setDimensionIndex(int index)
  {
    m_dimIndex = index;
  }

  public void setUIFormat(UIFormat format)
  {
    if (m_dimensionObj == null)
      return;
    for (int i = m_dimensionObj.getOptionCount() - 1; i >= 0; i--)
      m_dimensionObj.removeOption(i);
    List conditions = getFormatCustomizerContext().getConditionList();
    for (int i = 0; i < conditions.size(); i++)
      m_dimensionObj.addRawOption(((ConditionElement)conditions.get(i)).getDimensionLabel(), Integer.toString(i));
    m_dimensionObj.init();
    m_dimIndex = 0;
    m_dimensionObj.setSelectedIndex(0);
  }

  public ConditionElement getConditionElement()
  {
    List conditions = getFormatCustomizerContext().getConditionList();
    if (m_dimensionObj != null && m_dimensionObj.getSelectedIndex() >= 0)
      m_dimIndex = m_dimensionObj.getSelectedIndex();
    return conditions == null || m_dimIndex >= conditions.size() ? new ConditionElement()
      : (ConditionElement)conditions.get(m_dimIndex);
  }

  /** True unless the selected members were asked for (radio "0") or some are chosen. */
  public boolean isAnySelected()
  {
    return !getConditionElement().isSelected() && getConditionElement().getData().isEmpty();
  }

  protected void processComponentInput(QueryParameterProvider provider) throws ThinException
  {
    ConditionElement ce = getConditionElement();
    String any = provider.getQueryParameter(getRadioButtonParameterName());
    String[] chosen = provider.getQueryParameterValues(getShuttleParameterName());
    DimensionMetadata meta = ce.getMetadata();
    if (any == null || meta == null)
      return;
    ce.setData(null);
    for (int i = 0; "0".equals(any) && chosen != null && i < chosen.length; i++)
    {
      String id = meta.getMemberID(chosen[i]);
      ce.getData().addElement(id == null ? chosen[i] : id);
    }
    ce.setType(0);
    ce.setSelected("0".equals(any));
  }

  public List getAvailableItems()
  {
    List items = new ArrayList();
    ConditionElement ce = getConditionElement();
    if (ce.getMetadata() != null)
      items.addAll(ce.getMetadata().getMemberLabels());
    items.removeAll(getSelectedItems());
    return items;
  }

  public List getSelectedItems()
  {
    return getConditionElement().getSelectedMemberLabelList();
  }

  public String[] getPartialTargets(RenderingContext context)
  {
    return new String[] {getSelectMembersSectionName()};
  }

  public String getSelectMembersSectionName()
  {
    return getEventOrigin() + "sms";
  }

  public String getApplyFormatParameterName()
  {
    return getEventOrigin() + "af";
  }

  public String getRadioButtonParameterName()
  {
    return getEventOrigin() + "rb";
  }

  public String getShuttleParameterName()
  {
    return getEventOrigin() + "sh";
  }

  public UINode getContentUINode(RenderingContext context)
  {
    if (m_UINode == null)
      m_UINode = new MembersSectionBean(this);
    return m_UINode;
  }

  protected UINode m_UINode;
  protected ThinChoice m_dimensionObj;
  protected int m_dimIndex;
}
