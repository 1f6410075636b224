package oracle.dss.dataView;

import java.util.EventObject;

/**
 * Tells that a part of a view was selected; the handle names the part.
 */
public class ControllerEvent extends EventObject
{
  /** @param handle the selected part, a ComponentHandle (or null for no selection) */
  public ControllerEvent(Object source, Object handle)
  {
    super(source);
    m_handle = handle;
  }

  public ComponentHandle getComponentHandle()
  {
    return (ComponentHandle)m_handle;
  }

  private transient Object m_handle;
}
