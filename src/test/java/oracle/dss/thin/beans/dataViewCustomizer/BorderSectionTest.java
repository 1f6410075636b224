package oracle.dss.thin.beans.dataViewCustomizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.thin.beans.Request;
import org.junit.jupiter.api.Test;

class BorderSectionTest
{
  /** "Not specified" for a side takes its border off: its style and width are no longer used. */
  @Test
  void notSpecifiedClearsTheSide() throws Exception
  {
    ViewStyle style = new ViewStyle();
    style.setBorderStyle(4, 1);
    style.setBorderWidth(4, 2);
    BorderStyle column = new BorderStyle();
    column.setViewStyle(style);
    column.processInput(new Request("bsstyle1", "0"));
    column.apply(style);
    assertFalse(style.isBorderStyleUsed(4));
    assertFalse(style.isBorderWidthUsed(4));
  }

  /** After a reset the colour column takes a view style again. */
  @Test
  void colorColumnTakesAStyleAfterReset()
  {
    ViewStyle style = new ViewStyle();
    style.setBorderColor(15, Color.red);
    BorderColor column = new BorderColor();
    column.resetComponent();
    column.setViewStyle(style);
    assertTrue(column.isValid());
    column.apply(style = new ViewStyle(), new boolean[] {true, true, true, true, true});
    assertEquals(Color.red, style.getBorderColor(8));
  }

  /** A section made for a view style shows that style's borders in its columns. */
  @Test
  void aSectionMadeForAStyleTakesItsBorders()
  {
    ViewStyle style = new ViewStyle();
    style.setBorderColor(15, Color.red);
    style.setBorderStyle(15, 2);
    new BorderSection(style).apply(style = new ViewStyle());
    assertEquals(Color.red, style.getBorderColor(8));
  }
}
