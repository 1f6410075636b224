package oracle.dss.thin.laf.browser.dataView;

import oracle.cabo.style.CSSStyle;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.thin.beans.CaboUtils;

/**
 * Holds one side's border settings read from a ViewStyle. Each property is read only when its
 * "used" flag is set; otherwise the field keeps its default below.
 */
class BorderSide
{
  /**
   * Constructor
   *
   * @param viewStyle The ViewStyle.
   * @param sideMask The side to check for in the viewStyle.
   */
  public BorderSide(ViewStyle viewStyle, int sideMask)
  {
    // The flags are read first because each value below is fetched only when its flag is set.
    _styleUsed = viewStyle.isBorderStyleUsed(sideMask);
    _colorUsed = viewStyle.isBorderColorUsed(sideMask);
    _widthUsed = viewStyle.isBorderWidthUsed(sideMask);
    if ( _colorUsed )
      _color = CaboUtils.getColorValue( viewStyle.getBorderColor(sideMask));
    if ( _widthUsed )
      _width = viewStyle.getBorderWidth(sideMask);
    // The style is read after the width because style code 6 resets _width to 3. Reading the width
    // later would replace that 3.
    if ( _styleUsed )
      _style = getBorderStyle(viewStyle.getBorderStyle(sideMask));
  }

  /**
   * @return boolean indicating if the style property is contained or not
   */
  protected boolean isStyleUsed()
  {
    return _styleUsed;
  }

  /**
   * @return boolean indicating if the width property is contained or not
   */
  protected boolean isWidthUsed()
  {
    return _widthUsed;
  }

  /**
   * @return boolean indicating if the color property is contained or not
   */
  protected boolean isColorUsed()
  {
    return _colorUsed;
  }


  /**
   * @return boolean of this and the passed in BorderSide's width properties.
   */
  protected boolean widthEquals(BorderSide border)
  {
    // Two sides match when neither carries a width, or when both carry the same pixel value. An
    // unused width matches any other unused width, even if the _width fields differ.
    if ( border.isWidthUsed() == isWidthUsed() )
    {
      if ( !isWidthUsed() )
        return true;

      if ( border.getRawBorderWidth() == getRawBorderWidth() )
        return true;
    }

    return false;
  }

  /**
   * @return boolean of this and the passed in BorderSide's color properties.
   */
  protected boolean colorEquals(BorderSide border)
  {
    if ( border.isColorUsed() == isColorUsed() )
    {
      if ( !isColorUsed() )
        return true;

      // Compares the CSS color strings, so two colors match only if they are formatted
      // identically.
      if ( border.getBorderColor().equals(getBorderColor()) )
        return true;
    }

    return false;
  }

  /**
   * @return boolean of this and the passed in BorderSide's style properties.
   */
  protected boolean styleEquals(BorderSide border)
  {
    if ( border.isStyleUsed() == isStyleUsed() )
    {
      if ( !isStyleUsed() )
        return true;

      if ( border.getBorderStyle().equals(getBorderStyle()) )
        return true;
    }

    return false;
  }

  /**
   * @return boolean of this and the passed in BorderSide's properties.
   */
  protected boolean equals(BorderSide border)
  {
    // This overloads, not overrides, Object.equals. It is chosen only when the argument's static
    // type is BorderSide.
    return ( widthEquals(border) && colorEquals(border) && styleEquals(border) );
  }


  /**
   * Returns the border color as a css style fragment
   * @return The border color.
   */
  protected String getBorderColor()
  {
    return _color;
  }

  /**
   * Returns the border width as a css style fragment
   * @return The border width.
   */
  protected String getBorderWidth()
  {
    // For example, a width of 2 gives "2px".
    return Integer.toString(_width)
      .concat("px");
  }

  /**
   * Returns the border width as an integer
   * @return The border width.
   */
  protected int getRawBorderWidth()
  {
    return _width;
  }

  /**
   * Maps a ViewStyle border style to a css border style
   * @return The border style
   */
  private String getBorderStyle(int viewStyleBorderStyle)
  {
    String style = null;

    // Codes 1 give solid, 3 and 4 dotted, 2 and 5 dashed, and 6 double. Any other code, including
    // 0, gives "none".
    switch (viewStyleBorderStyle)
    {
      case 1:
        style = "solid";
        break;
      case 3:
      case 4:
        style = "dotted";
        break;
      case 2:
      case 5:
        style = "dashed";
        break;
      case 6:
        style = "double";
        // A CSS double border needs at least 3px to draw two lines. This overrides any width set
        // on the ViewStyle, because the constructor calls this after reading the width.
        _width = 3;
        break;
      default:
        style = "none";
    }

    return style;
  }

  /**
   * Returns the border style as a css style fragment
   * @return The border style
   */
  protected String getBorderStyle()
  {
    return _style;
  }


  /**
   * Adds the top, bottom, left, or right css style fragments to the
   * A CSSStyle objects.  The side must be declared.
   *
   * @param passedinStyle The in coming CSSStyle object.
   * @param side The border side.  Used to define if the style is top, bottom, left, or right.
   *
   * @return CSSStyle A cascading style sheet for use in the HTML.
   */
  protected CSSStyle getStyle( CSSStyle passedinStyle, String side)
  {
    // Properties are set on the caller's object, and that same object is returned, not a copy.
    CSSStyle style = passedinStyle;

    String prop = "";

    // Without a style the side is written as "none", even when a color or width is set. Color and
    // width are only emitted together with a style.
    if ( _styleUsed )
    {
      if ( _colorUsed )
      {
        prop = getBorderStyle() + " " + getBorderColor();
      }
      else
      {
        prop = getBorderStyle();
      }

      // The shorthand order is style, color, width. For example, "solid #ff0000 2px", or "dashed
      // 1px" when neither color nor width is set.
      prop = prop.concat(" ")
        .concat(getBorderWidth());

      // An empty side gives the "border" shorthand; "-top" gives "border-top".
      style.setProperty("border"+side, prop);
    }
    else
    {
      style.setProperty("border"+side, "none");
    }

    return style;
  }


  // Instance Data
  private int _width = 1;
  private String _style = "none";
  private String _color = null;
  private boolean _styleUsed = false;
  private boolean _colorUsed = false;
  private boolean _widthUsed = false;


}
