package oracle.dss.graph;

import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.util.xml.ObjectNode;
import oracle.dss.util.xml.PropertyNode;

/**
 *  This class is the gateway to the data marker appearance and defaults on the graph. 
 */
public class DataMarker extends BaseDataComponent
{
  ////////////////////////////////////////////////
  // Constructor Overview
  ////////////////////////////////////////////////


  /**
   * Constructs an instance of a DataMarker to represent data markers
   * for a graph.  This constructor is used
   * internally and generally should not be used.
   * @param graph graph that owns this component
   * @param identObj identifier for this component
   */
  public DataMarker( Graph graph, IdentObj identObj )
  {
    super(graph,identObj);
  }

 ////////////////////////////////////////////////
 // User API Overview
 ////////////////////////////////////////////////
  
  /**
   *  Gets the default size of the data marker used in a Scatter/Bubble Graph.
   *  @return size of the data marker, ranging from 0 to 100.
   */
  public int  getMarkerSize()
  {
    return m_pfj.getMarkerSizeDefault();
  }
  
  /**
   *  Sets the default size of the data marker used in a Scatter/Bubble Graph.
   *  Modifying the <i>markerSize</i> sets all
   *  markers to this size.
   *  @param size size of the data marker, ranging from 0 to 100.
   */
  public void  setMarkerSize( int size )
  {
    // Out-of-range sizes are logged and ignored, leaving the default and the override flags
    // unchanged.
    if ((size < 0) || (size > 100))
    {
      m_graph.getErrorHandler().log(
        "invalid size",
        "oracle.dss.graph.DataMarker",
        "setMarkerSize(int size)"
        );
      return;
    }

    m_pfj.setMarkerSizeDefault( size );
    // Flagged as user-set so that getStyleXML writes it even when not all properties are
    // requested.
    setPropertyOverrideFlags( ATTR_MARKERSIZE );
  }


 ////////////////////////////////////////////////
 // Protected/Private Methods Overview
 ////////////////////////////////////////////////


  /**
   *  Returns the name of this component.
   *  @return the name of the component
   */
  protected String getComponentName()
  {
    return( "DataMarker" );
  }

  protected int getStylePropertyCount()
  {
    return( ATTR_STYLE_MAXID );
  }

  protected boolean getStyleXML( boolean allProperties, ObjectNode objectNode )
  {
    boolean nodeExists = super.getStyleXML( allProperties, objectNode );

    // A true result tells the caller that something was written to objectNode.
    if( allProperties || isUserOverrideFlag( ATTR_MARKERSIZE ) )
    {
      objectNode.addProperty( "markerSize", getMarkerSize() );
      nodeExists = true;
    }

    return( nodeExists );
  }

  protected void setStyleXML( ObjectNode objectNode )
  {
    super.setStyleXML( objectNode );

    PropertyNode pNode = objectNode.getProperty( "markerSize" );
    // This goes through setMarkerSize, so a stored value outside 0 to 100 is logged and skipped.
    if( pNode != null ) setMarkerSize( pNode.getValueAsInteger() );
  }

  protected void resetStyle()
  {
    // Restoring through setMarkerSize also sets the ATTR_MARKERSIZE override flag.
    setMarkerSize(markerSize);
    super.resetStyle();
  }


 ////////////////////////////////////////////////
 // Data Overview
 ////////////////////////////////////////////////
  
  protected static final int ATTR_MARKERSIZE     = 0;
  /**
   * Must stay one past the highest attribute id, since it is the style property count.
   */
  protected static final int ATTR_STYLE_MAXID    = 1;

  protected int  markerSize = GraphDefaultValues.getDataMarkerSize();
}
