package oracle.dss.thin.beans.tools;

import java.util.Locale;

import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;

/**
 * A tool of the view toolbar: it works on the toolbar's view, is shown or hidden by the toolbar,
 * handles the events addressed to it and tells its listeners of what it leaves to them.
 */
public interface ViewTool
{
  public void setView(ThinDataviewCommon view);

  public void addViewToolListener(ViewToolListener listener);

  public void removeViewToolListener(ViewToolListener listener);

  /** The name of the toolbar that holds the tool, or null once it is removed. */
  public void setToolbarName(String toolbarName);

  public boolean isVisible();

  public void setVisible(boolean visible);

  public String getThinBeanName();

  /** Handles an event for the tool: 0 when handled, 1 when not. */
  public int handleEvent(QueryParameterProvider provider) throws ThinException;

  public void setLocale(Locale locale);
}
