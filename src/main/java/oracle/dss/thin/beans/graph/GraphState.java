package oracle.dss.thin.beans.graph;

import oracle.dss.thin.beans.ThinException;
import oracle.dss.util.xml.BIIOException;
import oracle.dss.util.xml.BIParseException;
import oracle.dss.util.xml.BISAXException;

/**
 * The state of a ThinGraph across requests: the graph's XML, kept against a base and a
 * checkpoint. A state string is the graph's XML when it differs from the one compared with, else
 * null; setting a null state goes back to the base (or checkpoint).
 */
class GraphState
{
  GraphState(ThinGraph graph)
  {
    m_graph = graph;
  }

  public void setBaseState()
  {
    m_base = m_graph.getXML(false);
    if (m_checkpoint == null)
      m_checkpoint = m_base;
  }

  public void checkpointState()
  {
    m_checkpoint = m_graph.getXML(false);
  }

  public String getState()
  {
    return _getState(m_base);
  }

  public void setState(String state) throws ThinException
  {
    _setState(state != null ? state : m_base);
  }

  public String getCheckpointState()
  {
    return _getState(m_checkpoint);
  }

  public void setCheckpointState(String state) throws ThinException
  {
    _setState(state != null ? state : m_checkpoint);
  }

  private String _getState(String compare)
  {
    String xml = m_graph.getXML(false);
    return xml.equals(compare) ? null : xml;
  }

  private void _setState(String xml) throws ThinException
  {
    try
    {
      // Flag 1 puts the settings the XML leaves out back to their defaults first.
      m_graph.setXML(xml, 1);
    }
    catch (BIParseException | BIIOException | BISAXException e)
    {
      throw new ThinException(null, e.getMessage(), e);
    }
  }

  private ThinGraph m_graph;
  private String m_base;
  private String m_checkpoint;
}
