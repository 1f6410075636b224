package oracle.dss.gridView;

import oracle.dss.dataView.managers.ViewFormat;

/** Formats the data values of a grid view. */
public interface GridViewFormatManager
{
    /** The value as shown in the cell at column, row of the page pageHPos. */
    Object formatDataValue(GridViewCommon view, Object rawValue, int column, int row, int[] pageHPos,
                           ViewFormat viewFormat);
}
