package oracle.dss.dataView;

/**
 * A controller listener that does nothing; subclasses handle what they need.
 */
public class ControllerListenerAdapter implements ControllerListener
{
  public void componentSelected(ControllerEvent e)
  {
  }
}
