package oracle.dss.graph;

import java.awt.Color;

import oracle.dss.dataView.UISeriesColor;
import oracle.dss.util.SeriesOutOfRangeException;

/**
 * The settings of each series: colour, the riser it is drawn as (marker type 0 default, 1 bar,
 * 2 line, 3 area), and the axis it is assigned to.
 */
public interface UISeries extends UISeriesColor
{
    Color getColor(int series) throws SeriesOutOfRangeException;

    void setColor(Color color, int series) throws SeriesOutOfRangeException;

    Color getDefaultColor();

    void setDefaultColor(Color color);

    int getMarkerType(int series) throws SeriesOutOfRangeException;

    void setMarkerType(int type, int series) throws SeriesOutOfRangeException;

    void setDefaultMarkerType(int type);

    boolean isAssignedToY2(int series) throws SeriesOutOfRangeException;

    void setAssignedToY2(boolean y2, int series) throws SeriesOutOfRangeException;

    /** 0 all on Y1, 1 all on Y2, 2 automatic. */
    int getDefaultAssignedToY2();

    void setDefaultAssignedToY2(int assigned);
}
