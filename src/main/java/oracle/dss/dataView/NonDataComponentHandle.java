package oracle.dss.dataView;

/**
 * A selected part of a view that is not in the data (a title, a legend...).
 */
public class NonDataComponentHandle extends ComponentHandle
{
  public NonDataComponentHandle(int id, String name, Object component)
  {
    super(id, name, component);
  }
}
