package oracle.dss.gridView;

import oracle.dss.dataView.managers.ViewStyle;

/** Gives the style of each data cell of a grid view. */
public interface GridViewDatabodyStyleManager
{
    /** The style of the cell at row, col: initStyle with the cell formats over it. */
    ViewStyle getDataStyle(GridViewCommon view, Object rawValue, ViewStyle initStyle, int row, int col,
                           int[] pageHPos);
}
