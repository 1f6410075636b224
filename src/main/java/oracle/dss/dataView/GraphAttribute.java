package oracle.dss.dataView;

import oracle.dss.dataView.managers.ViewStyle;

/** A graph as the view tools see it: the style of a selected part, and the series colours. */
public interface GraphAttribute
{
    /** The fill, font colour and alignment of the part, as a style. */
    ViewStyle getComponentViewStyle(ComponentHandle handle);

    /** Gives the part the style's settings that are used. */
    void applyViewStyle(ComponentHandle handle, ViewStyle style);

    UISeriesColor getUISeriesColor();

    int getSeriesObjectCount();
}
