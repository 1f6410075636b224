package oracle.dss.graph;

import oracle.dss.graph.pfj.draw.IdentObj;

/**
 * This class is the gateway to the label text that are not <code>double</code>-clickable-drillable.
 */
public class DrillText extends BaseLegendText
{
  ////////////////////////////////////////////////
  // Constructor Overview
  ////////////////////////////////////////////////
  
  /**
   * Constructs an instance of a DrillText to represent an label 
   * text for a graph.  This constructor is used
   * internally and generally should not be used.
   * @param graph graph that owns this component
   */
  public DrillText( Graph graph )
  {
    super(graph);
  }
  
 ////////////////////////////////////////////////
 // User API Overview
 ////////////////////////////////////////////////
  
  /**
   * Selects this text when index1 is 0.
   * @param index1 must be 0 to select the text
   * @param index2 ignored.
   * @return true if the component is selected.
	 */
  public boolean  selectObject( int index1, int index2 )
  {
    if(index1==0)
    {
      // Selects a new IdentObj built from m_identObj, not m_identObj itself. Success is checked by
      // reading the selection back.
      IdentObj identObj = new IdentObj( m_identObj );
      m_pfj.setSelection( identObj );
      if( identObj.equals( m_pfj.getSelectionID()) )
				return true;
    }
    return false;
  }

  
 ////////////////////////////////////////////////
 // Private, Protected, etc. Methods Overview
 ////////////////////////////////////////////////
  
  /**
   *  Returns the name of this component.
   *	@return the name of the component
   */
	protected String getComponentName()
	{
		return "DrillText";
  }

}
