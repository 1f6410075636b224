package oracle.dss.gridView;

import oracle.dss.dataView.managers.ViewStyle;

/** Gives the style of each header member of a grid view. */
public interface GridViewHeaderStyleManager
{
    /** The style of the member at edge, layer, slice: initStyle with the header formats over it. */
    ViewStyle getMetadataStyle(GridViewCommon view, Object rawValue, ViewStyle initStyle, int edge,
                               int layer, int slice);
}
