package oracle.dss.gridView;

import oracle.dss.dataView.managers.ViewStyle;

/** The settings of a grid view's header that its XML keeps. */
public interface GridViewHeaderAttributes
{
    String getComponentName();

    boolean isVisible();

    void setVisible(boolean visible);

    ViewStyle getViewStyle();

    void setViewStyle(ViewStyle style);
}
