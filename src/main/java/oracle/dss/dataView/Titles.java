package oracle.dss.dataView;

/**
 * A title of a view whose text may hold tokens (such as the date) replaced when it is shown.
 */
public interface Titles
{
  /** The text with its tokens, as set. */
  public String getUnParseText();

  public void setText(String text);

  public boolean isVisible();

  public void setVisible(boolean visible);
}
