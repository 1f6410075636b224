package oracle.dss.thin.beans.wizard;

import oracle.cabo.ui.RenderingContext;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinBeanDialog;
import oracle.dss.thin.beans.ThinException;

/**
 * The base of the wizard pages, which can also be shown alone as a dialog: a title (and the
 * shorter title of the wizard's train of steps) and a description.
 */
public class BaseWizardPage extends ThinBeanDialog implements WizardPage
{
  /** The title set, or null. */
  public String getTitle()
  {
    return m_title;
  }

  public void setTitle(String title)
  {
    m_title = title;
  }

  /** The title of the page's step in the wizard's train, or null. */
  public String getTrainTitle()
  {
    return m_trainTitle;
  }

  /** The description set, or null. */
  public String getDescription()
  {
    return m_description;
  }

  public void setDescription(String description)
  {
    m_description = description;
  }

  protected String getComponentPageTitle(RenderingContext context)
  {
    return getTitle();
  }

  protected String getPageStatusText()
  {
    return getDescription();
  }

  public boolean validateNext(QueryParameterProvider provider) throws ThinException
  {
    return true;
  }

  public boolean validatePrevious(QueryParameterProvider provider) throws ThinException
  {
    return true;
  }

  private String m_title;
  private String m_trainTitle;
  private String m_description;
}
