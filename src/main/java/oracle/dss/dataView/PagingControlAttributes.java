package oracle.dss.dataView;

/**
 * The settings of a view's page item (paging) control.
 */
public interface PagingControlAttributes
{
  public boolean isEnabled();

  public void setEnabled(boolean enabled);

  public boolean isVisible();

  public void setVisible(boolean visible);

  /** Whether choosing a page item posts the page at once. */
  public boolean isAutosubmit();

  public void setAutosubmit(boolean autosubmit);

  public int getWidth();

  public void setWidth(int width);
}
