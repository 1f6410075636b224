package oracle.dss.graph.pfj;

import java.io.Serializable;

/**
*  DatumObj encapsulates double data value and its validity flag.
*/
public class DatumObj
	implements Serializable
{
  public double m_fValue;
  public boolean m_bOK;

  /**
   * Both fields are public and can be changed after construction.
   */
  public DatumObj( double fValue, boolean bOK )
  {
    m_fValue = fValue;
    m_bOK = bOK;
  }

  public String toString()
  {
    return "[fValue: " + m_fValue + ", bOK: " + m_bOK + ")";
  }


}
