package oracle.dss.dataView;

/**
 * A selected page item (a member choice of the page edge).
 */
public class PageItemComponentHandle extends ComponentHandle
{
  public PageItemComponentHandle(int id, String name, Object component)
  {
    super(id, name, component);
  }
}
