package oracle.dss.gridView;

import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.GridViewAttribute;
import oracle.dss.dataView.UIDataview;

/** A Swing grid view as its format dialogs and tools see it. */
public interface UIGridView extends UIDataview, GridViewCommon, GridViewAttribute
{
    /** The part selected in the view, or null. */
    ComponentHandle getSelectedObject();

    GridViewDatabodyAttributes getDatabody();

    /** 1 crosstab, 2 table. */
    int getViewType();

    void setBadColor(String color);

    void setWarningColor(String color);

    void setGoodColor(String color);

    int getAutoFitScope();

    void setAutoFitScope(int scope);

    void setHideData(boolean hide);

    /** Puts the model's formats in force in the view. */
    void setFormatModel(FormatModel model);

    /** Tells the view that the styles of its cells and headers changed. */
    void dataAndMetadataStyleChanged();

    /** The numbers given to new formats and to new selection formats. */
    int getUIFormatCount();

    void setUIFormatCount(int count);

    int getToolbarUIFormatCount();

    void setToolbarUIFormatCount(int count);
}
