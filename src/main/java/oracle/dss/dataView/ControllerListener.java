package oracle.dss.dataView;

import java.util.EventListener;

/**
 * Told when a part of a view is selected.
 */
public interface ControllerListener extends EventListener
{
  public void componentSelected(ControllerEvent e);
}
