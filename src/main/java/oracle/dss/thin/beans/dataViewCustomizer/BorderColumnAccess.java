package oracle.dss.thin.beans.dataViewCustomizer;

import oracle.dss.dataView.managers.ViewStyle;

/**
 * A column of BorderSection's table (the style and colour of each side): BorderSection hands
 * each column the view style that it edits.
 */
public interface BorderColumnAccess
{
  void setViewStyle(ViewStyle viewStyle);
}
