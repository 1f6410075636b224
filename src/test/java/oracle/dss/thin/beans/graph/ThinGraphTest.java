/*
 * Tests the graph bean in the browser and on its own. One server starts before all tests; its
 * servlet makes Session objects and stores the newest in the static session field. A test first
 * loads a page so its session exists, then gives that session's graph other data or a new size,
 * reloads, and checks the HTML, the imagemap and the PNG pixels. Other tests build ThinGraph or
 * GraphPool directly to check imagemap lookup, state and checkpoints, and pooling.
 */
package oracle.dss.thin.beans.graph;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import oracle.dss.graph.LocalXMLDataSource;
import oracle.dss.thin.beans.ThinRuntimeException;
import oracle.dss.thin.test.AsymLocalDataSource;
import oracle.dss.thin.test.GridViewTestSession;
import oracle.dss.thin.test.TestServlet;
import oracle.dss.util.DataSource;
import oracle.dss.util.LayoutAccess;
import oracle.dss.util.LayoutContext;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The graph in the browser from the start (image, imagemap, events, page items), its state and pool. */
class ThinGraphTest
{
  /** Two series (East, West) over three groups. */
  static LocalXMLDataSource data(double east, double west)
  {
    // Each group gets the same pair of values: the East value first, then the West value.
    Object[][] values = new Object[3][];
    for (int c = 0; c < 3; c++)
      values[c] = new Object[] {new Double(east), new Double(west)};
    return new LocalXMLDataSource(new Object[] {"Q1", "Q2", "Q3"}, new Object[] {"East", "West"}, values);
  }

  /** The start's graph session, whose graph a test gives other data. */
  static class Session extends GridViewTestSession
  {
    Session(TestServlet servlet)
    {
      super(servlet);
      // Makes the session show the graph.
      showGraph();
    }

    ThinGraph graph()
    {
      return m_thinGraph;
    }
  }

  /**
   * The servlet replaces this with each session it creates, so it always holds the newest one.
   */
  static Session session;
  static Server server;
  static String base;
  /**
   * An instance field: JUnit makes a new instance for each test, so each test gets fresh cookies
   * and a new session on its first page.
   */
  final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

  @BeforeAll
  static void start() throws Exception
  {
    server = TestServlet.start(0, new TestServlet() {
      protected GridViewTestSession createSession(String viewType)
      {
        return session = new Session(this);
      }
    });
    base = "http://localhost:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort();
  }

  @AfterAll
  static void stop() throws Exception
  {
    server.stop();
  }

  /** The graph page after a post of the form fields (none: a get). */
  String page(String form) throws Exception
  {
    HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + "/graph"));
    // With form fields the request is a POST; without them it stays a GET.
    if (form != null)
      request.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form));
    HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    assertEquals(200, response.statusCode());
    return response.body();
  }

  /** The PNG bytes of the graph image the last page shows. */
  byte[] png() throws Exception
  {
    // The image URL is fixed; the session cookie decides whose graph is drawn.
    HttpResponse<byte[]> response = client.send(HttpRequest.newBuilder(URI.create(base + "/images/img_ThinGraph.png")).build(),
                                                 HttpResponse.BodyHandlers.ofByteArray());
    assertEquals("image/png", response.headers().firstValue("Content-Type").get());
    return response.body();
  }

  BufferedImage image() throws Exception
  {
    return ImageIO.read(new ByteArrayInputStream(png()));
  }

  /** The pixels of the colour. */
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
  void theGraphPageShowsAnImageOfTheDataAtTheGraphsSize() throws Exception
  {
    // The first request creates this test's session, so session.graph() refers to its graph.
    page(null);
    session.graph().setDataSource(data(40, 20));
    session.graph().setImageSize(new Dimension(320, 240));
    String html = page(null);
    // The img tag carries the size set on the graph.
    assertTrue(html.contains("<img src=\"/images/img_ThinGraph.png\" width=\"320\" height=\"240\""), html);
    BufferedImage first = image();
    assertEquals(320, first.getWidth());
    assertEquals(240, first.getHeight());

    session.graph().setDataSource(data(20, 40));
    page(null);
    // East drops from 40 to 20 while West rises, so the 0x336699 pixels of the first image
    // outnumber those of the new one.
    assertTrue(count(first, 0x336699) > count(image(), 0x336699), "the East bars shrink with their values");
  }

  @Test
  void theGraphOfTheTestDataShowsItsNotEnoughDataMessage() throws Exception
  {
    // A fresh session keeps the servlet's test data, so this page has no imagemap areas.
    assertFalse(page(null).contains("<area"), "no area over the chart's parts, which are not drawn");
    assertTrue(count(image(), 0x000000) > 100, "the message is drawn in black");
  }

  /** The start's imagemap: an area over each bar of a series, that drills the series. */
  @Test
  void theStartsImagemapActionOfASeriesIsAnAreaOverItsBars() throws Exception
  {
    page(null);
    session.graph().setDataSource(data(40, 20));
    String html = page(null);
    assertTrue(html.contains("usemap=\"#ThinGraph_map\""), html);
    BufferedImage image = image();
    // Matches rect areas whose action has bi_slice 1. The page escapes quotes as &#39;, so the
    // pattern uses that escape.
    Matcher area = Pattern.compile("<area shape=\"rect\" coords=\"(\\d+),(\\d+),(\\d+),(\\d+)\"[^>]*&#39;bi_slice&#39;:&#39;1&#39;").matcher(html);
    int bars = 0;
    while (area.find())
    {
      int x = (Integer.parseInt(area.group(1)) + Integer.parseInt(area.group(3))) / 2;
      int y = (Integer.parseInt(area.group(2)) + Integer.parseInt(area.group(4))) / 2;
      if ((image.getRGB(x, y) & 0xffffff) == 0xcc3333)
        bars++;
    }
    assertTrue(bars >= 3, "each West bar has its area: " + html);
    // Splitting on each marker gives one more piece than there are matches, so equal lengths mean
    // equal counts for slices 0 and 1.
    assertEquals(html.split("bi_slice&#39;:&#39;1&#39;").length, html.split("bi_slice&#39;:&#39;0&#39;").length,
                 "the group labels are no part of East, the first series: " + html);
  }

  /** The test data with numbers, whose drills are recorded. */
  static class Drills extends Pages
  {
    /**
     * Holds the edge, layer and slice of the last drill; null until a drill is made.
     */
    int[] drill;

    /**
     * Accepts every drill, so the click is passed on to drill.
     */
    public boolean drillOK(int edge, int layer, int slice, String pathID, String targetID, int flags)
    {
      return true;
    }

    public boolean drill(int edge, int layer, int slice, String pathID, String targetID, int flags)
    {
      drill = new int[] {edge, layer, slice};
      return true;
    }
  }

  @Test
  void aClickOnAnImagemapAreaDrillsItsSeries() throws Exception
  {
    page(null);
    Drills data = new Drills();
    session.graph().setDataSource(data);
    Matcher click = Pattern.compile("<area [^>]*onclick=\"return biSubmitForm\\('testForm',false,\\{([^}]*'bi_slice':'2')\\}")
      .matcher(page(null).replace("&#39;", "'"));
    assertTrue(click.find());
    // Turns the argument object into form fields, e.g. "'event':'x','bi_slice':'2'" becomes
    // "event=x&bi_slice=2&". Values are not URL-encoded.
    page(click.group(1).replaceAll("'([^']*)':'([^']*)',?", "$1=$2&"));
    assertArrayEquals(new int[] {1, 1, 2}, data.drill, "the row edge's last layer, the third series");
  }

  @Test
  void imagemapActionsAreLookedUpFromTheMostSpecific()
  {
    ThinGraph graph = new ThinGraph();
    ImagemapAction exact = new ImagemapAction(), anyPart = new ImagemapAction(), series = new ImagemapAction(),
      group = new ImagemapAction(), part = new ImagemapAction();
    // Used as the series or group argument where a registration or lookup leaves that position
    // open.
    int none = ThinGraph.SERIES_UNDEFINED;
    graph.setImagemapAction(277, 1, 2, exact);
    graph.setImagemapAction(67, 1, 2, anyPart);
    graph.setImagemapAction(67, 0, none, series);
    graph.setImagemapAction(67, none, 2, group);
    graph.setImagemapAction(14, none, none, part);
    assertSame(exact, graph.getImagemapAction(277, 1, 2));
    assertSame(anyPart, graph.getImagemapAction(13, 1, 2), "67 stands for any part");
    assertSame(series, graph.getImagemapAction(277, 0, 2), "the series' action comes before the group's");
    assertSame(group, graph.getImagemapAction(277, 3, 2));
    assertSame(part, graph.getImagemapAction(14, 5, none));
    // Part 13 with series 5 and group 5 matches none of the registrations, so the lookup gives
    // null.
    assertNull(graph.getImagemapAction(13, 5, 5));

    graph.setImagemapAction(277, 1, 2, (ImagemapAction)null);
    assertSame(anyPart, graph.getImagemapAction(277, 1, 2), "a null action removes it");
    // After resetToDefault(1) the graph has no imagemap actions left.
    graph.resetToDefault(1);
    assertFalse(graph.hasImagemapActions());
  }

  /** Data whose measures lie on the rows edge: a pivot is recorded, not done. */
  static class MeasuresOnRows extends LocalXMLDataSource implements LayoutContext
  {
    /**
     * The arguments of the last pivot call; null until a pivot is made.
     */
    int[] pivot;

    MeasuresOnRows()
    {
      super(new Object[] {"Q1", "Q2"}, new Object[] {"Sales", "Cost"},
            new Object[][] {{new Double(1), new Double(2)}, {new Double(3), new Double(4)}});
    }

    /**
     * Records the pivot and returns true without moving anything, so the layout stays as it was.
     */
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
        // Puts the measures on edge 1, layer 0.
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
    page(null);
    MeasuresOnRows data = new MeasuresOnRows();
    session.graph().setDataSource(data);
    session.graph().setGraphType(61);
    // The event's source is "other", not the graph, so no pivot is recorded.
    page("source=other&event=bi_measrl&bi_m0ThinGraph=1");
    assertNull(data.pivot, "an event for another bean is left alone");

    page("source=ThinGraph&event=bi_measrl&bi_m0ThinGraph=1&bi_m1ThinGraph=0");
    // The measure slots are set from bi_m0 and bi_m1, in slot order.
    assertArrayEquals(new int[] {1, 0}, session.graph().getDataFilter().getMeasures());
    // The recorded pivot goes from edge 1, layer 0 to edge 0, layer 0, with flags 3.
    assertArrayEquals(new int[] {1, 0, 0, 0, 3}, data.pivot, "measures go to the last layer of the groups edge");
  }

  /** The test data with numbers: the tall bar is the row of the current page. */
  static class Pages extends AsymLocalDataSource
  {
    public Object getValue(int row, int column, String type)
    {
      try
      {
        // The row whose index equals edge 2's current slice gets 10 and every other row gets 1, so
        // changing the page changes which bar is tall.
        return new Double(row == getEdgeCurrentSlice(2) ? 10 : 1);
      }
      catch (Exception e)
      {
        // The checked exception from getEdgeCurrentSlice is rethrown as an unchecked one.
        throw new IllegalStateException(e);
      }
    }
  }

  @Test
  void aPageItemChangeRedrawsTheGraphForTheNewPage() throws Exception
  {
    page(null);
    session.graph().setDataSource(new Pages());
    String html = page(null);
    assertTrue(html.contains("<select title=\"OuterLayer\" name=\"bi_ThinGraph_pi0\""), html);
    assertTrue(html.contains("&#39;event&#39;:&#39;bi_page&#39;"), html);
    assertTrue(html.contains("<option value=\"0\" selected>A</option><option value=\"1\">B</option>"), html);
    byte[] first = png();

    // Selects member 1 (B) of the outer page item through a bi_page event.
    html = page("source=ThinGraph&event=bi_page&bi_ThinGraph_pi0=1");
    assertTrue(html.contains("<option value=\"0\">A</option><option value=\"1\" selected>B</option>"), html);
    assertTrue(html.contains("name=\"bi_ThinGraph_pi1\""), "B's members C and D are listed: " + html);
    assertFalse(Arrays.equals(first, png()), "the image shows the new page");
  }

  @Test
  void theGraphsStateSurvivesASaveAndRestore() throws Exception
  {
    ThinGraph graph = new ThinGraph(data(40, 20));
    // Right after construction nothing differs from the base state, so getState gives null.
    assertNull(graph.getState(), "nothing changed since the base state");
    graph.setGraphType(55);
    graph.getTitle().setText("Sales");
    String state = graph.getState();

    ThinGraph restored = new ThinGraph(data(40, 20));
    restored.setState(state);
    assertEquals(55, restored.getGraphType());
    assertEquals("Sales", restored.getTitle().getText());
    // A null state returns the graph to its base state, whose graph type is 15.
    restored.setState(null);
    assertEquals(15, restored.getGraphType(), "a null state is the base state");

    restored.setGraphType(41);
    restored.checkpointState();
    // Straight after checkpointState nothing has changed, so there is no checkpoint state.
    assertNull(restored.getCheckpointState());
    restored.setGraphType(55);
    assertNotNull(restored.getCheckpointState());
    // Passing null returns the graph to the checkpoint, which was taken while the type was 41.
    restored.setCheckpointState(null);
    assertEquals(41, restored.getGraphType(), "a null checkpoint state is the checkpoint");

    // The bean name set here must appear in the error message checked below.
    restored.setThinBeanName("sales");
    // A truncated XML state makes setState throw a ThinRuntimeException with code 19551.
    ThinRuntimeException e = assertThrows(ThinRuntimeException.class, () -> restored.setState("<Graph"));
    assertEquals("19551", e.getErrorCode());
    assertTrue(e.getMessage().contains("sales"), e.getMessage());
  }

  /** Two HTTP sessions in turn on a start whose pool holds one graph: the second gets it once the first ends. */
  @Test
  void sessionsTakeTheirGraphFromThePoolAndGiveItBackAtTheirEnd() throws Exception
  {
    GraphPool pool = new GraphPool(1, 1, 1, 1, 0.5f);
    // A one-element array lets the anonymous servlet hand the newest HTTP session back to the
    // test.
    HttpSession[] last = new HttpSession[1];
    Server start = TestServlet.start(0, new TestServlet() {
      protected GraphPool getGraphPool()
      {
        return pool;
      }

      protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
      {
        // Keeps the session before the normal handling runs, so the test can end that session
        // afterwards.
        last[0] = request.getSession();
        super.doGet(request, response);
      }
    });
    URI graph = URI.create("http://localhost:" + ((ServerConnector)start.getConnectors()[0]).getLocalPort() + "/graph");
    try
    {
      // A separate client with its own cookies opens a first session, which takes the pool's only
      // graph.
      HttpClient.newBuilder().cookieHandler(new CookieManager()).build()
                .send(HttpRequest.newBuilder(graph).build(), HttpResponse.BodyHandlers.ofString());
      // Ending the first session returns its graph to the pool. The second request is bounded by a
      // 20-second timeout instead of waiting without limit.
      last[0].invalidate();
      assertEquals(200, client.send(HttpRequest.newBuilder(graph).timeout(Duration.ofSeconds(20)).build(),
                                    HttpResponse.BodyHandlers.ofString()).statusCode());
    }
    finally
    {
      // Stops the server first and then cleans up the pool, even when the test fails.
      start.stop();
      pool.cleanup();
    }
  }

  @Test
  void thePoolHandsOutGraphsBlocksWhenAllAreTakenAndTakesThemBackReset() throws Exception
  {
    GraphPool pool = new GraphPool(1, 1, 1, 1, 0.5f);
    ThinGraph graph = pool.getThinGraph();
    // Changes the type so the reset applied on release can be seen later.
    graph.setGraphType(55);
    ThinGraph[] second = new ThinGraph[1];
    // With the only graph taken, this thread's getThinGraph call blocks.
    Thread waiter = new Thread(() -> second[0] = pool.getThinGraph());
    waiter.start();
    // After 300 ms the waiter should still be blocked.
    waiter.join(300);
    assertTrue(waiter.isAlive(), "the only graph is taken");

    // Releasing the graph wakes the waiter, which receives this same instance.
    pool.release(graph);
    waiter.join(5000);
    assertSame(graph, second[0]);
    assertEquals(15, graph.getGraphType(), "released graphs are reset");

    // Gives the graph data, so the release after cleanup has something to clear.
    graph.setDataSource(data(40, 20));
    pool.cleanup();
    assertNull(pool.getThinGraph(), "a pool that is shut down hands out nothing");
    pool.release(graph);
    assertNull(graph.getDataSource(), "and cleans up what comes back");
  }
}
