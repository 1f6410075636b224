package oracle.dss.thin.beans;

/**
 * The base of the thin beans shown as a page: the page's buttons, each an event posted back to
 * the page.
 */
public class BasePageThinBeanUI extends BaseThinBeanUI implements PageThinBeanUI
{
  /** The events of the page's buttons, in order, or null for none. */
  public String[] getPageButtonEvents()
  {
    return null;
  }

  /** The text of the button of the event. */
  public String getPageButtonEventLabel(String event)
  {
    return null;
  }

  /** The tip of the button of the event. */
  public String getPageButtonEventShortDesc(String event)
  {
    return null;
  }

  /** A script the button of the event runs instead of posting the event, or null. */
  public String getPageButtonEventOnClick(String event)
  {
    return null;
  }
}
