package oracle.dss.dataView;

import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * Reads and writes the definition of a view's page item control (node "PagingControl").
 */
public class PagingControlXML
{
  public PagingControlXML(PagingControlAttributes control)
  {
    m_control = control;
  }

  /** Applies the node's settings over the control; what the node lacks is kept. */
  public void setXML(ObjectNode node, String version, int reset)
  {
    if (node == null)
      return;
    PropertyNode p = node.getProperty(VISIBLE);
    if (p != null)
      m_control.setVisible(p.getValueAsBoolean());
    p = node.getProperty(AUTOSUBMIT);
    if (p != null)
      m_control.setAutosubmit(p.getValueAsBoolean());
    p = node.getProperty(WIDTH);
    if (p != null)
      m_control.setWidth(p.getValueAsInteger());
  }

  /** The settings; with allProperties false, only those that differ from the defaults. */
  public ObjectNode getXML(boolean allProperties)
  {
    ObjectNode node = new ObjectNode("PagingControl");
    if (allProperties || m_control.isVisible() != DataviewDefaultValues.isPagingControlVisible())
      node.addProperty(VISIBLE, m_control.isVisible());
    if (allProperties || m_control.isAutosubmit() != DataviewDefaultValues.isHTMLPagingControlAutosubmit())
      node.addProperty(AUTOSUBMIT, m_control.isAutosubmit());
    if (allProperties || m_control.getWidth() != DataviewDefaultValues.getHTMLPagingControlWidth())
      node.addProperty(WIDTH, m_control.getWidth());
    return node;
  }

  private static final String VISIBLE = "visible";
  private static final String AUTOSUBMIT = "autosubmit";
  private static final String WIDTH = "width";

  private PagingControlAttributes m_control;
}
