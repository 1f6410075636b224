package oracle.dss.thin.beans.graphCustomizer;

import static org.junit.jupiter.api.Assertions.*;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.thin.test.GridViewTestSession;
import oracle.dss.thin.test.TestServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The graph wizard, opened from the start's graph page by the graph tool, walked through its pages. */
class GraphWizardTest
{
  /** The start's graph session, whose graph and wizard a test reads. */
  static class StartSession extends GridViewTestSession
  {
    StartSession(TestServlet servlet)
    {
      super(servlet);
      showGraph();
    }

    ThinGraph graph()
    {
      return m_thinGraph;
    }

    GraphWizard wizard()
    {
      return m_graphWizard;
    }
  }

  static StartSession last;
  static Server server;
  static String base;

  @BeforeAll
  static void start() throws Exception
  {
    server = TestServlet.start(0, new TestServlet() {
      protected GridViewTestSession createSession(String viewType)
      {
        return last = new StartSession(this);
      }
    });
    base = "http://localhost:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort() + "/graph";
  }

  @AfterAll
  static void stop() throws Exception
  {
    server.stop();
  }

  /** A browser on the start's graph page, which the graph tool's advanced event turns to the wizard. */
  static class Session
  {
    final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    final ThinGraph graph;
    GraphWizard wizard;

    Session()
    {
      this(-1);
    }

    /** The wizard on a graph of the type (-1: the start's). */
    Session(int graphType)
    {
      String page = send("");
      assertTrue(page.contains("<img"), page);
      graph = last.graph();
      if (graphType >= 0)
        graph.setGraphType(graphType);
      open();
    }

    /** The graph tool's advanced event: the wizard opens on the graph. */
    void open()
    {
      send("source=vt&bi_cPath=vtgt&event=bi_adGraph");
      wizard = last.wizard();
    }

    /** The page after a post of the form (none: a get). */
    String send(String form)
    {
      try
      {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base)).header(
          "Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form));
        HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, response.statusCode());
        return response.body().replace("&#39;", "'");
      }
      catch (Exception e)
      {
        throw new AssertionError(e);
      }
    }

    /** The page as the browser gets it. */
    String html()
    {
      return send("");
    }

    /** Posts the current page's form with the values and the event (to the wizard, unless they say). */
    String post(String event, String... values) throws ThinException
    {
      StringBuilder form = new StringBuilder("source=gw&bi_cPath=gw&event=" + event);
      for (int i = 0; i < values.length; i += 2)
      {
        String name = values[i];
        // a later value of a name stands for the earlier (as a form holds one field of a name)
        form = new StringBuilder(form.toString().replaceAll("(^|&)" + java.util.regex.Pattern.quote(
          URLEncoder.encode(name, StandardCharsets.UTF_8)) + "=[^&]*", ""));
        form.append('&').append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
            .append(URLEncoder.encode(values[i + 1], StandardCharsets.UTF_8));
      }
      return send(form.toString());
    }

    GraphCustomizerContext context()
    {
      return wizard.getGraphCustomizerContext();
    }
  }

  /** Type, layout, style and options, then finish: the view's graph takes every choice. */
  @Test
  void walkTheWizardAndFinish() throws ThinException
  {
    Session s = new Session();
    String html = s.html();
    assertTrue(html.contains("name=\"gwgthg:selected\""), html);
    // the second type of the tree (row 2: the root is row 0)
    s.post("bi_next", "bi_pigwgt", "y", "gwgthg:selected", "2");
    int type = s.context().getView() instanceof ThinGraph ? ((ThinGraph) s.context().getView()).getGraphType() : -1;
    assertNotEquals(s.graph.getGraphType(), type);
    s.post("bi_next");
    assertTrue(s.html().contains("gwgst3D"));
    s.post("bi_next", "bi_pigwgst", "y", "gwgst3D", "on");
    html = s.html();
    assertTrue(html.contains("gwgogsbi_legend") && html.contains("gwgoshwidth"), html);
    String view = s.post("bi_finish", "bi_pigwgo", "y", "bi_pigwgogs", "y", "bi_pigwgosh", "y",
                         "gwgoshsize", "0,0", "gwgoshwidth", "321", "gwgoshheight", "123",
                         "gwgoy1sminAuto", "on", "gwgoy1smaxAuto", "on", "gwgoy1sstepAuto", "on");
    assertTrue(view.contains("width=\"321\" height=\"123\""), view);
    assertEquals(type, s.graph.getGraphType());
    assertTrue(s.graph.is3DEffect());
    assertFalse(s.graph.getUILegendArea().isVisible());
    assertEquals(new java.awt.Dimension(321, 123), s.graph.getImageSize());
  }

  /** Cancel leaves the view's graph as it was, whatever the pages took. */
  @Test
  void cancelLeavesTheGraph() throws ThinException
  {
    Session s = new Session();
    int type = s.graph.getGraphType();
    s.post("bi_next", "bi_pigwgt", "y", "gwgthg:selected", "2");
    assertTrue(s.post("bi_cancel").contains("<img"));
    assertEquals(type, s.graph.getGraphType());
    assertTrue(s.wizard.isCanceled());
  }

  /** A context with no graph gets a new one, whose clone every page of the wizard edits. */
  @Test
  void pagesEditTheGraphOfTheContext()
  {
    GraphWizard wizard = new GraphWizard();
    GraphCustomizerContext context = new GraphCustomizerContext();
    wizard.setGraphCustomizerContext(context);
    for (int i = 0; i < wizard.getChildCount(); i++)
      if (wizard.getChild(i) instanceof BaseGraphPage)
        assertSame(context.getView(), ((BaseGraphPage) wizard.getChild(i)).getGraph());
  }
}
