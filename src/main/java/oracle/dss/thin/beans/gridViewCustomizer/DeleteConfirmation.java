package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.BasePageThinBeanUI;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;

/**
 * Asks whether to delete a format of the list that opened it; OK (bi_applyFormat) deletes it,
 * Cancel (bi_cancel) keeps it. Either goes back to the list.
 */
public class DeleteConfirmation extends BasePageThinBeanUI
{
  public DeleteConfirmation()
  {
    setThinBeanName("del");
  }

  /** The format asked about, at index of the list; -1 stands for all of them. */
  void setFormat(String name, int index)
  {
    m_formatName = name;
    m_index = index;
  }

  public String getFormatName()
  {
    return m_formatName;
  }

  public int handleComponentEvent(QueryParameterProvider provider) throws ThinException
  {
    String event = provider.getQueryParameter("event");
    if ("bi_applyFormat".equals(event) && getParentThinBean() instanceof BaseFormats)
      ((BaseFormats)getParentThinBean()).deleteFormat(m_index);
    if (("bi_applyFormat".equals(event) || "bi_cancel".equals(event)) && getParentThinBean() != null)
      getParentThinBean().setChildDialog(null);
    return 0;
  }

  public String[] getPageButtonEvents()
  {
    return new String[] {"bi_applyFormat", "bi_cancel"};
  }

  public String getPageButtonEventLabel(String event)
  {
    return getResourceString("bi_cancel".equals(event) ? "cancel" : "thinOK");
  }

  public String getSubmitFormFunction(RenderingContext context, String formName)
  {
    return BaseFormatSection.submitFunction(context, formName, getEventSource(), getEventOrigin());
  }

  public UINode getContentUINode(RenderingContext context)
  {
    return new DeleteConfirmationBean(this);
  }

  protected String m_formatName;
  protected int m_index;
}
