package oracle.dss.graph;

import oracle.dss.graph.pfj.DrillCallback;

class DrillDataCallback extends Object implements DrillCallback
{
  ////////////////////////////////////////////////
  // Protected Data Overview
  ////////////////////////////////////////////////

  protected Graph m_graph;

  
  ////////////////////////////////////////////////
  // Constructor Overview
  ////////////////////////////////////////////////
  
  public DrillDataCallback( Graph graph )
  {
    super();
    m_graph = graph;
  }



 ////////////////////////////////////////////////
 // User API Overview
 ////////////////////////////////////////////////
  
/**
 * Used to tell the Graph to save it's current drill state.
 */
  public void saveDrillState()
  {
    // Saves only when no drill state is held, so an earlier saved state is kept.
    if (m_graph.isDrillStateClear())
      m_graph.saveDrillState();
  }


/**
 * Used to find out if an object in the Graph is drillable.
 * @param id PFJ ID constant for the object being checked
 * @param series series index of the object
 * @param group group index of the object
 * @return true if the specified graph object is drillable.
 */
    public boolean isDrillable( int id, int series, int group )
    {
        if (m_graph.isDrillingEnabled() && m_graph.isDrillingSupported())
        {
            int edge;
            boolean drillState = false;
            boolean seriesAreRows = m_graph.getPFJ().getSeriesAreRows();

            // Series sit on edge 1 when series are rows and on edge 0 otherwise, and groups take
            // the other edge. Any other id is not drillable.
            switch (id)
            {
                // ids whose drill state follows the series index
                case 14:
                case 274:
                {
                edge = seriesAreRows ? 1 : 0;
                drillState = m_graph.getDrillState( edge, series );
                break;
                }

                // ids whose drill state follows the group index
                case 270:
                case 296:
                {
                edge = seriesAreRows ? 0 : 1;
                drillState = m_graph.getDrillState( edge, group );
                break;
                }
            }
            return drillState;
        }
        else
            return false;
    }

/**
 * Used to find out if drilling is enabled for the Graph.
 * @return true if drilling is enabled for the Graph.
 */
  public boolean isDrillingEnabled()
  {
    if (m_graph.isDrillingEnabled() && m_graph.isDrillingSupported())
      return true;

    return false;
  }


/**
 * Used to get the lable for the Drill Up button.
 * @param id PFJ ID constant for an object on the Graph
 * @return the label for the DrillUp button
 */
  public String getDrillUpLabel(int id)
  {
    String label = null;

    if (m_graph.isDrillingEnabled() && m_graph.isDrillingSupported())
    {
      boolean seriesAreRows = m_graph.getPFJ().getSeriesAreRows();
      
      // Same id-to-edge mapping as isDrillable; other ids give a null label.
      switch (id)
      {
        case 14:
        case 274:
        {
          int edge = seriesAreRows ? 1 : 0;
          label = m_graph.getDrillUpLabel( edge );
          break;
        }
        case 270:
        case 296:
        {
          int edge = seriesAreRows ? 0 : 1;
          label = m_graph.getDrillUpLabel( edge );
          break;
        }
      }

      return label;
    }

    return null;
  }
  
}  // end oracle.dss.graph.DrillDataCallback
