/*
 * Reads and sets the colour of one series by its index; either call may throw
 * SeriesOutOfRangeException.
 */
package oracle.dss.dataView;

import java.awt.Color;

import oracle.dss.util.SeriesOutOfRangeException;

/** The colour of each series. */
public interface UISeriesColor
{
    Color getColor(int series) throws SeriesOutOfRangeException;

    void setColor(Color color, int series) throws SeriesOutOfRangeException;
}
