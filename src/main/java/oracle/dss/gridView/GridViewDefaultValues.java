package oracle.dss.gridView;

import oracle.dss.dataView.DataviewDefaultValues;

/** The default settings of the grid views. */
public class GridViewDefaultValues extends DataviewDefaultValues
{
    /** No banding. */
    public static int getBanding() { return 0; }
    public static boolean isHGridVisible() { return true; }
    public static boolean isVGridVisible() { return true; }
    /** The rows and columns an HTML page of a grid shows. */
    public static int getHTMLRowBlockSize() { return 25; }
    public static int getHTMLColumnBlockSize() { return 10; }
    public static int getStartRow() { return 0; }
    public static int getStartColumn() { return 0; }
    /** The stoplight colours. */
    public static String getBadColor() { return "#ff0000"; }
    public static String getWarningColor() { return "#ffff00"; }
    public static String getGoodColor() { return "#00ff00"; }
    /** Whether stoplight cells hide their values. */
    public static boolean isHideData() { return false; }
}
