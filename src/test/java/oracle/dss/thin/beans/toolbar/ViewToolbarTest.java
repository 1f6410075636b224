package oracle.dss.thin.beans.toolbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Arrays;

import oracle.dss.thin.test.TestServlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The view toolbar's jobs over HTTP, on the start's page. */
class ViewToolbarTest
{
  static Server server;
  static String base;
  final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

  @BeforeAll
  static void start() throws Exception
  {
    server = TestServlet.start(0, new TestServlet());
    base = "http://localhost:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort() + "/";
  }

  @AfterAll
  static void stop() throws Exception
  {
    server.stop();
  }

  /** The crosstab page after the request with the query, the quotes of its scripts plain. */
  String get(String query) throws Exception
  {
    return get("", query);
  }

  /** The page at the path (a view type) after the request with the query, from an en-US browser. */
  String get(String path, String query) throws Exception
  {
    HttpResponse<String> response = client.send(HttpRequest.newBuilder(URI.create(base + path + "?" + query))
                                                 .header("Accept-Language", "en-US").build(),
                                                 HttpResponse.BodyHandlers.ofString());
    assertEquals(200, response.statusCode());
    return response.body().replace("&#39;", "'");
  }

  /** The request of a toolbar event. */
  static String toolbar(String event, String tool)
  {
    return "source=vt&bi_cPath=vt&event=" + event + (tool == null ? "" : "&bi_tool=" + tool);
  }

  @Test
  void showAndHideATool() throws Exception
  {
    // the crosstab's test data has a fixed layout: no rotate tool
    String page = get("");
    assertTrue(page.contains("'event':'bi_showTool','bi_tool':'vtt'") && !page.contains("'bi_tool':'rt'"));
    page = get("layout", toolbar("bi_showTool", "rt"));
    assertTrue(page.contains("<div id=\"vtrt\" class=\"OraBIViewTool\"><input name=\"bi_pivtrt\" type=\"hidden\" value=\"y\">"));
    page = get("layout", toolbar("bi_showTool", "vtt"));
    assertTrue(page.contains("<div id=\"vtvtt\"") && !page.contains("<div id=\"vtrt\""));
    page = get("layout", toolbar("bi_hideTools", null));
    assertFalse(page.contains("<div id=\"vtvtt\""));
    assertTrue(page.contains("'bi_tool':'vtt'"));
  }

  /** Region, moved from the pages to the rows in the rotate tool on /layout, stands in the rows of the view. */
  @Test
  void rotateADimension() throws Exception
  {
    String page = get("layout", toolbar("bi_showTool", "rt"));
    String move = "return biSubmitForm('testForm',false,{'source':'ThinCrosstab','event':'bi_rotate','bi_fromEdge':'2',"
      + "'bi_fromLayer':'0','bi_pivotType':'4','bi_toEdge':v[0]||'','bi_toLayer':v[1]||''});\"><option value=\"\" selected>"
      + "Move to</option><option value=\"0,1\">Columns</option><option value=\"1,1\">Rows</option>";
    assertTrue(page.contains("<td>Pages: Region</td>") && page.contains(move) && !page.contains(">North</th>"));
    page = get("layout", "source=ThinCrosstab&event=bi_rotate&bi_fromEdge=2&bi_fromLayer=0&bi_pivotType=4&bi_toEdge=1&bi_toLayer=1");
    assertTrue(page.contains("<td>Rows: Region</td>") && !page.contains("Pages: Region"));
    assertEquals(3, page.split(">North</th>").length - 1);
    // As an outline each row shows its inner label.
    page = get("layout", "source=ThinCrosstab&event=outline");
    assertTrue(page.split(">South</th>").length - 1 == 3 && !page.contains(">Phones</th>"));
  }

  /** The format tool's buttons on a column of /layout selected from its header: its style and currency show in the page. */
  @Test
  void formatTheSelectedCells() throws Exception
  {
    String select = "'event':'bi_select','bi_startCol':'1','bi_startRow':'-1','bi_endCol':'1','bi_endRow':'-1'});\"><a href=\"#\"";
    assertTrue(get("layout", toolbar("bi_showTool", "fmt")).contains(select));
    get("layout", "source=ThinCrosstab&event=bi_select&bi_startCol=1&bi_startRow=-1&bi_endCol=1&bi_endRow=-1");
    String page = null;
    for (String event : new String[] {"bi_BOLD", "bi_ITALIC", "bi_UNDERLINE", "bi_NUMBER&numvtfmt=1",
                                      "bi_COLOR&fgClrvtfmt=%23ff0000", "bi_BKCOLOR&bkClrvtfmt=%23ffff00"})
      page = get("layout", "source=vt&bi_cPath=vtfmt&bi_pivtfmt=y&event=" + event);
    page = page.replaceAll(" onclick=\"[^\"]*\"", "");
    // the currency sign is the browser's locale's
    assertTrue(page.contains("<td class=\"OraBIDatabody\">1,111.00</td><td class=\"OraBIDatabody OraBISelected\" style=\""
      + "font-style:italic;font-weight:bold;text-decoration:underline;color:#ff0000;background-color:#ffff00\">$1,121.00</td>"));
  }

  /** Stoplight thresholds and colours for the whole crosstab of /layout colour its cells; a bad threshold gives a message. */
  @Test
  void setStoplightThresholdsAndColours() throws Exception
  {
    String stoplight = "source=vt&bi_cPath=vtslt&bi_pivtslt=y&event=";
    String page = get("layout", toolbar("bi_showTool", "slt"));
    assertTrue(page.contains("<option value=\"Sales\" selected>Sales</option>"));
    get("layout", stoplight + "bi_goodColor&bi_goodvtslt=%2300ffff");
    page = get("layout", stoplight + "bi_goFormat&vtsltcho=1&bi_badThvtslt=1120&bi_goodThvtslt=2120").replaceAll(" onclick=\"[^\"]*\"", "");
    assertTrue(page.contains("<td class=\"OraBIDatabody\" style=\"background-color:#ff0000\">1,111.00</td>"
      + "<td class=\"OraBIDatabody\" style=\"background-color:#ffff00\">1,121.00</td>"));
    assertTrue(page.contains("<td class=\"OraBIDatabody\" style=\"background-color:#00ffff\">2,121.00</td>"));
    page = get("layout", stoplight + "bi_goFormat&vtsltcho=1&bi_badThvtslt=low&bi_goodThvtslt=2120");
    assertTrue(page.contains("<span class=\"OraErrorText\">&quot;low&quot; is not a number</span>"));
  }

  /** The sort tool orders the crosstab of /layout by a dimension's members, and the table of /table by a column. */
  @Test
  void sortByAColumn() throws Exception
  {
    String sort = "source=vt&bi_cPath=vtst&bi_pivtst=y&event=bi_sort&bi_sd=";
    String page = get("layout", toolbar("bi_showTool", "st"));
    assertTrue(page.contains("<select id=\"bi_sd\" name=\"bi_sd\"><option value=\"Year\" selected>Year</option>"
      + "<option value=\"Product\">Product</option></select>"));
    page = get("layout", sort + "Product&bi_so=2").replaceAll(" onclick=\"[^\"]*\"", "");
    assertTrue(page.contains("<option value=\"2\" selected>Z to A</option>"));
    assertTrue(page.matches("(?s).*>Tablets</th><td[^>]*>3,111.00</td>.*>Phones</th>.*>Laptops</th>.*"));
    get("table", toolbar("bi_showTool", "st"));
    page = get("table", sort + "0,1,0&bi_so=2").replaceAll(" onclick=\"[^\"]*\"", "");
    assertTrue(page.contains("<th class=\"OraBIRowHeader\">1,0,9</th><td class=\"OraBIDatabody\">P0Test 9,0</td>"));
  }

  /** Crosstab, table, a stacked bar graph, then the crosstab again, each showing the same data. */
  @Test
  void switchTheViewType() throws Exception
  {
    String viewType = "source=vt&bi_cPath=vtvtt&event=bi_viewType&bi_vtvtvtt=";
    get(toolbar("bi_showTool", "vtt"));
    String page = get(viewType + "table");
    assertTrue(page.contains("<div id=\"ThinTable\""));
    assertTrue(page.contains("<option value=\"table\" selected>Table</option>"));
    assertFalse(page.contains("<option value=\"layout"));
    page = get(viewType + "graph&bi_gtvtvtt=0&bi_gstvtvtt=18");
    assertTrue(page.contains("<img") && !page.contains("<div id=\"ThinTable\""));
    assertTrue(page.contains("<option value=\"graph,0,18\" selected>Graph: Bar, Stacked</option>"));
    page = get(viewType + "crosstab");
    assertTrue(page.contains("<div id=\"ThinCrosstab\"") && page.contains("P0Test 0,0"));
    page = get(viewType + "table");
    assertTrue(page.contains("<div id=\"ThinTable\"") && page.contains("P0Test 0,0"));
  }

  /** The cube data of /layout: the tool offers no table, and a table asked for leaves the crosstab. */
  @Test
  void noTableOfCubeData() throws Exception
  {
    String page = get("layout", toolbar("bi_showTool", "vtt"));
    assertTrue(page.contains("<option value=\"crosstab\" selected>") && !page.contains("<option value=\"table\""));
    page = get("layout", "source=vt&bi_cPath=vtvtt&event=bi_viewType&bi_vtvtvtt=table");
    assertTrue(page.contains("<div id=\"ThinCrosstab\"") && page.contains("+ 2002</a>"));
  }

  /**
   * Size, 3-D and gradient go to the graph: the tool shows them again from it after a switch. A
   * size refused says why.
   */
  @Test
  void setTheGraphFromTheGraphTool() throws Exception
  {
    String graphTool = "source=vt&bi_cPath=vtgt&bi_pivtgt=y&event=";
    get("source=vt&bi_cPath=vtvtt&event=bi_viewType&bi_vtvtvtt=graph&bi_gtvtvtt=0&bi_gstvtvtt=15");
    String page = get(toolbar("bi_showTool", "gt"));
    assertTrue(page.contains("<div id=\"vtgt\""));
    page = get(graphTool + "bi_graphType&vtgtwidth=400&vtgtheight=300&bi_gtvtgt=0&bi_gstvtgt=18");
    assertTrue(page.contains("<option value=\"0,18\" selected>Bar, Stacked</option>"));
    // a size refused says why, and leaves the graph's
    page = get(graphTool + "bi_graphSize&vtgtwidth=1000&vtgtheight=abc");
    assertTrue(page.contains(">The width must be a whole number from 1 to 999. (Width)<")
               && page.contains(">The height must be a whole number from 1 to 999. (Height)<")
               && page.contains("width=\"400\" height=\"300\""));
    get(graphTool + "bi_graphSize&vtgtwidth=300&vtgtheight=200");
    get(graphTool + "bi_graph3D&vtgtwidth=300&vtgtheight=200&vtgt3D=on");
    page = get(graphTool + "bi_graphGradient&vtgtwidth=300&vtgtheight=200&vtgt3D=on&vtgtGradient=on");
    assertTrue(page.contains("width=\"300\" height=\"200\""));
    get("source=vt&bi_cPath=vtvtt&event=bi_viewType&bi_vtvtvtt=crosstab");
    page = get("source=vt&bi_cPath=vtvtt&event=bi_viewType&bi_vtvtvtt=graph&bi_gtvtvtt=0&bi_gstvtvtt=18");
    assertTrue(page.contains("<input id=\"vtgtwidth\" name=\"vtgtwidth\" type=\"text\" value=\"300\">"));
    assertTrue(page.contains("<input id=\"vtgt3D\" name=\"vtgt3D\" type=\"checkbox\" checked"));
    assertTrue(page.contains("<input id=\"vtgtGradient\" name=\"vtgtGradient\" type=\"checkbox\" checked"));
  }

  /** /graph and /layout's graph open in one HTTP session, each with an image of its own. */
  @Test
  void twoGraphsOfOneSessionKeepTheirOwnImages() throws Exception
  {
    String graph = get("graph", "");
    String layout = get("layout", "source=vt&bi_cPath=vtvtt&event=bi_viewType&bi_vtvtvtt=graph&bi_gtvtvtt=0&bi_gstvtvtt=15");
    assertTrue(graph.contains("<img src=\"/images/img_ThinGraph.png\""), graph);
    assertTrue(layout.contains("<img src=\"/images/img_layoutGraph.png\""), layout);
    assertFalse(Arrays.equals(png(base + "graph"), png(base + "images/img_layoutGraph.png")), "the message, and the layout's bars");
  }

  byte[] png(String graph) throws Exception
  {
    return client.send(HttpRequest.newBuilder(URI.create(graph.replace("/graph", "/images/img_ThinGraph.png"))).build(),
                       HttpResponse.BodyHandlers.ofByteArray()).body();
  }
}
