package oracle.dss.thin.beans.gridView;

import oracle.dss.dataView.managers.ViewStyle;

/**
 * A header (column or row) of a thin grid view.
 */
public interface GridViewHeader
{
  public String getComponentName();

  public boolean isVisible();

  public void setVisible(boolean visible);

  public ViewStyle getViewStyle();
}
