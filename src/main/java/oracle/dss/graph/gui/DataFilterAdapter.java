/*
 * Keeps an editable copy of the per-category measure arrays for a UI panel and tracks which of the
 * 12 graph categories the user has set. initMeasuresFromGraph copies a graph's arrays in, the
 * setMeasures overloads edit and mark categories, and applyMeasuresToGraph writes only the marked
 * ones back. Data and errors come from the UIGraph, cast to UIGraphAdapter.
 */
package oracle.dss.graph.gui;

import oracle.dss.graph.DataFilterImpl;
import oracle.dss.graph.Graph;
import oracle.dss.graph.GraphDefaultValues;
import oracle.dss.graph.UIGraph;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;
import oracle.dss.util.ErrorHandler;
import oracle.dss.util.WaitData;

public class DataFilterAdapter extends DataFilterImpl
{
   protected boolean[] m_graphCategoriesSet;
   private UIGraph m_graph;

   public DataFilterAdapter( UIGraph graph )
   {
      super();
      m_graph = graph;
      d_totalMeasures = GraphDefaultValues.getTotalMeasures();
      
      // One slot per graph category, all false at the start. applyMeasuresToGraph therefore copies
      // nothing until a setMeasures call marks a category.
      m_graphCategoriesSet = new boolean[12];
      for ( int i = 0 ; i < 12 ; i++ )
         m_graphCategoriesSet[i] = false;
   }

   public void setMeasures( int[] measures, int totalMeasures )
   {
      super.setMeasures( measures, totalMeasures );
      // Marks the current category m_graphCategory after the superclass has stored the measures.
      m_graphCategoriesSet[m_graphCategory] = true;
   }

   public void setMeasures( int graphType, int[] measures, int totalMeasures )
   {
      super.setMeasures( graphType, measures, totalMeasures );
      // Marks the category derived from graphType, which may differ from the current one.
      m_graphCategoriesSet[getGraphCategory(graphType)] = true;
   }

   public Object getValue( int row, int col )
   {
      // Filter coordinates are translated to data-access coordinates before the lookup.
      int dArow = getDataAccessRow( row );
      int dAcol = getDataAccessColumn( col );

      try
      {
         Object value = null;
         value = getDataAccess().getValue( dArow, dAcol, "dataUnformatted" );

         // WaitData means the value is not yet available. It yields null, as a DataException does.
         if ( value instanceof WaitData )
            return null;
         else
            return value;
      }
      catch ( DataException e )
      {
         getErrorHandler().error( e, getClass().getName(), "getValue" );
      }
      return null;
   }

   protected void initMeasuresFromGraph( Graph graph )
   {
      int[][] measures_array = ((DataFilterImpl) graph.getDataFilter()).getMArray();
      // Each non-null array is copied element by element, so panel edits leave the graph untouched
      // until apply. Categories that are null in the graph keep their local arrays.
      for ( int i = 0 ; i < 12 ; i++ )
      {
         if ( measures_array[i] != null )
         {
            m_measuresArrays[i] = new int[measures_array[i].length];
            for ( int j = 0 ; j < measures_array[i].length ; j++ )
               m_measuresArrays[i][j] = measures_array[i][j];
         }
      }
   }

   protected void applyMeasuresToGraph( Graph graph )
   {
      int[][] measures_array = ((DataFilterImpl) graph.getDataFilter()).getMArray();
      for ( int i = 0 ; i < 12 ; i++ )
      {
         // Only categories marked by setMeasures get a fresh copy. All other graph arrays are left
         // as they are.
         if ( m_graphCategoriesSet[i] == true )
         {
            measures_array[i] = new int[ m_measuresArrays[i].length ];
            for ( int j = 0 ; j < m_measuresArrays[i].length ; j++ )
               measures_array[i][j] = m_measuresArrays[i][j];
         }
      }
   }

   // do nothing when this gets called
   protected void needRec() { }

   protected DataAccess getDataAccess()
   {
      // m_graph must be a UIGraphAdapter, and cleanUp must not have run yet, since it nulls
      // m_graph.
      return ((UIGraphAdapter)m_graph).getDataAccess();
   }
   
   protected ErrorHandler getErrorHandler()
   {
      return ((UIGraphAdapter)m_graph).getErrorHandler();
   }

   protected void cleanUp()
   {
      m_graph = null;
   }
}
