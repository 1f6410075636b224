package oracle.dss.dataView.gui;

import java.awt.Font;

import oracle.dss.dataView.managers.ViewStyle;

/**
 * A toggle button that makes the font of the selected part italic or upright: a graph's text, or a
 * grid view's cells through their view style.
 */
public class ItalicFontTool extends FontStyleTool
{
  public static final String PROPERTY_FONT_ITALIC = "FontItalic";

  public ItalicFontTool()
  {
    super("I", Font.ITALIC, "Italic", PROPERTY_FONT_ITALIC);
  }

  boolean isStyleSet(ViewStyle style)
  {
    return style.isFontItalic();
  }

  void setStyle(ViewStyle style, boolean on)
  {
    style.setFontItalic(on);
  }
}
