/*
 * Starts the test servlet on a free localhost port and posts forms to it. The HttpClient keeps
 * cookies in a CookieManager, so successive calls to get reach the same servlet session. The
 * Servlet subclass records every session it creates, which lets view() hand the newest session's
 * grid view to a test. stop shuts the server down.
 */
package oracle.dss.thin.beans.dataViewCustomizer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.thin.test.GridViewTestSession;
import oracle.dss.thin.test.TestServlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;

/**
 * The start on a free port of localhost for the customizer tests, and a client keeping its
 * session: get posts the name-value pairs to a path and gives the page.
 */
public class PageClient
{
  static class Servlet extends TestServlet
  {
    /**
     * Sessions are stored in the order they were created, so the last element is the newest.
     */
    final List<GridViewTestSession> sessions = new ArrayList<>();

    protected GridViewTestSession createSession(String viewType)
    {
      GridViewTestSession session = super.createSession(viewType);
      sessions.add(session);
      return session;
    }
  }

  public PageClient() throws Exception
  {
    // Port 0 lets the server choose a free port; the real port is then read from the first
    // connector.
    m_server = TestServlet.start(0, m_servlet);
    m_base = "http://localhost:" + ((ServerConnector)m_server.getConnectors()[0]).getLocalPort();
  }

  public void stop() throws Exception
  {
    m_server.stop();
  }

  /** The view of the session made last. */
  public ThinGridView view()
  {
    // Fails with an index error if no session has been created yet.
    return m_servlet.sessions.get(m_servlet.sessions.size() - 1).getThinGridView();
  }

  /**
   * nameValues holds alternating names and values, so it must have an even length. Only the values
   * are URL-encoded.
   */
  public String get(String path, String... nameValues) throws Exception
  {
    StringBuilder form = new StringBuilder();
    for (int i = 0; i < nameValues.length; i += 2)
      form.append(i == 0 ? "" : "&").append(nameValues[i]).append('=')
          .append(URLEncoder.encode(nameValues[i + 1], StandardCharsets.UTF_8));
    HttpResponse<String> response = m_client.send(HttpRequest.newBuilder(URI.create(m_base + path))
      .header("Content-Type", "application/x-www-form-urlencoded")
      .POST(HttpRequest.BodyPublishers.ofString(form.toString())).build(), HttpResponse.BodyHandlers.ofString());
    // Any status other than 200 fails the calling test here.
    assertEquals(200, response.statusCode());
    return response.body();
  }

  private final Servlet m_servlet = new Servlet();
  private final Server m_server;
  private final String m_base;
  /**
   * The cookie manager holds the session cookie between calls.
   */
  private final HttpClient m_client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
}
