package oracle.dss.thin.beans.tools;

import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;

/**
 * The sort that a view sort tool hands its work to, chosen by what the view's data can sort:
 * it shows its own controls inside the tool and handles the tool's sort event.
 */
public interface SortToolAccess
{
  public void setView(ThinDataviewCommon view);

  /** The tool that shows this sort and gives it its view, names and resources. */
  public void setContainer(BaseSortTool container);

  /** Handles the sort event: 0 when handled, 1 when not. */
  public int handleComponentEvent(QueryParameterProvider provider) throws ThinException;

  public void processInput(QueryParameterProvider provider) throws ThinException;

  public UINode getContentUINode();

  public boolean isEnabled();
}
