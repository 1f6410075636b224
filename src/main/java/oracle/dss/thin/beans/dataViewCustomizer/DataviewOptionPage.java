package oracle.dss.thin.beans.dataViewCustomizer;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.DialogEvent;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;

/**
 * The options page of a data view customizer: its sections are its children, rendered in turn
 * by DataviewOptionPageRenderer. As the crosstab and table option pages, it applies (bi_applyDlg)
 * when its sections are valid, the page context too, and ends with a DialogEvent: 0 applied,
 * 1 canceled (bi_cancel).
 */
public class DataviewOptionPage extends BaseDataviewPage
{
  public UINode getContentUINode(RenderingContext context)
  {
    return new DataviewOptionPageBean(this);
  }

  public String[] getPageButtonEvents()
  {
    return new String[] {"bi_cancel", "bi_applyDlg"};
  }

  public String getPageButtonEventLabel(String event)
  {
    if ("bi_cancel".equals(event))
      return getResourceString("cancel");
    return "bi_applyDlg".equals(event) ? getResourceString("apply") : null;
  }

  public int handleComponentEvent(QueryParameterProvider provider) throws ThinException
  {
    String event = provider.getQueryParameter("event");
    if ("bi_applyDlg".equals(event))
    {
      if (!validateNext(provider))
        return 1;
      if (getDataviewPageContext() != null)
        getDataviewPageContext().apply();
      fireDialogEvent(new DialogEvent(this, 0, provider));
      return 0;
    }
    if ("bi_cancel".equals(event))
    {
      fireDialogEvent(new DialogEvent(this, 1, provider));
      return 0;
    }
    return super.handleComponentEvent(provider);
  }

  /** Valid when each format section is. */
  protected boolean validateComponentNext(QueryParameterProvider provider)
  {
    boolean valid = true;
    for (int i = 0; i < getChildCount(); i++)
    {
      if (getChild(i) instanceof FormatContainer)
        valid &= ((FormatContainer)getChild(i)).isValid();
    }
    return valid;
  }
}
