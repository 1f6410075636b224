package oracle.dss.thin.beans.gridView;

import oracle.dss.dataView.managers.ViewStyle;

/**
 * The data cells of a thin grid view.
 */
public interface GridViewDatabody
{
  public String getComponentName();

  public boolean isVisible();

  public void setVisible(boolean visible);

  public ViewStyle getViewStyle();
}
