package oracle.dss.dataView.gui;

import java.awt.Font;

import oracle.dss.dataView.managers.ViewStyle;

/**
 * A toggle button that makes the font of the selected part bold or plain: a graph's text, or a
 * grid view's cells through their view style.
 */
public class BoldFontTool extends FontStyleTool
{
  public static final String PROPERTY_FONT_BOLD = "FontBold";

  public BoldFontTool()
  {
    super("B", Font.BOLD, "Bold", PROPERTY_FONT_BOLD);
  }

  boolean isStyleSet(ViewStyle style)
  {
    return style.isFontBold();
  }

  void setStyle(ViewStyle style, boolean on)
  {
    style.setFontBold(on);
  }
}
