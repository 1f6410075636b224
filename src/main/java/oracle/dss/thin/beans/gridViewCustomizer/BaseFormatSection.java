package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.dss.gridView.UIFormat;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataViewCustomizer.FormatContainer;
import oracle.dss.thin.beans.gridView.ThinGridView;

/**
 * The base of the sections of the format pages. The context, the format being edited, the apply
 * event and the reset are handed on to the child sections and pages.
 */
public abstract class BaseFormatSection extends FormatContainer implements FormatSection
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

  /** Shows the format in the child sections. */
  public void setUIFormat(UIFormat format)
  {
    for (int i = 0; i < getChildCount(); i++)
      if (getChild(i) instanceof BaseFormatSection)
        ((BaseFormatSection)getChild(i)).setUIFormat(format);
  }

  /** The title set, or null. */
  public String getTitle()
  {
    return m_title;
  }

  /** The description set, or null. */
  public String getDescription()
  {
    return m_description;
  }

  /** Writes the input of the visible child sections into the format. */
  public int handleApplyEvent(QueryParameterProvider provider) throws ThinException
  {
    for (int i = 0; i < getChildCount(); i++)
    {
      ChildThinBeanUI child = getChild(i);
      if (child instanceof BaseFormatSection && ((BaseFormatSection)child).isVisible())
        ((BaseFormatSection)child).handleApplyEvent(provider);
    }
    return 0;
  }

  /** An event of the section (such as a redraw) is handled by showing the page again. */
  public int handleComponentEvent(QueryParameterProvider provider) throws ThinException
  {
    return 0;
  }

  public void resetComponent()
  {
    setChildDialog(null);
    for (int i = 0; i < getChildCount(); i++)
      if (getChild(i) instanceof BaseFormatSection)
        ((BaseFormatSection)getChild(i)).resetComponent();
  }

  protected void populateComponentMessageData(RenderingContext context, BIMessageData data)
  {
  }

  /** A script function, bi_submit plus the event origin, that posts an event to the section. */
  public String getSubmitFormFunction(RenderingContext context, String formName)
  {
    return submitFunction(context, formName, getEventSource(), getEventOrigin());
  }

  static String submitFunction(RenderingContext context, String formName, String source, String origin)
  {
    return "function bi_submit" + origin + "(event){"
      + CaboUtils.getSubmitValidateFormScript(context, false, formName, source, origin, null, "EVENT", null, null)
                 .replace("'EVENT'", "event") + "}";
  }

  protected FormatCustomizerContext m_context;
  protected String m_title;
  protected String m_description;
}
