package oracle.dss.thin.laf.browser.dataView;

import oracle.cabo.style.CSSStyle;
import oracle.dss.dataView.managers.ViewStyle;

/**
 * Builds CSS border styles from the four border sides of a ViewStyle.
 */
public class CellBorderUtils
{
  /**
   * Generate the style for the cell.  Should only generate the
   * style once per export.
   * @param viewStyle The ViewStyle.
   *
   * @return CSSStyle A cascading style sheet for use in the HTML.
   */
  public static CSSStyle getInlineStyle(ViewStyle viewStyle)
  {
    // A null ViewStyle gives null, not an empty style.
    if (viewStyle == null)
      return null;

    CSSStyle style = new CSSStyle();

    // The masks 1, 4, 2 and 8 are paired with top, bottom, left and right, the same values
    // isAnyBorderOverridden checks.
    BorderSide top = new BorderSide(viewStyle, 1);
    BorderSide bottom = new BorderSide(viewStyle, 4);
    BorderSide left = new BorderSide(viewStyle, 2);
    BorderSide right = new BorderSide(viewStyle, 8);


    // When all four sides agree on flags and values, one "border" shorthand is written; otherwise
    // four per-side properties. Sides with nothing set collapse to "border: none".
    if( top.equals(bottom)
        && top.equals(left)
        && top.equals(right))
    {
      //
      //All sides are the same
      //
      style = top.getStyle(style, "");
    }
    else
    {
      //
      //All sides are not the same
      //
      style = top.getStyle(style, "-top");
      style = bottom.getStyle(style, "-bottom");
      style = left.getStyle(style, "-left");
      style = right.getStyle(style, "-right");
    }

    return style;
  }

  /**
   * Builds the style part of the string for the cell.
   * @param viewStyle The ViewStyle.
   *
   * @return String The string fragment
   */
  public static String getInlineString(ViewStyle viewStyle)
  {
    String inlineStyle = null;

    if (viewStyle != null)
    {
      // Only a style flag on some side triggers output, since BorderSide drops color and width
      // when no style is set. Otherwise the result is null.
      if ( isAnyBorderOverridden(viewStyle) )
      {
        CSSStyle style = getInlineStyle(viewStyle);
        inlineStyle = style.toInlineString();
      }
    }

    return inlineStyle;
  }



  /**
   * @return boolean indicating if any border indicator on the View
   *         is overriden
   */
  public static boolean isAnyBorderOverridden(ViewStyle viewStyle)
  {
    return (viewStyle.isBorderStyleUsed(1)
            || viewStyle.isBorderStyleUsed(4)
            || viewStyle.isBorderStyleUsed(2)
            || viewStyle.isBorderStyleUsed(8));
  }


}
