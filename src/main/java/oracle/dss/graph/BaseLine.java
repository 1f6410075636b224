package oracle.dss.graph;

import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 * <code>BaseLine</code> is the base class for graph baseline objects.
 */

public abstract class BaseLine extends BaseGraphComponent
  implements UIAssignedValue
{
  protected String m_name;
  
  public BaseLine(Graph graph)
  {
    super(graph);
  }
  
  protected void setXML(ObjectNode node)
  {
    PropertyNode pNode = node.getProperty("value");
    if(pNode != null) setValue( pNode.getValueAsDouble() );
  }

  protected ObjectNode getXML(boolean allProperties)
  {
    ObjectNode node = new ObjectNode(m_name);
    
    boolean nodeExists = false;
    if(allProperties || GraphDefaultValues.getBaseLineValue() != getValue())
    {
      node.addProperty("value", getValue());
      nodeExists = true;
    }
  
    // null means nothing differs from the default.
    if(nodeExists) return node;
    return null;    
  }
  
  /**
   * Returns the baseline value.
   * @return the value for the baseline
   */
  
  public double getValue()
  {
    // Without the non-zero flag the stored value is ignored and the default is returned.
    if( m_pfj.getNonZeroBaseline(m_identObj) )
      return m_pfj.getNonZeroBaselineValue(m_identObj);
    
    return GraphDefaultValues.getBaseLineValue();
  }
    
  /**
   * Determines where to display the baseline (a value parameter of 0 indicates
   * the zero line is used as the baseline).
   * @param value the value for the baseline
   */ 
  
  public void setValue( double value )
  {    
    // 0 clears the flag and keeps the old stored value. For example, setValue(5) makes getValue()
    // return 5; a later setValue(0) makes it return the default.
    if( value == 0 )m_pfj.setNonZeroBaseline( m_identObj, false );
    else
    {
      m_pfj.setNonZeroBaseline( m_identObj, true );
      m_pfj.setNonZeroBaselineValue( m_identObj, value );
    }      
  }
  
}
