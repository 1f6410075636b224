package oracle.dss.gridView;

import java.awt.Color;

/** Helpers of the grid view formats. */
public class GridViewFormatUtils
{
    /** The colour as the hex string a grid view keeps, such as "#ff0000". */
    public static String getColorValue(Color color)
    {
        return String.format("#%06x", Integer.valueOf(color.getRGB() & 0xffffff));
    }
}
