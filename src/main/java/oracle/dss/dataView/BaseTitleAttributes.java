package oracle.dss.dataView;

import java.awt.Color;
import java.awt.Font;

/**
 * The text and look of a view's title, subtitle or footnote.
 */
public interface BaseTitleAttributes extends Titles, DataviewTitles
{
  /** The text with its tokens replaced. */
  public String getText();

  public Font getFont();

  public void setFont(Font font);

  public boolean isUnderline();

  public void setUnderline(boolean underline);

  /** The alignment, a SwingConstants value. */
  public int getHorizontalAlignment();

  public void setHorizontalAlignment(int alignment);

  public Color getForeground();

  public void setForeground(Color color);

  /** Whether the foreground was set rather than left to the style. */
  public boolean isForegroundUsed();

  public Color getBackground();

  public void setBackground(Color color);

  public boolean isBackgroundUsed();
}
