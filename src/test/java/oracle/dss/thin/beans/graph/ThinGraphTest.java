package oracle.dss.thin.beans.graph;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import oracle.cabo.ui.RootRenderingContext;
import oracle.dss.graph.LocalXMLDataSource;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.laf.browser.graph.GraphRenderer;
import oracle.dss.thin.test.AsymLocalDataSource;
import oracle.dss.util.DataSource;
import oracle.dss.util.LayoutAccess;
import oracle.dss.util.LayoutContext;
import org.junit.jupiter.api.Test;

/** The graph in the browser: its image, imagemap, events, page items, state and pool. */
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

  /** The HTML of the bean; the PNG bytes it saves go into images. */
  static String render(GraphBean bean, Map<String, byte[]> images) throws Exception
  {
    StringWriter out = new StringWriter();
    RootRenderingContext context = new RootRenderingContext(out, Locale.US);
    context.setProperty(null, GraphRenderer.IMAGES_PROPERTY, images);
    context.setProperty(null, CaboUtils.FORM_NAME_PROPERTY, "f");
    bean.setSaveInMemory(true);
    bean.setImageSource("img/");
    bean.render(context);
    return out.toString();
  }

  static BufferedImage image(Map<String, byte[]> images, String name) throws Exception
  {
    return ImageIO.read(new ByteArrayInputStream(images.get(name)));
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

  @Test
  void theImageIsPaintedFromTheDataAtTheGraphsSize() throws Exception
  {
    Map<String, byte[]> images = new HashMap<String, byte[]>();
    ThinGraph graph = new ThinGraph(data(40, 20));
    graph.setImageSize(new java.awt.Dimension(320, 240));
    String html = render(new GraphBean(graph), images);
    assertTrue(html.contains("<img src=\"img/img_ThinGraph.png\" width=\"320\" height=\"240\""), html);
    BufferedImage first = image(images, "img_ThinGraph.png");
    assertEquals(320, first.getWidth());
    assertEquals(240, first.getHeight());

    graph.setDataSource(data(20, 40));
    render(new GraphBean(graph), images);
    BufferedImage second = image(images, "img_ThinGraph.png");
    int east1 = count(first, 0x336699), east2 = count(second, 0x336699);
    assertTrue(east1 > east2, "the East bars shrink with their values");
  }

  static int count(BufferedImage image, int rgb)
  {
    int n = 0;
    for (int x = 0; x < image.getWidth(); x++)
      for (int y = 0; y < image.getHeight(); y++)
        if ((image.getRGB(x, y) & 0xffffff) == rgb)
          n++;
    return n;
  }

  @Test
  void anImagemapActionOfASeriesIsAnAreaOverItsBars() throws Exception
  {
    Map<String, byte[]> images = new HashMap<String, byte[]>();
    ThinGraph graph = new ThinGraph(data(40, 20));
    GraphBean bean = new GraphBean(graph);
    assertFalse(render(bean, images).contains("<map"), "no actions, no map");

    graph.setImagemapAction(67, 1, ThinGraph.GROUP_UNDEFINED, "west.html");
    String html = render(bean, images);
    assertTrue(html.contains("usemap=\"#ThinGraph_map\""), html);
    BufferedImage image = image(images, "img_ThinGraph.png");
    Matcher area = Pattern.compile("<area shape=\"rect\" coords=\"(\\d+),(\\d+),(\\d+),(\\d+)\" href=\"west.html\"").matcher(html);
    int bars = 0;
    while (area.find())
    {
      int x = (Integer.parseInt(area.group(1)) + Integer.parseInt(area.group(3))) / 2;
      int y = (Integer.parseInt(area.group(2)) + Integer.parseInt(area.group(4))) / 2;
      if ((image.getRGB(x, y) & 0xffffff) == 0xcc3333)
        bars++;
    }
    assertTrue(bars >= 3, "each West bar has its area: " + html);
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

  /** The test data with numbers: the tall bar is the row of the current page. */
  static class Pages extends AsymLocalDataSource
  {
    public Object getValue(int row, int column, String type)
    {
      try
      {
        return new Double(row == getEdgeCurrentSlice(2) ? 10 : 1);
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    }
  }

  @Test
  void aPageItemChangeRedrawsTheGraphForTheNewPage() throws Exception
  {
    Map<String, byte[]> images = new HashMap<String, byte[]>();
    ThinGraph graph = new ThinGraph(new Pages());
    GraphBean bean = new GraphBean(graph);
    String html = render(bean, images);
    assertTrue(html.contains("<select title=\"OuterLayer\" name=\"bi_ThinGraph_pi0\""), html);
    assertTrue(html.contains("'event':'bi_page'".replace("'", "&#39;")), html);
    assertTrue(html.contains("<option value=\"0\" selected>A</option><option value=\"1\">B</option>"), html);
    byte[] first = images.get("img_ThinGraph.png");

    assertEquals(0, graph.handleEvent(request("source", "ThinGraph", "event", "bi_page", "bi_ThinGraph_pi0", "1")));
    html = render(bean, images);
    assertTrue(html.contains("<option value=\"0\">A</option><option value=\"1\" selected>B</option>"), html);
    assertTrue(html.contains("name=\"bi_ThinGraph_pi1\""), "B's members C and D are listed: " + html);
    assertFalse(java.util.Arrays.equals(first, images.get("img_ThinGraph.png")), "the image shows the new page");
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
