/*
 * Starts the test servlet once for the class in an embedded Jetty server and drives its pages over
 * HTTP, checking the HTML by substring and by counts of regex matches. Each test instance has its
 * own client whose cookie manager keeps one session, so the requests in one test build on each
 * other, while a fresh instance acts as a new user. The Servlet subclass records every session it
 * makes, so a test can reach the latest ThinGridView and change it between requests. The send
 * method checks each response for status 200 and removes the cell-select onclick scripts before
 * any check is made.
 */
package oracle.dss.thin.test;

import static org.junit.jupiter.api.Assertions.*;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.dss.dataView.managers.DrillOutLink;
import oracle.dss.gridView.DatabodyDrillOutEvent;
import oracle.dss.gridView.GridViewDataListener;
import oracle.dss.gridView.HeaderDrillOutEvent;
import oracle.dss.thin.beans.gridView.GridViewModelAdapter;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.util.DataComponentInfo;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The start and the thin grid views' jobs, over HTTP on localhost. */
class TestServletTest
{
  /** The test servlet, keeping the sessions it makes so that a test can set up their views. */
  static class Servlet extends TestServlet
  {
    /**
     * Sessions in the order they were made, across all tests and clients. The list is never
     * cleared, so it grows for the whole class run.
     */
    final List<GridViewTestSession> sessions = new ArrayList<>();

    protected GridViewTestSession createSession(String viewType)
    {
      GridViewTestSession session = super.createSession(viewType);
      // Recorded after the superclass has built the session, so each session made appears once.
      sessions.add(session);
      return session;
    }

    ThinGridView lastView()
    {
      // Throws if no session has been made yet, so each test that uses lastView first sends a
      // plain get.
      return sessions.get(sessions.size() - 1).getThinGridView();
    }
  }

  /**
   * Static and shared with the server started once in start, so sessions from every test collect
   * in one list.
   */
  static Servlet servlet = new Servlet();
  static Server server;
  static String base;
  /**
   * The cookie manager keeps the session cookie, so successive requests from one instance continue
   * one session; a second TestServletTest instance starts a new one.
   */
  final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

  @BeforeAll
  static void start() throws Exception
  {
    // Asks for port 0 and reads the bound port back from the first connector to build base.
    server = TestServlet.start(0, servlet);
    base = "http://localhost:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort();
  }

  @AfterAll
  static void stop() throws Exception
  {
    server.stop();
  }

  /** The page of the path after the request with the query (the session is kept by its cookie). */
  String get(String path, String query) throws Exception
  {
    // A null query leaves the URL without a "?".
    return send(HttpRequest.newBuilder(URI.create(base + path + (query == null ? "" : "?" + query))));
  }

  String post(String path, String name, String value) throws Exception
  {
    // Only the value is URL-encoded; the name is sent as given, so it must already be URL-safe, as
    // "bi_state" is.
    return send(HttpRequest.newBuilder(URI.create(base + path))
      .header("Content-Type", "application/x-www-form-urlencoded")
      .POST(HttpRequest.BodyPublishers.ofString(name + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8))));
  }

  /**
   * Any status other than 200 fails the test here. The regex removes an onclick attribute only
   * when it holds the escaped 'event':'bi_select' pair, so other scripts, such as the drill links'
   * onclick, stay in the page.
   */
  String send(HttpRequest.Builder request) throws Exception
  {
    HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    assertEquals(200, response.statusCode());
    // The view toolbar's format tools make the cells selectable: their select scripts are left out.
    return response.body().replaceAll(" onclick=\"[^\"]*&#39;event&#39;:&#39;bi_select&#39;[^\"]*\"", "");
  }

  static int count(String page, String regex)
  {
    // find resumes after each match, so the count is of matches that do not overlap.
    Matcher m = Pattern.compile(regex).matcher(page);
    int n = 0;
    while (m.find())
      n++;
    return n;
  }

  static boolean disabled(String page, String button)
  {
    // Matches only when disabled directly follows the name attribute, so it depends on the
    // renderer writing the attributes in that order.
    return page.contains("name=\"" + button + "\" disabled");
  }

  // the start -----------------------------------------------------------------------------------

  @Test
  void crosstabPageShowsHeadersRowsDataAndPageItem() throws Exception
  {
    // The first request of a fresh client starts a new session on the default crosstab.
    String page = get("/", null);
    assertTrue(page.contains("<form name=\"testForm\""));
    assertTrue(page.contains("function biSubmitForm"));
    // The first column block (10 of 11) under 3 column layers; the first 25 of 28 rows.
    assertEquals(10, count(page, "<th class=\"OraBIColumnHeader\"[^>]*>0,2,\\d+<"));
    // The first member of column layer 0 spans 6 columns.
    assertTrue(page.contains("colspan=\"6\">0,0,0<"));
    assertEquals(25, count(page, ">1,1,\\d+</th>"));
    // 250 data cells = 25 rows × 10 columns.
    assertEquals(250, count(page, "<td class=\"OraBIDatabody\">P0Test"));
    // The navigation labels give first-last / total, for the columns and then the rows.
    assertTrue(page.contains("1-10 / 11") && page.contains("1-25 / 28"));
    assertTrue(page.contains("<option value=\"0\" selected>A</option><option value=\"1\">B</option>"));
    // Next by 10 columns from the first block starts at slice 10.
    page = get("/", "source=ThinCrosstab&event=bi_nextcols&bi_colnavThinCrosstab=s10");
    assertTrue(page.contains(">0,2,10</th>"));
  }

  @Test
  void testEventsToggleAndRestore() throws Exception
  {
    // Each event toggles its part; the same events are sent again further down to switch the parts
    // back on.
    String page = get("/", "source=ThinCrosstab&event=databodyVisible");
    assertEquals(0, count(page, "OraBIDatabody\""));
    page = get("/", "source=ThinCrosstab&event=rowHeaderVisible");
    assertEquals(0, count(page, "class=\"OraBIRowHeader"));
    page = get("/", "source=ThinCrosstab&event=colHeaderVisible");
    assertEquals(0, count(page, "class=\"OraBIColumnHeader"));
    page = get("/", "source=ThinCrosstab&event=outline");
    // Outline rows: a member of layer 0 above its four members of layer 1, 35 rows in all; the
    // columns keep their members.
    assertTrue(page.contains("1-25 / 35"));
    get("/", "source=ThinCrosstab&event=databodyVisible");
    get("/", "source=ThinCrosstab&event=rowHeaderVisible");
    page = get("/", "source=ThinCrosstab&event=colHeaderVisible");
    // In outline mode a layer-1 row header is indented by padding-left:1.5em and is followed
    // directly by its data.
    assertTrue(page.contains("padding-left:1.5em\">1,1,0</th><td class=\"OraBIDatabody\">P0Test 0,0"));
    assertTrue(page.contains(">0,2,0</th><th class=\"OraBIColumnHeader\">0,2,1</th>"));
    // A second outline event returns to the 28 rows.
    page = get("/", "source=ThinCrosstab&event=outline");
    assertTrue(page.contains("1-25 / 28"));
    assertEquals(250, count(page, "<td class=\"OraBIDatabody\">"));
    // 25 layer-1 headers plus one for each of the 7 layer-0 members that the first 25 rows reach,
    // at four rows each.
    assertEquals(25 + 7, count(page, "class=\"OraBIRowHeader"));
    assertEquals(1 + 2 + 5 + 10, count(page, "class=\"OraBIColumnHeader"));
  }

  @Test
  void viewsShowOnlyTheDialogButtonsTheyOpen() throws Exception
  {
    // The three paths give three views: the crosstab at "/", the table at "/table" and the layout
    // at "/layout".
    String crosstab = get("/", null), table = get("/table", null), layout = get("/layout", null);
    assertFalse(crosstab.contains("customize_sort") || crosstab.contains("customize_advancedRotate"));
    assertTrue(table.contains("name=\"customize_sort\"") && !table.contains("customize_advancedRotate"));
    assertTrue(layout.contains("name=\"customize_advancedRotate\"") && !layout.contains("customize_sort"));
    // as a graph, none of the crosstab's
    String graph = get("/layout", "source=vt&bi_cPath=vtvtt&event=bi_viewType&bi_vtvtvtt=graph");
    // As a graph the view shows an image and keeps printOptions, but not the outline button.
    assertTrue(graph.contains("<img") && graph.contains("name=\"printOptions\"") && !graph.contains("name=\"outline\""));
  }

  @Test
  void eventForAnotherSourceIsLeftAlone() throws Exception
  {
    String before = get("/", null);
    // A request naming another source gives a page identical to the plain one, so this page holds
    // nothing that changes between two requests.
    assertEquals(before, get("/", "source=other&event=databodyVisible"));
    assertEquals(before, get("/", "source=other&event=bi_nextrows&bi_rownavThinCrosstab=s25"));
  }

  // the grid views ------------------------------------------------------------------------------

  @Test
  void crosstabPagesToBothEndsByLayerMembersAndLevels() throws Exception
  {
    // At the first rows and columns Previous is disabled from the start.
    String page = get("/", null);
    assertTrue(disabled(page, "bi_prevrows") && disabled(page, "bi_prevcols") && !disabled(page, "bi_nextcols"));
    // The first %s is next or prev; the second is the step: s and a count moves that many slices,
    // l and a layer moves by the members of that layer, and v with a layer and a level moves by
    // that level.
    String cols = "source=ThinCrosstab&event=bi_%scols&bi_colnavThinCrosstab=%s";
    page = get("/", String.format(cols, "next", "s10"));
    // Next by 10 from columns 1-10 leaves only column 11, so Next is switched off.
    assertTrue(page.contains("11-11 / 11") && disabled(page, "bi_nextcols") && !disabled(page, "bi_prevcols"));
    // Next at the end keeps the block.
    page = get("/", String.format(cols, "next", "s10"));
    assertTrue(page.contains("11-11 / 11") && page.contains("These are the last columns."));
    String rows = "source=ThinCrosstab&event=bi_%srows&bi_rownavThinCrosstab=%s";
    page = get("/", String.format(rows, "next", "s25"));
    // 28 rows at 25 a page put rows 26-28 on the second page.
    assertTrue(page.contains("26-28 / 28") && !disabled(page, "bi_prevrows") && disabled(page, "bi_nextrows"));
    page = get("/", String.format(rows, "next", "s25"));
    assertTrue(page.contains("26-28 / 28") && page.contains("These are the last rows."));
    page = get("/", String.format(rows, "prev", "s25"));
    assertTrue(page.contains("1-25 / 28") && disabled(page, "bi_prevrows") && !disabled(page, "bi_nextrows"));

    // The members of column layer 0 span columns 1-6 and 7-11.
    get("/", String.format(cols, "prev", "s10"));
    // Next by the members of layer 0 moves from the first member (columns 1-6) to the second
    // (7-11).
    page = get("/", String.format(cols, "next", "l0"));
    assertTrue(page.contains("7-11 / 11"));
    page = get("/", String.format(cols, "next", "l0"));
    assertTrue(page.contains("7-11 / 11") && page.contains("0,0,10 is the last member of 0,0,0.")
               && disabled(page, "bi_nextcols"));
    page = get("/", String.format(cols, "prev", "l0"));
    // Back at the first member, the 10-column block shows 1-10 again.
    assertTrue(page.contains("1-10 / 11") && !disabled(page, "bi_nextcols"));

    // Each row member of layer 0 has a level of its own here ("1,0,<slice>").
    page = get("/", String.format(rows, "next", "v0-1,0,8"));
    // Moving to level value 1,0,8 starts the rows at slice 8; the 20 rows left fit in one page of
    // 25.
    assertTrue(page.contains("9-28 / 28"));
    page = get("/", String.format(rows, "next", "v0-1,0,8"));
    assertTrue(page.contains("9-28 / 28") && page.contains("1,0,8 is the only member of 1,0,8.")
               && disabled(page, "bi_nextrows"));
    page = get("/", String.format(rows, "prev", "v0-1,0,4"));
    // Back to 1,0,4 starts at slice 4, showing rows 5-28.
    assertTrue(page.contains("5-28 / 28"));
    // An outline lays the rows out anew, from the first.
    page = get("/", "source=ThinCrosstab&event=outline");
    assertTrue(page.contains("1-25 / 35") && !disabled(page, "bi_nextrows"));
  }

  @Test
  void tablePagesRowsAndReenablesTheMovedEdge() throws Exception
  {
    String page = get("/table", null);
    // The table shows row slices 0 to 24, and not 25.
    assertTrue(page.contains(">0,3,0</th>") && page.contains(">1,0,24</th>") && !page.contains(">1,0,25<"));
    String rows = "source=ThinTable&event=bi_%srows&bi_rownavThinTable=s25";
    page = get("/table", String.format(rows, "prev"));
    assertTrue(disabled(page, "bi_prevrows") && page.contains("These are the first rows."));
    page = get("/table", String.format(rows, "next"));
    assertTrue(page.contains("26-28 / 28") && page.contains(">1,0,27</th>"));
    // After a move away from the first rows, Previous is on again.
    assertFalse(disabled(page, "bi_prevrows"));
  }

  @Test
  void pageItemsChangeThePage() throws Exception
  {
    get("/", null);
    // Choosing B in page item 0 shows page 1 and adds a second page item, pi1, set to C.
    String page = get("/", "source=ThinCrosstab&event=bi_page&bi_ThinCrosstab_pi0=1");
    assertTrue(page.contains(">P1Test 0,0<"));
    assertTrue(page.contains("<option value=\"1\" selected>B</option>"));
    assertTrue(page.contains("name=\"bi_ThinCrosstab_pi1\"") && page.contains("<option value=\"0\" selected>C</option>"));
    // B with D in pi1 gives page 2.
    page = get("/", "source=ThinCrosstab&event=bi_page&bi_ThinCrosstab_pi0=1&bi_ThinCrosstab_pi1=1");
    assertTrue(page.contains(">P2Test 0,0<") && page.contains("<option value=\"1\" selected>D</option>"));
    page = get("/", "source=ThinCrosstab&event=bi_page&bi_ThinCrosstab_pi0=0&bi_ThinCrosstab_pi1=1");
    // With A chosen, pi1 is not rendered, even though the request still sends it.
    assertTrue(page.contains(">P0Test 0,0<") && !page.contains("bi_ThinCrosstab_pi1"));
  }

  @Test
  void layoutDrillsDownAndUpAndTheDrillOptionsChooseThePath() throws Exception
  {
    // The slice to drill is appended to this prefix.
    String drill = "source=ThinCrosstab&event=bi_drill&bi_edge=0&bi_layer=0&bi_slice=";
    String page = get("/layout", null);
    // a click on the link drills, not the header's selection around it too
    assertTrue(page.contains("+ 2001</a>") && page.contains("<a href=\"#\" onclick=\"event.stopPropagation();return biSubmitForm("), page);
    // A first drill on slice 0 (2001) opens its quarters; a second drill on the same slice closes
    // them again.
    page = get("/layout", drill + "0");
    assertTrue(page.contains("- 2001</a>") && page.contains(">Q4 2001</th>"));
    page = get("/layout", drill + "0");
    assertTrue(page.contains("+ 2001</a>") && !page.contains("Q1 2001"));
    page = get("/layout", "source=ThinCrosstab&event=drillOptions&bi_edge=0&bi_layer=0&bi_slice=1");
    assertTrue(page.contains("<h2>Drill Options</h2>") && page.contains("<td>2002</td>")
               && page.contains("<option value=\"Half\">Half</option>"));
    // Applying the dialog with H and Half drills 2002 down to its halves.
    page = get("/layout", "source=ThinCrosstab&bi_cPath=ThinCrosstabdo&event=bi_applyDlg&bi_dTThinCrosstabdo=H&bi_dpThinCrosstabdo=Half");
    assertTrue(page.contains("- 2002</a>") && page.contains(">H2 2002</th>"));
    // the next drill follows the path chosen
    page = get("/layout", drill + "0");
    assertTrue(page.contains(">H1 2001</th>") && !page.contains("Q1 2001"));
  }

  @Test
  void layoutPagesByLevel() throws Exception
  {
    String drill = "source=ThinCrosstab&event=bi_drill&bi_edge=0&bi_layer=0&bi_slice=";
    get("/layout", drill + "0");
    // With 2001 opened into 5 columns (the year and its 4 quarters), slice 5 is 2002; opening it
    // too gives 2001, 4 quarters, 2002, 4 quarters and 2003, 11 columns.
    String page = get("/layout", drill + "5");
    // 2001 and 2002 over their quarters, then 2003
    assertTrue(page.contains("1-10 / 11")
               && page.contains("<option value=\"v0-Year\">Year</option><option value=\"v0-Quarter\">Quarter</option>"));
    String cols = "source=ThinCrosstab&event=bi_%scols&bi_colnavThinCrosstab=%s";
    // Next by Year moves from 2001 to 2002 at column 6.
    page = get("/layout", String.format(cols, "next", "v0-Year"));
    assertTrue(page.contains("6-11 / 11") && page.contains("rowspan=\"1\"></th><th class=\"OraBIColumnHeader\"><a href=\"#\""));
    page = get("/layout", String.format(cols, "prev", "v0-Quarter"));
    // Previous by Quarter from 2002 goes to Q4 2001 at column 5.
    assertTrue(page.contains("5-11 / 11") && page.contains("rowspan=\"1\"></th><th class=\"OraBIColumnHeader\">Q4 2001</th>"));
    // At the first quarter Previous is off for Quarter only: choosing Year in the list turns it on.
    for (int i = 0; i < 4; i++)
      page = get("/layout", String.format(cols, "prev", "v0-Quarter"));
    // From Q4 2001 three steps reach Q1 2001 at column 2; the fourth finds no earlier quarter and
    // reports it.
    assertTrue(page.contains("Q1 2001 is the first member of Quarter.") && disabled(page, "bi_prevcols")
               && page.contains("this.previousSibling.disabled=false||v==&#39;v0-Quarter&#39;"));
    // Previous by Year from Q1 2001 goes to 2001, column 1.
    page = get("/layout", String.format(cols, "prev", "v0-Year"));
    assertTrue(page.contains("1-10 / 11"));
  }

  @Test
  void layoutPagesColumnsByHalfToTheEndAndBack() throws Exception
  {
    // 2001 and 2002 opened into quarters, then 2003 (slice 10) opened into halves: 11 − 1 + 3 = 13
    // columns, with H1 2003 at 12 and H2 2003 at 13.
    String drill = "source=ThinCrosstab&event=bi_drill&bi_edge=0&bi_layer=0&bi_slice=";
    get("/layout", drill + "0");
    get("/layout", drill + "5");
    get("/layout", "source=ThinCrosstab&event=drillOptions&bi_edge=0&bi_layer=0&bi_slice=10");
    get("/layout", "source=ThinCrosstab&bi_cPath=ThinCrosstabdo&event=bi_applyDlg&bi_dTThinCrosstabdo=H&bi_dpThinCrosstabdo=Half");
    // At the end of the edge Next by Half stays on: H2 2003 follows.
    String cols = "source=ThinCrosstab&event=bi_%scols&bi_colnavThinCrosstab=%s";
    String page = get("/layout", String.format(cols, "next", "v0-Half"));
    // The first Half member is H1 2003, so the block starts at column 12.
    assertTrue(page.contains("12-13 / 13") && !disabled(page, "bi_nextcols"));
    page = get("/layout", String.format(cols, "prev", "v0-Half"));
    // H1 2003 has no earlier Half, so the block stays put and Previous is switched off.
    assertTrue(page.contains("H1 2003 is the first member of Half.") && disabled(page, "bi_prevcols"));
    // Previous by 10 from column 12 starts at column 2: 2-11.
    page = get("/layout", String.format(cols, "prev", "s10"));
    assertTrue(page.contains("2-11 / 13"));
  }

  /** A link of the cells (a drill out) reports the cell drilled to the model's listeners. */
  @Test
  void drillOutLinkOfTheCells() throws Exception
  {
    get("/", null);
    // Filled by the listener added below; one drill out should add exactly one event.
    List<DatabodyDrillOutEvent> heard = new ArrayList<>();
    ThinGridView view = servlet.lastView();
    // The link goes on the view of the session made by the plain get just above.
    view.getDatabody().getViewStyle().getDrillOutLinks().add(new DrillOutLink(0, "http://example.invalid/"));
    ((GridViewModelAdapter)view.getModel()).addGridViewDataListener(new GridViewDataListener()
    {
      public void viewHeaderDrillOut(HeaderDrillOutEvent e) { }
      public void viewDatabodyDrillOut(DatabodyDrillOutEvent e) { heard.add(e); }
    });
    // The dialog for the cell at row 2, column 5 lists the added link.
    String page = get("/", "source=ThinCrosstab&event=drillOptions&bi_row=2&bi_col=5");
    assertTrue(page.contains("http://example.invalid/"));
    get("/", "source=ThinCrosstab&bi_cPath=ThinCrosstabdo&event=bi_applyDlg&bi_dTThinCrosstabdo=L&valueThinCrosstabdo=0");
    // Applying the dialog with L and value 0 reports that cell, with the link's URL as its value.
    assertEquals(1, heard.size());
    assertEquals(5, heard.get(0).getColumn());
    assertEquals(2, heard.get(0).getRow());
    assertEquals("http://example.invalid/", heard.get(0).getValue());
  }

  /** The sort page and the format customizer's information page give their submit scripts as functions. */
  @Test
  void submitScriptBlocksAreFunctions() throws Exception
  {
    get("/table", null);
    String sort = get("/table", "source=ThinTable&event=customize&value=sort");
    get("/layout", null);
    // The format customizer's information page, reached on the layout view.
    String information = get("/layout", "source=vt&bi_cPath=vtfmt&event=bi_MoreFm");
    for (String page : new String[] {sort, information})
      assertTrue(page.contains("<script>function bi_submit") && !page.contains("<script>return "));
  }

  @Test
  void exportsCrosstabAndTableToExcelHTML() throws Exception
  {
    // "" is the crosstab and "/table" the table; each view is visited first so that lastView is
    // that view.
    for (String path : new String[] {"", "/table"})
    {
      get(path.isEmpty() ? "/" : path, null);
      servlet.lastView().setBanding(1);
      String plain = get(path + "/export", null);
      String banded = get(path + "/export", "banding=true");
      assertTrue(plain.contains(">P0Test 27,10<") && banded.contains(">P0Test 0,0<"), path);
      // The export holds all 28 rows and 11 columns, beyond the 25 by 10 on screen; every other
      // row banded gives 14 × 11 banded cells.
      assertTrue(banded.contains("bibdbband") && count(banded, "class=\"bibdbband\"") == 14 * 11, path);
      assertFalse(plain.contains("bibdbband"), path);
    }
  }

  @Test
  void stateSurvivesSaveAndRestore() throws Exception
  {
    get("/", "source=ThinCrosstab&event=bi_nextrows&bi_rownavThinCrosstab=s25");
    // The state is saved after moving to rows 26-28 and hiding the data body.
    String saved = savedState(get("/", "source=ThinCrosstab&event=databodyVisible"));
    // Another user (a new session) posts the saved state.
    TestServletTest other = new TestServletTest();
    // A new instance has its own cookies, so this post starts a new session.
    String page = other.post("/", "bi_state", saved);
    assertTrue(page.contains("26-28 / 28") && !page.contains("OraBIDatabody\""));
    // An empty bi_state gives the default first 25 rows.
    assertTrue(other.post("/", "bi_state", "").contains("1-25 / 28"));
  }

  /** The state the page holds in its field bi_state. */
  static String savedState(String page)
  {
    // Depends on the renderer writing name, type and value in that order.
    Matcher state = Pattern.compile("name=\"bi_state\" type=\"hidden\" value=\"([^\"]*)\"").matcher(page);
    assertTrue(state.find());
    // &amp; is undone last, so that text written as &amp;lt; comes back as &lt; and not as <.
    return state.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
      .replace("&#39;", "'").replace("&amp;", "&");
  }

  /** A title the crosstab wizard sets is kept in the state even when nothing else differs. */
  @Test
  void aTitleAloneIsKeptInTheState() throws Exception
  {
    get("/", "source=ThinCrosstab&event=customize&value=wizard");
    get("/", "source=ThinCrosstab&bi_cPath=ThinCrosstabcw&event=bi_next&bi_piThinCrosstabcwlo=y");
    // The wizard is opened, taken one step on, and finished with the title Sales shown.
    String saved = savedState(get("/", "source=ThinCrosstab&bi_cPath=ThinCrosstabcw&event=bi_finish&bi_piThinCrosstabcwco=y"
                                       + "&bi_piThinCrosstabcwcots=y&ThinCrosstabcwcotsTitle=Sales&ThinCrosstabcwcotsShowTitle=on"));
    // A new session restoring that state shows the title.
    assertTrue(new TestServletTest().post("/", "bi_state", saved).contains(">Sales</span>"));
  }

  @Test
  void selectsCellsForTheFormatTools() throws Exception
  {
    get("/", null);
    ThinGridView view = servlet.lastView();
    // Selection is switched on before any bi_select event is sent.
    view.setDataSelectionEnabled(true);
    // The same start and end give one cell, at row 3 and column 2.
    String page = get("/", "source=ThinCrosstab&event=bi_select&bi_startCol=2&bi_startRow=3&bi_endCol=2&bi_endRow=3");
    assertEquals(1, count(page, "OraBISelected\""));
    DataComponentInfo cell = (DataComponentInfo)view.getDataSelection().getFirstComponentInfo();
    assertEquals(3, cell.getRow());
    assertEquals(2, cell.getColumn());
    // Only a start column selects the whole column: its 25 rows on the page are marked, and a
    // column range is selected.
    page = get("/", "source=ThinCrosstab&event=bi_select&bi_startCol=4");
    assertEquals(25, count(page, "OraBISelected\""));
    assertTrue(view.getDataSelection().isColumnRangeSelected());
  }
}
