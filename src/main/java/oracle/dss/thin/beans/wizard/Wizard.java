package oracle.dss.thin.beans.wizard;

import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.DialogEvent;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinBeanDialog;
import oracle.dss.thin.beans.ThinException;

/**
 * A dialog of pages (its children) shown one at a time. The events "bi_next" and "bi_back" move
 * between them once the current page takes its input, "bi_finish" ends the wizard (finished(),
 * then a DialogEvent 0) and "bi_cancel" cancels it (DialogEvent 1). Other events go to the
 * current page.
 */
public class Wizard extends ThinBeanDialog
{
  public static final String NEXT_EVENT = "bi_next";
  public static final String BACK_EVENT = "bi_back";
  public static final String FINISH_EVENT = "bi_finish";
  public static final String CANCEL_EVENT = "bi_cancel";

  public int getCurrentPageIndex()
  {
    return m_currentPageIndex;
  }

  public void setCurrentPageIndex(int index)
  {
    m_currentPageIndex = index;
  }

  /** The page shown, or null when the index is outside the pages. */
  public ChildThinBeanUI getCurrentPage()
  {
    if (m_currentPageIndex < 0 || m_currentPageIndex >= getChildCount())
      return null;
    return getChild(m_currentPageIndex);
  }

  /** Only the page shown was on the submitted form. */
  public void processInput(QueryParameterProvider provider) throws ThinException
  {
    processComponentInput(provider);
    if (getCurrentPage() != null)
      getCurrentPage().processInput(provider);
  }

  public int handleComponentEvent(QueryParameterProvider provider) throws ThinException
  {
    String event = provider.getQueryParameter("event");
    ChildThinBeanUI page = getCurrentPage();
    if (NEXT_EVENT.equals(event))
    {
      if (m_currentPageIndex < getChildCount() - 1 && _validateNext(page, provider))
        m_currentPageIndex++;
      return 0;
    }
    if (BACK_EVENT.equals(event))
    {
      if (m_currentPageIndex > 0
          && (!(page instanceof WizardPage) || ((WizardPage)page).validatePrevious(provider)))
        m_currentPageIndex--;
      return 0;
    }
    if (FINISH_EVENT.equals(event))
    {
      if (handleFinishEvent(provider) == 0)
      {
        setCanceled(false);
        finished();
        fireDialogEvent(new DialogEvent(this, DialogEvent.APPLY, provider));
      }
      return 0;
    }
    if (CANCEL_EVENT.equals(event))
    {
      setCanceled(true);
      fireDialogEvent(new DialogEvent(this, DialogEvent.CANCEL, provider));
      return 0;
    }
    return page == null ? 1 : page.handleComponentEvent(provider);
  }

  /** Takes the current page's input: 0 when the wizard can finish, 1 when the page refused it. */
  protected int handleFinishEvent(QueryParameterProvider provider) throws ThinException
  {
    return _validateNext(getCurrentPage(), provider) ? 0 : 1;
  }

  /** Called when the wizard ends with finish, before its DialogEvent. */
  public void finished()
  {
  }

  /** The title of the wizard when it edits an existing object. */
  protected String getDefaultEditModeTitle()
  {
    return null;
  }

  public String getTitle()
  {
    return getDefaultEditModeTitle();
  }

  private static boolean _validateNext(ChildThinBeanUI page, QueryParameterProvider provider)
    throws ThinException
  {
    return !(page instanceof WizardPage) || ((WizardPage)page).validateNext(provider);
  }

  private int m_currentPageIndex;
}
