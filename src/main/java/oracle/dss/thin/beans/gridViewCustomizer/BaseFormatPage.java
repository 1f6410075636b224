package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.dss.gridView.UIFormat;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.BaseThinBeanUI;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.PageThinBeanUI;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataViewCustomizer.FormatContainer;
import oracle.dss.thin.beans.gridView.ThinGridView;

/**
 * The base of the pages of the format customizer: sections (FormatSection children) that edit
 * the context's format, with the buttons OK (bi_applyFormat) and Cancel (bi_cancel). OK checks
 * the input, applies it and goes back: to the page that opened this one as a child dialog, or
 * out of the FormatCustomizer, which tells its listeners.
 */
public abstract class BaseFormatPage extends FormatContainer implements FormatPage
{
  public FormatCustomizerContext getFormatCustomizerContext()
  {
    return m_context;
  }

  public void setFormatCustomizerContext(FormatCustomizerContext context)
  {
    m_context = context;
    for (int i = 0; i < getChildCount(); i++)
    {
      ChildThinBeanUI child = getChild(i);
      if (child instanceof BaseFormatSection)
        ((BaseFormatSection)child).setFormatCustomizerContext(context);
      else if (child instanceof FormatPage)
        ((FormatPage)child).setFormatCustomizerContext(context);
    }
  }

  public ThinGridView getGridView()
  {
    return m_context == null ? null : m_context.getGridView();
  }

  /** Prepares the page when the customizer shows it. */
  public void init(QueryParameterProvider provider)
  {
  }

  /** Shows the format in the sections. */
  public void setUIFormat(UIFormat format)
  {
    for (int i = 0; i < getChildCount(); i++)
      if (getChild(i) instanceof BaseFormatSection)
        ((BaseFormatSection)getChild(i)).setUIFormat(format);
  }

  public String getTitle()
  {
    return m_title;
  }

  public String getDescription()
  {
    return m_description;
  }

  public String getLinkTitle()
  {
    return getTitle();
  }

  public String getLinkDestination(RenderingContext context, String formName)
  {
    return CaboUtils.getHRefSubmitFormScript(context, formName, null, null,
      new String[][] {{"source", getEventSource()}, {"bi_cPath", getEventOrigin()}, {"event", "bi_crumb"}});
  }

  /** A page gathers the messages of its sections itself, in populateComponentMessageData. */
  public void populateMessageData(RenderingContext context, BIMessageData data)
  {
    populateComponentMessageData(context, data);
  }

  protected void populateComponentMessageData(RenderingContext context, BIMessageData data)
  {
  }

  /** The dialog open from the page or from one of its sections. */
  public PageThinBeanUI getActiveChildDialog()
  {
    PageThinBeanUI dialog = super.getActiveChildDialog();
    for (int i = 0; dialog == null && i < getChildCount(); i++)
      if (getChild(i) instanceof BaseFormatSection)
        dialog = ((BaseFormatSection)getChild(i)).getActiveChildDialog();
    return dialog;
  }

  public void resetComponent()
  {
    setChildDialog(null);
    for (int i = 0; i < getChildCount(); i++)
      if (getChild(i) instanceof BaseFormatSection)
        ((BaseFormatSection)getChild(i)).resetComponent();
  }

  /** OK applies valid input, Cancel goes back, bi_crumb closes the dialogs open over the page. */
  public int handleComponentEvent(QueryParameterProvider provider) throws ThinException
  {
    String event = provider.getQueryParameter("event");
    if ("bi_applyFormat".equals(event))
    {
      if (!isValid())
      {
        m_displayError = true;
        return 0;
      }
      return handleApplyEvent(provider);
    }
    if ("bi_cancel".equals(event))
      return backtoParent(provider, 1);
    if ("bi_crumb".equals(event))
    {
      closeDialogs(this);
      return 0;
    }
    return 0;
  }

  private void closeDialogs(BaseThinBeanUI bean)
  {
    if (bean.getChildDialog() != null)
    {
      m_context.removeBreadCrumb(bean.getChildDialog());
      if (bean.getChildDialog() instanceof BaseThinBeanUI)
        closeDialogs((BaseThinBeanUI)bean.getChildDialog());
      bean.setChildDialog(null);
    }
    for (int i = 0; i < bean.getChildCount(); i++)
      if (bean.getChild(i) instanceof BaseFormatSection)
        closeDialogs((BaseThinBeanUI)bean.getChild(i));
  }

  /** Applies the input of the visible sections and goes back. */
  public int handleApplyEvent(QueryParameterProvider provider) throws ThinException
  {
    for (int i = 0; i < getChildCount(); i++)
    {
      ChildThinBeanUI child = getChild(i);
      if (child instanceof FormatSection && ((FormatSection)child).isVisible())
        ((FormatSection)child).handleApplyEvent(provider);
    }
    return backtoParent(provider, 0);
  }

  /**
   * Closes the page where it is a child dialog, else ends the FormatCustomizer with the dialog
   * event type (0 apply, 1 cancel).
   */
  public int backtoParent(QueryParameterProvider provider, int type)
  {
    m_displayError = false;
    ChildThinBeanUI parent = getParentThinBean();
    if (m_context != null)
      m_context.removeBreadCrumb(this);
    if (parent != null && parent.getChildDialog() == this)
      parent.setChildDialog(null);
    else if (parent instanceof FormatCustomizer)
      ((FormatCustomizer)parent).fireDialogEvent(provider, type);
    return 0;
  }

  public String[] getPageButtonEvents()
  {
    return new String[] {"bi_applyFormat", "bi_cancel"};
  }

  public String getPageButtonEventLabel(String event)
  {
    if ("bi_applyFormat".equals(event))
      return getResourceString("thinOK");
    return "bi_cancel".equals(event) ? getResourceString("cancel") : null;
  }

  public String getPageButtonEventShortDesc(String event)
  {
    if ("bi_applyFormat".equals(event))
      return getResourceString("thinOKDesc");
    return "bi_cancel".equals(event) ? getResourceString("cancelDesc") : null;
  }

  /** A script function, bi_submit plus the event origin, that posts an event to the page. */
  public String getSubmitFormFunction(RenderingContext context, String formName)
  {
    return BaseFormatSection.submitFunction(context, formName, getEventSource(), getEventOrigin());
  }

  protected FormatCustomizerContext m_context;
  protected String m_title;
  protected String m_description;
  /** Set when OK found invalid input: the page then shows its messages. */
  protected boolean m_displayError;
}
