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

import oracle.dss.thin.test.AsymLocalDataSource;
import oracle.dss.thin.test.GridViewTestSession;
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
    HttpResponse<String> response = client.send(HttpRequest.newBuilder(URI.create(base + "?" + query)).build(),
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
    String page = get("");
    assertTrue(page.contains("'event':'bi_showTool','bi_tool':'rt'"));
    assertFalse(page.contains("<div id=\"vtrt\""));
    page = get(toolbar("bi_showTool", "rt"));
    assertTrue(page.contains("<div id=\"vtrt\" class=\"OraBIViewTool\"><input name=\"bi_pivtrt\" type=\"hidden\" value=\"y\">"));
    assertTrue(page.contains(">Rows: 1,0,0</td>"));
    page = get(toolbar("bi_showTool", "vtt"));
    assertTrue(page.contains("<div id=\"vtvtt\"") && !page.contains("<div id=\"vtrt\""));
    page = get(toolbar("bi_hideTools", null));
    assertFalse(page.contains("<div id=\"vtvtt\""));
    assertTrue(page.contains("'bi_tool':'vtt'"));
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
    page = get(viewType + "graph&bi_gtvtvtt=0&bi_gstvtvtt=18");
    assertTrue(page.contains("<img") && !page.contains("<div id=\"ThinTable\""));
    assertTrue(page.contains("<option value=\"graph,0,18\" selected>Graph: Bar, Stacked</option>"));
    page = get(viewType + "crosstab");
    assertTrue(page.contains("<div id=\"ThinCrosstab\"") && page.contains("P0Test 0,0"));
    page = get(viewType + "table");
    assertTrue(page.contains("<div id=\"ThinTable\"") && page.contains("P0Test 0,0"));
  }

  /** Size, 3-D and gradient go to the graph: the tool shows them again from it after a switch. */
  @Test
  void setTheGraphFromTheGraphTool() throws Exception
  {
    String graphTool = "source=vt&bi_cPath=vtgt&bi_pivtgt=y&event=";
    get("source=vt&bi_cPath=vtvtt&event=bi_viewType&bi_vtvtvtt=graph&bi_gtvtvtt=0&bi_gstvtvtt=15");
    String page = get(toolbar("bi_showTool", "gt"));
    assertTrue(page.contains("<div id=\"vtgt\""));
    page = get(graphTool + "bi_graphType&vtgtwidth=400&vtgtheight=300&bi_gtvtgt=0&bi_gstvtgt=18");
    assertTrue(page.contains("<option value=\"0,18\" selected>Bar, Stacked</option>"));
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

  /** The graph's data, numbers that change with the page. */
  static class Pages extends AsymLocalDataSource
  {
    public Object getValue(int row, int column, String type)
    {
      try
      {
        return Double.valueOf(row == getEdgeCurrentSlice(2) ? 10 : 1);
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    }
  }

  /** With the toolbar over it, the graph still hears of a page change and draws the new page. */
  @Test
  void theGraphUnderTheToolbarRedrawsForAnotherPage() throws Exception
  {
    Server pages = TestServlet.start(0, new TestServlet()
    {
      protected GridViewTestSession createSession(String viewType)
      {
        return new GridViewTestSession(this)
        {
          {
            m_dataSource = new Pages();
            showGraph();
          }
        };
      }
    });
    String graph = "http://localhost:" + ((ServerConnector)pages.getConnectors()[0]).getLocalPort() + "/graph";
    try
    {
      client.send(HttpRequest.newBuilder(URI.create(graph)).build(), HttpResponse.BodyHandlers.ofString());
      byte[] first = png(graph);
      client.send(HttpRequest.newBuilder(URI.create(graph + "?source=ThinGraph&event=bi_page&bi_ThinGraph_pi0=1")).build(),
                  HttpResponse.BodyHandlers.ofString());
      assertFalse(Arrays.equals(first, png(graph)));
    }
    finally
    {
      pages.stop();
    }
  }

  byte[] png(String graph) throws Exception
  {
    return client.send(HttpRequest.newBuilder(URI.create(graph.replace("/graph", "/images/img_ThinGraph.png"))).build(),
                       HttpResponse.BodyHandlers.ofByteArray()).body();
  }
}
