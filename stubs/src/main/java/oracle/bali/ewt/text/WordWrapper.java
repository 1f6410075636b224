// Stand-in for the text wrapping of an outside Swing extension toolkit.
package oracle.bali.ewt.text;

import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;

/**
 * Breaks text into lines at spaces so that each line fits a width. A line break in the text always
 * starts a new line, and a word wider than the width stands alone on its line.
 */
public class WordWrapper
{
  private static final WordWrapper s_wrapper = new WordWrapper();

  /** Returns the shared word wrapper. */
  public static WordWrapper getTextWrapper()
  {
    return s_wrapper;
  }

  /** Returns the lines of the text, each at most width pixels wide where its words allow. */
  public List<String> wrap(String text, FontMetrics metrics, int width)
  {
    List<String> lines = new ArrayList<String>();
    for (String paragraph : text.split("\n", -1))
    {
      StringBuilder line = new StringBuilder();
      for (String word : paragraph.split(" "))
      {
        if (line.length() > 0 && metrics.stringWidth(line + " " + word) > width)
        {
          lines.add(line.toString());
          line.setLength(0);
        }
        else if (line.length() > 0)
          line.append(' ');
        line.append(word);
      }
      lines.add(line.toString());
    }
    return lines;
  }
}
