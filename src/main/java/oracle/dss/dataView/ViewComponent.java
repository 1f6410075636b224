package oracle.dss.dataView;

import java.beans.BeanInfo;

import oracle.dss.util.xml.ObjectNode;

/**
 * A part of a view (a title, the page item control...) with an id, its XML definition and its
 * state between requests.
 */
public interface ViewComponent
{
  public int getID();

  public String getComponentName();

  public BeanInfo getBeanInfo();

  public boolean isVisible();

  public void setVisible(boolean visible);

  public void setXML(ObjectNode node, String version, int reset);

  public ObjectNode getXML(boolean allProperties);

  public void establishBaseState();

  public void establishCheckpointState();

  /** Restores the state; a null node goes back to the base (or checkpoint) state. */
  public void setStateAsObjectNode(ObjectNode node, boolean checkpoint);

  /** The state that differs from the base (or checkpoint) state, or null. */
  public ObjectNode getStateAsObjectNode(String name, boolean checkpoint);
}
