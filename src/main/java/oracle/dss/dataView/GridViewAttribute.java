package oracle.dss.dataView;

import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.dataView.managers.ViewStyle;

/**
 * A grid view as the format tools see it: the style and format of a selected part, and the
 * settings a tool applies to it. apply merges the properties set in the given style or format.
 */
public interface GridViewAttribute
{
    ViewStyle getComponentViewStyle(ComponentHandle handle);

    void applyViewStyle(ComponentHandle handle, ViewStyle style);

    ViewFormat getComponentViewFormat(ComponentHandle handle);

    void applyViewFormat(ComponentHandle handle, ViewFormat format);
}
