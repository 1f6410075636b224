/*
 * Decides which of the format's conditions are marked selected and reads the section's posted
 * radio and shuttle values back into those marks. All of its state lives in the condition list of
 * the format customizer context, which processComponentInput writes and items reads.
 * getAvailableItems and getSelectedItems split that list by the selected flag, and isAllSelected
 * treats an empty selection as all. The parameter and section names are built from the event
 * origin, so input is only read back when the request uses the same origin the page was rendered
 * with.
 */
package oracle.dss.thin.beans.gridViewCustomizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.gridView.ConditionElement;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;

/**
 * The columns of a table a format applies to: all of them (radio value "1", event bi_selColumns)
 * or the columns moved to the trailing list of the shuttle ("0"), marked selected in the
 * format's conditions.
 */
public class TableSelectionsSection extends BaseFormatSection
{
  public TableSelectionsSection()
  {
    setThinBeanName("tss");
  }

  public String getTitle()
  {
    return m_title == null ? getResourceString("fm_SelectionsTitle") : m_title;
  }

  public String getDescription()
  {
    return m_description == null ? getResourceString("fm_SelectionsDescription") : m_description;
  }

  public boolean isStoplightFormat()
  {
    // Stoplight is decided only by the format's group being 5.
    return getFormatCustomizerContext().getUIFormat().getGroup() == 5;
  }

  public boolean isAllSelected()
  {
    // No marked condition means every column; for example, a post with radio value "1" clears
    // every mark, so this then returns true.
    return getSelectedItems().isEmpty();
  }

  protected void processComponentInput(QueryParameterProvider provider) throws ThinException
  {
    String all = provider.getQueryParameter(getRadioButtonParameterName());
    // With no radio value the section was not posted, so the marks are left as they were.
    if (all == null)
      return;
    String[] chosen = provider.getQueryParameterValues(getShuttleParameterName());
    // An empty shuttle gives an empty list, which unmarks every condition.
    List ids = chosen == null ? new ArrayList() : Arrays.asList(chosen);
    List conditions = getFormatCustomizerContext().getConditionList();
    for (int i = 0; i < conditions.size(); i++)
    {
      ConditionElement ce = (ConditionElement)conditions.get(i);
      // For example, radio "0" with shuttle values ["A"] marks only the condition whose dimension
      // is "A"; radio "1" unmarks all, whatever the shuttle holds.
      ce.setSelected("0".equals(all) && ids.contains(ce.getDimension()));
    }
  }

  public List getAvailableItems()
  {
    return items(false);
  }

  public List getSelectedItems()
  {
    return items(true);
  }

  private List items(boolean selected)
  {
    List items = new ArrayList();
    List conditions = getFormatCustomizerContext().getConditionList();
    // A null condition list yields an empty list rather than failing.
    for (int i = 0; conditions != null && i < conditions.size(); i++)
      if (((ConditionElement)conditions.get(i)).isSelected() == selected)
        items.add(conditions.get(i));
    return items;
  }

  public String[] getPartialTargets(RenderingContext context)
  {
    return new String[] {getSelectionsSectionName()};
  }

  public String getSelectionsSectionName()
  {
    // For an origin "x" this gives "xss"; the other names add "af", "rb" and "sh" the same way.
    return getEventOrigin() + "ss";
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
      m_UINode = new TableSelectionsSectionBean(this);
    return m_UINode;
  }

  protected UINode m_UINode;
}
