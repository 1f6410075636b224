/*
 * Selects one data item by stamping series and group IDs on the held identifier, passing it to
 * m_pfj, then checking the selection it reports back.
 */
package oracle.dss.graph;

import oracle.dss.graph.pfj.draw.IdentObj;

abstract public class BaseDataComponent extends BaseGraphComponent
{
  public BaseDataComponent( Graph graph, IdentObj identObj )
  {
    super( graph );
    m_identObj = identObj;
  }

  public boolean selectObject( int nSeriesID, int nRowID )
  {
    if( nSeriesID < 0 || nRowID < 0 )
       return false;

    // This is the same object as m_identObj, so the IDs set below stay on the field after the
    // call, even when selection fails.
    IdentObj identObj = m_identObj;
    identObj.setSeriesID( nSeriesID );
    identObj.setGroupID( nRowID );

    m_pfj.setSelection( identObj );
    Object valid = m_pfj.getSelectionID();

    if( identObj.equals( valid ) )
       return true;
    return false;
  }
}
