package oracle.dss.graph;

import oracle.dss.graph.pfj.draw.IdentObj;

/**
 * This class is the gateway to the label markers that are not <code>double</code>-clickable-drillable.
 */
public class DrillMarker extends BaseLegendMarker
{
  ////////////////////////////////////////////////
  // Constructor Overview
  ////////////////////////////////////////////////
  
  /**
   * Constructs an instance of a DrillMarker to represent an label 
   * marker for a graph.  This constructor is used
   * internally and generally should not be used.
   * @param graph graph that owns this component
   */
  public DrillMarker( Graph graph )
  {
    super(graph);
    // The identifier comes from the PFJ drill marker.
    m_identObj = m_pfj.getDrillMarker();
  }
  
 ////////////////////////////////////////////////
 // User API Overview
 ////////////////////////////////////////////////
  
  /**
   *  Selects this marker when index1 is 0.
   *	@param index1 must be 0 to select the marker
   *	@param index2 ignored.
   *	@return true if the component is selected.
   */
    public boolean  selectObject( int index1, int index2 )
    {
        if(index1==0)
        {
            IdentObj identObj = m_identObj;
            m_pfj.setSelection( identObj );
            // True only if the PFJ took the selection, which is checked by reading the selection
            // back.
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
		return "DrillMarker";
	}
  
}
