/*
 * Starts a Jetty server with a TestServlet on a free port for the whole class and sends GET
 * requests to it. view is taken from the most recently created session, so the tests can change
 * the view's title directly. JUnit builds a fresh instance for each test, which gives each test
 * its own HttpClient; its CookieManager keeps cookies across that test's requests. Each test opens
 * a dialog by event, drives it through its bi_cPath, and checks the HTML by substring and by
 * count.
 */
package oracle.dss.thin.beans.dataView;

import static org.junit.jupiter.api.Assertions.*;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.thin.test.GridViewTestSession;
import oracle.dss.thin.test.TestServlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The data-view dialogs opened from the start's crosstab page, over HTTP on localhost. */
class DialogsTest
{
  static ThinGridView view;
  static Server server;
  static String base;
  final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

  @BeforeAll
  static void start() throws Exception
  {
    // Port 0 lets the server pick any free port; the address is built below from the port the
    // connector actually bound.
    server = TestServlet.start(0, new TestServlet()
    {
      protected GridViewTestSession createSession(String viewType)
      {
        // Keeps the grid view of each new session so the tests can reach it.
        GridViewTestSession session = super.createSession(viewType);
        view = session.getThinGridView();
        return session;
      }
    });
    base = "http://localhost:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort();
  }

  @AfterAll
  static void stop() throws Exception
  {
    server.stop();
  }

  HttpResponse<String> send(String query) throws Exception
  {
    return send("/", query);
  }

  HttpResponse<String> send(String path, String query) throws Exception
  {
    // Every request waits at most 30 seconds and must answer 200.
    HttpResponse<String> response = client.send(HttpRequest.newBuilder(URI.create(base + path + "?" + query))
      .timeout(Duration.ofSeconds(30)).build(), HttpResponse.BodyHandlers.ofString());
    assertEquals(200, response.statusCode());
    return response;
  }

  String get(String query) throws Exception
  {
    return send(query).body();
  }

  static int count(String page, String text)
  {
    // Counts the literal occurrences of text. The -1 limit keeps trailing empty pieces, so, for
    // example, splitting "a,b," on "," gives 3 pieces, which means 2 hits.
    return page.split(Pattern.quote(text), -1).length - 1;
  }

  @Test
  void printOptionsGiveThePrinterFriendlyViewOfAllOrTheCurrentPage() throws Exception
  {
    String page = get("source=ThinCrosstab&event=printOptions");
    assertTrue(page.contains("<h2>Print Options</h2>") && page.contains("name=\"bi_prThinCrosstabpft\""), page);
    // Opened on page A, whose second layer has no members, the dialog offers B's members C and D.
    assertTrue(page.contains("name=\"bi_psThinCrosstabpft1\" multiple><option value=\"0\">C</option><option value=\"1\">D</option>"));
    view.getDataviewTitle().setText("Sales report");
    String pfv = "source=ThinCrosstab&bi_cPath=ThinCrosstabpft&event=bi_initPFV&bi_prThinCrosstabpft=";
    // All three pages (A, B and C, B and D), each with the view's title.
    page = get(pfv + "allPages");
    // Three printed pages, each carrying the title once.
    assertEquals(3, count(page, "class=\"OraBIPrintPage\""));
    assertEquals(3, count(page, ">Sales report<"));
    assertTrue(page.contains(">P0Test 0,0<") && page.contains(">P1Test 0,0<") && page.contains(">P2Test 0,0<"));
    // The current page in blocks of 10 rows (28 rows: 3 printed pages), without a title, on A4
    // landscape.
    view.getDataviewTitle().setText("");
    // 28 rows in blocks of 10 gives 10, 10 and 8 rows, so 3 printed pages.
    page = get(pfv + "curPage&bi_prbThinCrosstabpft=10&bi_ppsThinCrosstabpft=2&bi_ppoThinCrosstabpft=1");
    assertTrue(page.contains("@page{size:297mm 210mm}"));
    assertEquals(3, count(page, "class=\"OraBIPrintPage\""));
    // The grid's cells and headers, without its navigation bars and page items.
    assertTrue(page.contains(">1,1,10</th>") && !page.contains("bi_nextrows") && !page.contains("bi_ThinCrosstab_pi"));
    assertFalse(page.contains("Sales report"));
    // All 28 rows times 11 columns of page A: 308 cells.
    assertEquals(28 * 11, count(page, ">P0Test"));
    // The pages selected, B and C, B and D, still in blocks of 10 rows.
    page = get(pfv + "selPage&bi_psThinCrosstabpft0=1&bi_psThinCrosstabpft1=0&bi_psThinCrosstabpft1=1");
    assertEquals(6, count(page, "class=\"OraBIPrintPage\""));
    assertTrue(page.contains(">P1Test 0,0<") && page.contains(">P2Test 0,0<") && !page.contains(">P0Test 0,0<"));
    // Page A, whose second layer has no members, once.
    page = get(pfv + "selPage&bi_psThinCrosstabpft0=0&bi_psThinCrosstabpft1=0&bi_psThinCrosstabpft1=1");
    assertEquals(3, count(page, "class=\"OraBIPrintPage\""));
    assertTrue(page.contains(">P0Test 0,0<") && !page.contains(">P2Test 0,0<"));
    page = get("source=ThinCrosstab&bi_cPath=ThinCrosstabpft&event=bi_cancel");
    // Cancel returns to the view on its first 25 of 28 rows, with no print pages.
    assertTrue(page.contains("1-25 / 28") && page.contains(">P0Test 0,0<") && !page.contains("OraBIPrintPage"));
  }

  @Test
  void exportOptionsGiveTheExportFile() throws Exception
  {
    String page = get("source=ThinCrosstab&event=exportOptions");
    assertTrue(page.contains("<h2>Export Options</h2>") && page.contains("name=\"bi_efThinCrosstabext\""), page);
    String export = "source=ThinCrosstab&bi_cPath=ThinCrosstabext&event=bi_export&bi_efThinCrosstabext=";
    HttpResponse<String> file = send(export + "csv");
    assertTrue(file.headers().firstValue("Content-Type").get().startsWith("text/csv"));
    assertEquals("attachment; filename=export.csv", file.headers().firstValue("Content-Disposition").get());
    String[] lines = file.body().split("\r\n");
    // 3 column-header lines, then 28 data rows.
    assertEquals(3 + 28, lines.length);
    // each header names its member, as the view does
    assertTrue(lines[1].startsWith(",,\"0,1,0\",\"0,1,0\",\"0,1,2\",\"0,1,3\",\"0,1,3\","), lines[1]);
    assertTrue(lines[7].startsWith("\"1,0,4\",\"1,1,4\","), lines[7]);
    assertTrue(lines[3].endsWith(",\"P0Test 0,0\",\"P0Test 0,1\",\"P0Test 0,2\",\"P0Test 0,3\",\"P0Test 0,4\","
      + "\"P0Test 0,5\",\"P0Test 0,6\",\"P0Test 0,7\",\"P0Test 0,8\",\"P0Test 0,9\",\"P0Test 0,10\""), lines[3]);
    // The Excel HTML export of all pages, which includes the banding class.
    file = send(export + "htm&bi_erThinCrosstabext=allPages&bi_ebThinCrosstabext=true");
    assertTrue(file.headers().firstValue("Content-Type").get().startsWith("application/vnd.ms-excel"));
    assertTrue(file.body().contains("bibdbband") && file.body().contains("P0Test 0,0")
               && file.body().contains("P2Test 0,0"));
    // One document, each page's table under its name: one page a sheet breaks the pages apart.
    assertEquals(1, count(file.body(), "<html"));
    assertEquals(3, count(file.body(), "<table>"));
    // Three tables with a break before each one after the first: 2.
    assertEquals(2, count(file.body(), "page-break-before:always"));
    assertTrue(file.body().contains("<p>B, D</p>\n<table>"));
    // With this sheet option the same three tables come with no page breaks.
    file = send(export + "htm&bi_erThinCrosstabext=allPages&bi_epsThinCrosstabext=exa");
    assertEquals(3, count(file.body(), "<table>"));
    assertEquals(0, count(file.body(), "page-break-before"));
    // The layout data's four pages (two regions by two measures).
    send("/layout", "source=ThinCrosstab&event=exportOptions");
    file = send("/layout", export + "htm&bi_erThinCrosstabext=allPages");
    assertEquals(4, count(file.body(), "<table>"));
    assertTrue(file.body().contains("<p>South, Units</p>"));
    // The dialog stays open until its cancel, which shows the view on its page.
    assertTrue(get("").contains("<h2>Export Options</h2>"));
    page = get("source=ThinCrosstab&bi_cPath=ThinCrosstabext&event=bi_cancel");
    assertTrue(page.contains(">P0Test 0,0<") && page.contains("1-25 / 28"));
  }

  @Test
  void tableExportsItsOwnColumnHeaders() throws Exception
  {
    send("/table", "source=ThinTable&event=exportOptions");
    String[] lines = send("/table", "source=ThinTable&bi_cPath=ThinTableext&event=bi_export&bi_efThinTableext=csv")
      .body().split("\r\n");
    // One column-header line, then 28 rows.
    assertEquals(1 + 28, lines.length);
    assertTrue(lines[0].startsWith(",\"0,0,0\",\"0,1,0\",") && lines[0].endsWith(",\"0,10,0\""), lines[0]);
    // and the row headers it shows, tab-separated too
    String tab = send("/table", "source=ThinTable&bi_cPath=ThinTableext&event=bi_export&bi_efThinTableext=tab").body();
    assertTrue(tab.startsWith("\t0,0,0\t") && tab.contains("\r\n1,0,5\tP0Test 5,0\t"));
  }

  @Test
  void findMemberSearchesAndGoesToTheMember() throws Exception
  {
    String page = get("");
    // Apostrophes appear HTML-escaped in the page, so the expected text is escaped the same way.
    assertTrue(page.contains("'source':'dmft','event':'bi_initFM'".replace("'", "&#39;")), page);
    page = get("source=dmft&event=bi_initFM");
    assertTrue(page.contains(">A</a>") && page.contains(">B</a>") && page.contains("1-2 / 2"), page);
    page = get("source=dmft&bi_cPath=dmft&event=bi_search&bi_strdmft=B");
    // Searching "B" leaves one hit, and its link goes to page item 0 set to 1.
    assertTrue(!page.contains(">A</a>") && page.contains(">B</a>") && page.contains("1-1 / 1"), page);
    assertTrue(page.contains("'source':'ThinCrosstab','event':'bi_page','bi_ThinCrosstab_pi0':'1'".replace("'", "&#39;")));
    page = get("source=ThinCrosstab&event=bi_page&bi_ThinCrosstab_pi0=1");
    assertTrue(page.contains(">P1Test 0,0<") && page.contains("<option value=\"1\" selected>B</option>"));
  }

  @Test
  void findMemberWithNoHitsCancelsToTheView() throws Exception
  {
    get("source=dmft&event=bi_initFM");
    String page = get("source=dmft&bi_cPath=dmft&event=bi_search&bi_strdmft=Z");
    // With no hits the dialog offers only a cancel.
    assertTrue(page.contains("No members found") && page.contains("name=\"bi_cancel\""));
    page = get("source=ThinCrosstab&event=bi_cancel");
    assertTrue(page.contains(">P0Test 0,0<") && !page.contains("No members found"));
  }

  @Test
  void pageItemListPagesAndPicksAPageItem() throws Exception
  {
    get("source=ThinCrosstab&event=bi_page&bi_ThinCrosstab_pi0=1");
    String page = get("source=ThinCrosstab&event=pageItemLOV&bi_lovID=pageItemLOV1");
    // Captures the list's generated name from its first radio button, to address its own events.
    Matcher radio = Pattern.compile("name=\"bi_lov(\\w+)\" value=\"0\"").matcher(page);
    assertTrue(radio.find() && page.contains("_LovInputSBF()") && page.contains("1-2 / 2"), page);
    // The list's own events reach it (not the find member, which keeps its name dmft).
    String lov = radio.group(1);
    // Going to entry 2 of 2 shows D and not C.
    page = get("source=" + lov + "&bi_cPath=" + lov + "&event=goto&value=2");
    assertTrue(page.contains("2-2 / 2") && page.contains("D <input type=\"radio\"") && !page.contains("C <input"), page);
    // Picking 1 for the second page item shows D's data.
    page = get("source=ThinCrosstab&event=lovUpdate&bi_LovUpdate_F=bi_ThinCrosstab_pi1&bi_ThinCrosstab_pi1=1");
    assertTrue(page.contains(">P2Test 0,0<") && page.contains("<option value=\"1\" selected>D</option>"), page);
  }

  /** On /graph and on /layout as a graph: each ends on the graph, a later GET too. */
  @Test
  void printExportAndFindMemberOfAGraphActOnIt() throws Exception
  {
    // Switches the /layout view to a graph first.
    send("/layout", "source=vt&bi_cPath=vtvtt&event=bi_viewType&bi_vtvtvtt=graph");
    for (String graph : new String[] {"ThinGraph", "layoutGraph"})
    {
      // Each graph has its own path, and its dialog events address it by name.
      String path = "ThinGraph".equals(graph) ? "/graph" : "/layout", dialog = "source=" + graph + "&bi_cPath=" + graph;
      assertTrue(send(path, "source=" + graph + "&event=printOptions").body().contains("name=\"bi_pr" + graph + "pft\""));
      // each page's image of its own
      String page = send(path, dialog + "pft&event=bi_initPFV&bi_pr" + graph + "pft=allPages").body();
      // /graph has 3 pages and /layout 4, each with its own image.
      assertEquals("ThinGraph".equals(graph) ? 3 : 4, count(page, "<img src=\"/images/img_" + graph + "_"), page);
      String[] ends = {dialog + "pft&event=bi_cancel", "source=" + graph + "&event=exportOptions", dialog + "ext&event=bi_cancel",
                       "source=dmft&event=bi_initFM", "source=" + graph + "&event=bi_cancel", ""};
      for (int i = 0; i < ends.length; i++)
      {
        page = send(path, ends[i]).body();
        // The graph's image should appear after every step except those that open export options
        // or find member.
        assertEquals(!ends[i].matches(".*(exportOptions|bi_initFM)"), page.contains("<img src=\"/images/img_" + graph + ".png\""), ends[i]);
      }
    }
  }

  @Test
  void graphPageItemListPicksThePage() throws Exception
  {
    String page = send("/graph", "").body();
    assertTrue(page.contains("{&#39;source&#39;:&#39;ThinGraph&#39;,&#39;event&#39;:&#39;pageItemLOV&#39;,&#39;bi_lovID&#39;:&#39;pageItemLOV0&#39;}"), page);
    page = send("/graph", "source=ThinGraph&event=pageItemLOV&bi_lovID=pageItemLOV0").body();
    assertTrue(page.contains("<h2>Find OuterLayer</h2>") && page.contains("A <input type=\"radio\"")
               && page.contains("'bi_LovUpdate_F':'bi_ThinGraph_pi0'"), page);
    // Choosing 1 for the first page item redraws the graph and shows the second page item's
    // control.
    page = send("/graph", "source=ThinGraph&event=lovUpdate&bi_LovUpdate_F=bi_ThinGraph_pi0&bi_ThinGraph_pi0=1").body();
    assertTrue(page.contains("<img") && page.contains("name=\"bi_ThinGraph_pi1\""), page);
  }
}
