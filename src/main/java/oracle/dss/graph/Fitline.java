package oracle.dss.graph;

import oracle.dss.graph.pfj.draw.IdentObj;

/**
 * This class controls the fitline property in a Graph.
 */
public class Fitline extends BaseGraphComponent
{
  ////////////////////////////////////////////////
  // Constructor Overview
  ////////////////////////////////////////////////

  /**
   * Constructs an instance of a Fitline object to represent a 
   * fitline for a graph.  This constructor is used
   * internally and generally should not be used.
   * @param graph graph that owns this component
   */
  public Fitline( Graph graph )
  {
    super( graph );
    m_identObj = m_pfj.getCurveFitLineRiser();
  }

 ////////////////////////////////////////////////
 // User API Overview
 ////////////////////////////////////////////////
	
	/**
	 *  Selects a curveFit series.  If the specified series index is
   *  not negative this method selects the fitLine on this series and
   *  returns true if the selection took effect.
   *  @param series  the series index of the curveFit series
   *  @param ignore  ignored
	 *	@return true if selection is successful
	 */
    public boolean selectObject(int series, int ignore)
    {
        // A negative series is rejected without changing the selection.
        if (series >= 0)
        {
            IdentObj identObj = m_identObj;
            // This changes m_identObj itself, so the series stays set after the call even if the
            // selection fails.
            identObj.setSeriesID( series );
            m_pfj.setSelection( identObj );
            if( identObj.equals(m_pfj.getSelectionID()))
                return true;
        }
		return false;
    }

}
