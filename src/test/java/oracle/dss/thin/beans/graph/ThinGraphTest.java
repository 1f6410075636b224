package oracle.dss.thin.beans.graph;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;

import oracle.dss.graph.LocalXMLDataSource;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.util.DataSource;
import oracle.dss.util.LayoutAccess;
import oracle.dss.util.LayoutContext;
import org.junit.jupiter.api.Test;

/** The thin graph's events, state and pool. */
class ThinGraphTest
{
  /** Two series (East, West) over three groups. */
  static LocalXMLDataSource data(double east, double west)
  {
    Object[][] values = new Object[3][];
    for (int c = 0; c < 3; c++)
      values[c] = new Object[] {new Double(east), new Double(west)};
    return new LocalXMLDataSource(new Object[] {"Q1", "Q2", "Q3"}, new Object[] {"East", "West"}, values);
  }

  static QueryParameterProvider request(String... pairs)
  {
    Map<String, String> map = new HashMap<String, String>();
    for (int i = 0; i < pairs.length; i += 2)
      map.put(pairs[i], pairs[i + 1]);
    return new QueryParameterProvider() {
      public String getQueryParameter(String name) { return map.get(name); }
      public String[] getQueryParameterValues(String name) { return null; }
    };
  }

  /** Data whose measures lie on the rows edge: a pivot is recorded, not done. */
  static class MeasuresOnRows extends LocalXMLDataSource implements LayoutContext
  {
    int[] pivot;

    MeasuresOnRows()
    {
      super(new Object[] {"Q1", "Q2"}, new Object[] {"Sales", "Cost"},
            new Object[][] {{new Double(1), new Double(2)}, {new Double(3), new Double(4)}});
    }

    public boolean pivot(int fromEdge, int toEdge, int fromLayer, int toLayer, int flags)
    {
      pivot = new int[] {fromEdge, toEdge, fromLayer, toLayer, flags};
      return true;
    }

    public boolean applyLayoutAccess(LayoutAccess access, boolean keepOld) { return false; }
    public LayoutAccess createRelationalLayoutAccess() { return null; }

    public LayoutAccess createCubeLayoutAccess()
    {
      return new LayoutAccess() {
        public DataSource getDataSource() { return MeasuresOnRows.this; }
        public int getMeasureEdge() { return 1; }
        public int getMeasureLayer() { return 0; }
        public boolean isSpecialDimension(int edge, int layer, String type) { return false; }
        public void release() { }
        public void setCursorEvaluation(boolean evaluate) { }
      };
    }
  }

  @Test
  void theMeasureLayoutEventSetsTheMeasuresAndPivotsThemToTheGroupsEdge() throws Exception
  {
    MeasuresOnRows data = new MeasuresOnRows();
    ThinGraph graph = new ThinGraph(data, 61);
    assertEquals(1, graph.handleEvent(request("source", "other", "event", "bi_measrl")));
    assertNull(data.pivot, "an event for another bean is left alone");

    assertEquals(0, graph.handleEvent(request("source", "ThinGraph", "event", "bi_measrl",
                                              "bi_m0ThinGraph", "1", "bi_m1ThinGraph", "0")));
    assertArrayEquals(new int[] {1, 0}, graph.getDataFilter().getMeasures());
    assertArrayEquals(new int[] {1, 0, 0, 0, 3}, data.pivot, "measures go to the last layer of the groups edge");
  }

  @Test
  void theGraphsStateSurvivesASaveAndRestore()
  {
    ThinGraph graph = new ThinGraph(data(40, 20));
    assertNull(graph.getState(), "nothing changed since the base state");
    graph.setGraphType(55);
    graph.getTitle().setText("Sales");
    String state = graph.getState();

    ThinGraph restored = new ThinGraph(data(40, 20));
    restored.setState(state);
    assertEquals(55, restored.getGraphType());
    assertEquals("Sales", restored.getTitle().getText());
    restored.setState(null);
    assertEquals(15, restored.getGraphType(), "a null state is the base state");
  }

  @Test
  void thePoolHandsOutGraphsBlocksWhenAllAreTakenAndTakesThemBackReset() throws Exception
  {
    GraphPool pool = new GraphPool(1, 1, 1, 1, 0.5f);
    try
    {
      ThinGraph graph = pool.getThinGraph();
      graph.setGraphType(55);
      ThinGraph[] second = new ThinGraph[1];
      Thread waiter = new Thread(() -> second[0] = pool.getThinGraph());
      waiter.start();
      waiter.join(300);
      assertTrue(waiter.isAlive(), "the only graph is taken");

      pool.release(graph);
      waiter.join(5000);
      assertSame(graph, second[0]);
      assertEquals(15, graph.getGraphType(), "released graphs are reset");
    }
    finally
    {
      pool.cleanup();
    }
  }
}
