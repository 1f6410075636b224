package oracle.dss.thin.beans;

import oracle.dss.util.xml.BIIOException;
import oracle.dss.util.xml.BIParseException;
import oracle.dss.util.xml.BISAXException;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;
import oracle.dss.util.xml.XMLObjectReader;
import oracle.dss.util.xml.XMLObjectWriter;

/**
 * An object whose state survives between requests: it records a base state and a checkpoint
 * state, and saves as an object node (or its XML text) only what differs from one of them.
 */
public abstract class BaseStatefulThinBean
{
  /** Records the current state as the base state. */
  public abstract void establishBaseState() throws ThinException;

  /** Records the current state as the checkpoint state. */
  public abstract void establishCheckpointState() throws ThinException;

  /** Restores the state; a null node goes back to the base (or checkpoint) state. */
  public abstract void setStateAsObjectNode(ObjectNode node, boolean isCheckpoint) throws ThinException;

  /** The state that differs from the base (or checkpoint) state, or null when none does. */
  public abstract ObjectNode getStateAsObjectNode(String nodeName, boolean isCheckpoint) throws ThinException;

  public void setBaseState()
  {
    try
    {
      establishBaseState();
    }
    catch (ThinException e)
    {
      throw new ThinRuntimeException(e.getErrorCode(), e.getMessage(), e);
    }
  }

  public void checkpointState()
  {
    try
    {
      establishCheckpointState();
    }
    catch (ThinException e)
    {
      throw new ThinRuntimeException(e.getErrorCode(), e.getMessage(), e);
    }
  }

  /** The state that differs from the base state as XML text, or null when none does. */
  public String getState() throws ThinException
  {
    ObjectNode node = getStateAsObjectNode(STATE_NODE, false);
    if (node == null)
      return null;
    XMLObjectWriter writer = new XMLObjectWriter();
    try
    {
      writer.writeObjectNode(node);
    }
    catch (BIIOException e)
    {
      throw new ThinException(null, e.getMessage(), e);
    }
    return writer.toString();
  }

  /** Restores the state written by getState; null goes back to the base state. */
  public void setState(String state) throws ThinException
  {
    ObjectNode node = null;
    try
    {
      if (state != null)
        node = new XMLObjectReader(state).readObjectNode();
    }
    catch (BIParseException | BISAXException | BIIOException e)
    {
      throw new ThinException(null, e.getMessage(), e);
    }
    setStateAsObjectNode(node, false);
  }

  /** The property of a state node, or null when the node is null or lacks it. */
  public static PropertyNode getPropertyNode(ObjectNode node, String name)
  {
    return node == null ? null : node.getProperty(name);
  }

  private static final String STATE_NODE = "state";
}
