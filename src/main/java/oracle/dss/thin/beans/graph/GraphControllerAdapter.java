package oracle.dss.thin.beans.graph;

import oracle.dss.thin.beans.BaseThinBeanUI;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataView.ControllerAdapter;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataException;
import oracle.dss.util.DataSource;
import oracle.dss.util.LayoutAccess;
import oracle.dss.util.LayoutContext;

/**
 * Controller adapter for ThinGraph events.
 */

public class GraphControllerAdapter extends ControllerAdapter  
{
  public GraphControllerAdapter(ThinGraph graph)
  {
    super(graph);
  }
  
  public int handleEvent(QueryParameterProvider parameterProvider)
    throws ThinException
  {
    String strEvent = parameterProvider.getQueryParameter("event");

    // The "event" parameter must be present; a missing one throws NullPointerException here.
    if (strEvent.equals("bi_measrl"))
      return handleMeasureLayoutEvent(parameterProvider);    
    else 
      return super.handleEvent(parameterProvider);    
  }

  // Add additional processing to ensure that the measure layout
  // is kept consistent
  protected int handleRotateEvent(QueryParameterProvider parameterProvider)
    throws ThinException
  {
    // The check runs after the rotate so it sees the pivoted layout.
    int result = super.handleRotateEvent(parameterProvider);
    verifyGraphMeasureLayout();
    return result;
  }

  public int handleMeasureLayoutEvent(QueryParameterProvider parameterProvider) 
    throws ThinException
  {
    // get the parameters
    ThinGraph graph = (ThinGraph) m_view;
    int   num_items = 0;
    // At most five measure indexes are read, bi_m0 through bi_m4.
    int[] items = new int[5];
        
    // Get the name  of the originator of this event. If its null or empty, 
    // assume the source is this GraphView    
    String strOrigin = BaseThinBeanUI.getEventOrigin(parameterProvider);
    if ((strOrigin == null) || (strOrigin.length() == 0))
      strOrigin = m_view.getThinBeanName();    

    // Parameter names are the prefix plus the origin, e.g. "bi_m0" with origin "graph1" gives
    // "bi_m0graph1". A non-numeric value throws NumberFormatException. Present values are packed
    // with no gaps, so if only bi_m0 and bi_m2 are sent, items holds two entries.
    String param = parameterProvider.getQueryParameter("bi_m0" + strOrigin);
    if(param != null)
      items[num_items++] = Integer.parseInt(param);

    param = parameterProvider.getQueryParameter("bi_m1" + strOrigin);
    if(param != null)
      items[num_items++] = Integer.parseInt(param);    

    param = parameterProvider.getQueryParameter("bi_m2" + strOrigin);
    if(param != null)
      items[num_items++] = Integer.parseInt(param);    

    param = parameterProvider.getQueryParameter("bi_m3" + strOrigin);
    if(param != null)
      items[num_items++] = Integer.parseInt(param);

    param = parameterProvider.getQueryParameter("bi_m4" + strOrigin);
    if(param != null)
      items[num_items++] = Integer.parseInt(param);

    // Set the measures in the graph
    if(num_items > 0)
    {
      // Trimmed to the values found, e.g. three parameters give an array of length 3.
      int[] items2 = new int[num_items];
      System.arraycopy(items, 0, items2, 0, num_items);
      int total_items = num_items;
      // if the client sent more items than the max (5), total_items tells how many
      param = parameterProvider.getQueryParameter("bi_mn" + strOrigin);       
      if (param != null)
        total_items = Integer.parseInt(param);
      graph.getDataFilter().setMeasures(items2, total_items);
      
    }    
      
    // Verify that the graph is still in a good state
    verifyGraphMeasureLayout();

    // All done
    return 0;    
  }
  
  /**
   * This method verifies that the graph is still in an appropriate state
   * for rendering, and pivots the cube if necessary
   */
  public void verifyGraphMeasureLayout() throws ThinException
  {
    // Get the graph type and the corresponding group
    ThinGraph graph = (ThinGraph)m_view;
    int group = ThinGraph.getGraphTypeGroup(graph.getGraphType());
    
    // If the group is undefined, there's nothing to do
    if (group == 0) return;
    
    // If the datasource is not a LayoutContext, nothing to do.
    DataSource dsrc = graph.getDataSource();    
    if (!(dsrc instanceof LayoutContext))
      return;

    // Get the cube layout accessor.
    LayoutAccess access = ((LayoutContext)dsrc).createCubeLayoutAccess();
    DataAccess   da = graph.getModel().getDataAccess();
    DataDirector dd = graph.getModel().getDataDirector();
    
    // Groups edge is 0 when data rows are shown as series, otherwise 1.
    int groupsEdge  = 0;
    int groupsLayer;
    if (!graph.isDataRowShownAsASeries())
      groupsEdge  = 1;
    
    int measureEdge = -1;
    int measureLayer = -1;
    try
    {    
    //
    // Verify that the measures are in the right spot. They should be
    // on the same edge and just before the grouping layer.
    //
      measureEdge  = access.getMeasureEdge();
      measureLayer = access.getMeasureLayer();
      // If the measure edge & layer are uninitialized, bail out
      if ((measureEdge < 0) || (measureLayer < 0)) return;
      
      // Measures must end up on the last grouping layer, e.g. 3 layers means layer 2.
      groupsLayer = da.getLayerCount(groupsEdge);
  
      // If the measures are not in the right spot, pivot.
      if ((measureEdge != groupsEdge) || 
          (measureLayer != groupsLayer-1))
      {
        int targetLayer = 0;
        // Mode 4 with target layer 0 is used when the groups edge has no layers; otherwise mode 3
        // targets the last layer.
        int pivotMode   = 4;
        if (groupsLayer != 0)
        {
          // If there are grouping layers, position the measures just
          // before the first ( i.e. the last ) grouping layer
          pivotMode = 3;
          targetLayer = groupsLayer-1;
        }
  
        dd.pivot(measureEdge, groupsEdge, measureLayer, targetLayer, pivotMode);
      }  
  
      if (group == 1)
      {
        //
        // Time graphs have an additional constraint: the time dimension
        // has to be on the groups edge, just before the last groups layer.
        
        // Search for the time dimension. 
        int timeEdge  = -1;
        int timeLayer = -1;
  
        int edgeCount = da.getEdgeCount();
        // Read again because the measure pivot above may have changed the layer count of the
        // groups edge.
        groupsLayer   = da.getLayerCount(groupsEdge);
  
        for (int edge = 0; edge < edgeCount; edge ++)
        {
          int layerCount = da.getLayerCount(edge);
          for (int layer = 0; layer < layerCount; layer ++)
          {
            // Stops at the first time dimension found, scanning edges and layers in order.
            if (timeLayer != -1) break;
  
            if (access.isSpecialDimension(edge, layer, "time"))
            {
              timeEdge  = edge;
              timeLayer = layer;
            }
          }
          if (timeLayer != -1) break;
        }
  
        // If time was found and its not in the right spot, pivot
        if (timeLayer != -1)                              
        {
          // Time belongs just before the measures: with 4 grouping layers, measures sit at layer 3
          // and time at layer 2.
          if ((timeEdge != groupsEdge) || (timeLayer != groupsLayer-2))
          {
            dd.pivot(timeEdge, groupsEdge, timeLayer, groupsLayer-1, 2);          
          }
        }
      }
    }
    catch (DataException e)  
    {
      // A pivot made before the failure stays in effect.
      throw new ThinException("19009",
                              graph.getResourceString("19009"),
                                          e);
    }
  }
}
