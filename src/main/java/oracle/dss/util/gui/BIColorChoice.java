package oracle.dss.util.gui;

import java.awt.Color;

import oracle.bali.ewt.chooser.color.ColorChoice;
import oracle.bali.ewt.model.TwoDModel;

/**
 * The colour button of the dialogs and tools: a ColorChoice whose palette can be searched for a
 * colour or for the palette colour closest to it. Like ColorChoice, its constructor calls no
 * overridable method, so subclasses may set their fields after super() before their icon
 * methods run.
 */
public class BIColorChoice extends ColorChoice
{
  /** Tells whether the palette holds the colour. */
  public static boolean isColorInPalette(TwoDModel palette, Color color)
  {
    for (int row = 0; row < palette.getRowCount(); row++)
      for (int column = 0; column < palette.getColumnCount(); column++)
        if (color.equals(palette.getData(row, column)))
          return true;
    return false;
  }

  /** Returns the palette colour nearest to the given one, by distance in RGB. */
  public Color getClosestColor(Color color)
  {
    TwoDModel palette = getColorPalette();
    Color closest = null;
    int best = Integer.MAX_VALUE;
    for (int row = 0; row < palette.getRowCount(); row++)
    {
      for (int column = 0; column < palette.getColumnCount(); column++)
      {
        Color candidate = (Color)palette.getData(row, column);
        if (candidate == null)
          continue;
        int red = candidate.getRed() - color.getRed();
        int green = candidate.getGreen() - color.getGreen();
        int blue = candidate.getBlue() - color.getBlue();
        int distance = red * red + green * green + blue * blue;
        if (distance < best)
        {
          best = distance;
          closest = candidate;
        }
      }
    }
    return closest;
  }
}
