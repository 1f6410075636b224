package oracle.dss.dataView;

import java.awt.Color;

import javax.swing.SwingConstants;

/**
 * The default values of the parts every view has: titles and the page item (paging) control.
 * The views' own default values extend it.
 */
public class DataviewDefaultValues
{
  public static boolean isBaseTitleVisible()
  {
    return false;
  }

  public static String getBaseTitleText()
  {
    return "";
  }

  public static boolean isBaseTitleUnderline()
  {
    return false;
  }

  public static int getBaseTitleHorizontalAlignment()
  {
    return SwingConstants.LEADING;
  }

  public static Color getBaseTitleBackground()
  {
    return Color.white;
  }

  public static String getBaseTitleFontName()
  {
    return "SansSerif";
  }

  public static boolean isBaseTitleFontBold()
  {
    return false;
  }

  public static boolean isBaseTitleFontItalic()
  {
    return false;
  }

  public static int getTitleFontSize()
  {
    return 14;
  }

  public static int getSubtitleFontSize()
  {
    return 12;
  }

  public static int getFootnoteFontSize()
  {
    return 10;
  }

  public static boolean isPagingControlVisible()
  {
    return true;
  }

  /** Whether choosing a page item posts the page at once. */
  public static boolean isHTMLPagingControlAutosubmit()
  {
    return true;
  }

  /** The width of the page item choices in characters; 0 fits the longest member. */
  public static int getHTMLPagingControlWidth()
  {
    return 0;
  }
}
