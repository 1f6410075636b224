package oracle.dss.thin.test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import oracle.cabo.ui.RootRenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.EventTarget;
import oracle.dss.thin.beans.FileUtils;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.dataView.ExportEvent;
import oracle.dss.thin.beans.graph.GraphPool;
import oracle.dss.thin.laf.browser.graph.GraphRenderer;

import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;

/**
 * The program's start: a servlet that shows the thin views on test data in the browser. Each HTTP
 * session keeps a test session per view type (the path: "/" or "/crosstab" a crosstab, "/table" a
 * table, "/graph" a graph). A request is handed to the session as the beans' query parameters (its
 * form fields and event); the page then shows the session's current page inside the form
 * "testForm", with the client script, and the images under "/images/" (the graph images from the
 * HTTP session's memory). The sessions take their graphs from one graph pool, and give them back
 * when the HTTP session ends. The path followed by "/export" gives the view's
 * data as Excel HTML ("banding=true" exports the row banding); the export options dialog's export
 * (bi_export) answers with the export file in the format chosen.
 * <p>
 * main starts it on embedded Jetty at http://localhost:PORT/, the port from the system property
 * "port" (default 8080).
 */
public class TestServlet extends HttpServlet
{
  public static void main(String[] args) throws Exception
  {
    Server server = start(Integer.getInteger("port", 8080).intValue(), new TestServlet());
    System.out.println("Test servlet at http://localhost:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort() + "/");
    server.join();
  }

  /** Starts the servlet on localhost at the port (0 takes a free one). */
  public static Server start(int port, TestServlet servlet) throws Exception
  {
    Server server = new Server();
    ServerConnector connector = new ServerConnector(server);
    connector.setHost("localhost");
    connector.setPort(port);
    server.addConnector(connector);
    ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
    context.setContextPath("/");
    // an idle session ends after half an hour, and gives its graphs back to the pool
    context.getSessionHandler().setMaxInactiveInterval(1800);
    context.addServlet(new ServletHolder(servlet), "/*");
    server.setHandler(context);
    server.start();
    return server;
  }

  /** The pool the sessions take their graphs from. */
  protected GraphPool getGraphPool()
  {
    return m_graphPool;
  }

  /** The servlet ends: the pool's graphs are cleaned up. */
  public void destroy()
  {
    m_graphPool.cleanup();
  }

  /** The test session of the view type (one of GridViewTestSession.VIEW_TYPES). */
  protected GridViewTestSession createSession(String viewType)
  {
    return GridViewTestSession.create(this, viewType);
  }

  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException
  {
    doGet(request, response);
  }

  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
  {
    String path = request.getPathInfo() == null ? "/" : request.getPathInfo();
    if (path.startsWith("/images/"))
    {
      _serveImage(path.substring("/images/".length()), request, response);
      return;
    }
    boolean export = path.endsWith("/export");
    if (export)
      path = path.substring(0, path.length() - "/export".length());
    String viewType = path.length() > 1 ? path.substring(1) : "crosstab";
    HttpSession httpSession = request.getSession();
    GridViewTestSession session;
    synchronized (httpSession)
    {
      session = (GridViewTestSession)httpSession.getAttribute("testSession:" + viewType);
      if (session == null)
      {
        session = createSession(viewType);
        httpSession.setAttribute("testSession:" + viewType, session);
      }
    }
    StringWriter page = new StringWriter();
    String contentType = export ? EXCEL_HTML : "text/html;charset=UTF-8";
    synchronized (session)
    {
      session.setLocale(request.getLocale());
      if (export)
        session.exportExcelHTML(page, "true".equals(request.getParameter("banding")));
      else
      {
        String error = _handle(request, session);
        ExportEvent exported = session.takeExport();
        if (exported != null)
        {
          session.export(page, exported);
          response.setHeader("Content-Disposition", "attachment; filename=export." + exported.getExportFormat());
          contentType = "csv".equals(exported.getExportFormat()) ? "text/csv;charset=UTF-8"
            : "tab".equals(exported.getExportFormat()) ? "text/tab-separated-values;charset=UTF-8" : EXCEL_HTML;
        }
        else
          _renderPage(request, session, error, page);
      }
    }
    response.setContentType(contentType);
    response.getWriter().write(page.toString());
  }

  /** Hands the request to the session; the message of a failure, or null. */
  private static String _handle(HttpServletRequest request, GridViewTestSession session)
  {
    QueryParameterProvider provider = new QueryParameterProvider()
    {
      public String getQueryParameter(String name)
      {
        return request.getParameter(name);
      }

      public String[] getQueryParameterValues(String name)
      {
        return request.getParameterValues(name);
      }
    };
    try
    {
      session.processInput(provider);
      if (session.handleDialogEvent(provider) != 0)
        session.handleEvent(provider);
      return null;
    }
    catch (ThinException e)
    {
      return e.getMessage();
    }
  }

  private void _renderPage(HttpServletRequest request, GridViewTestSession session, String error,
                           StringWriter page) throws IOException
  {
    RootRenderingContext context = new RootRenderingContext(page, request.getLocale());
    context.setProperty(null, CaboUtils.FORM_NAME_PROPERTY, FORM);
    context.setProperty(null, FileUtils.IMAGE_BASE_PROPERTY, request.getContextPath() + "/images/");
    context.setProperty(null, GraphRenderer.IMAGES_PROPERTY, _getImages(request));
    ResponseWriter out = context.getResponseWriter();
    out.writeRaw("<!DOCTYPE html>\n");
    out.startElement("html");
    out.startElement("head");
    out.startElement("title");
    out.writeText("oracle.dss thin views");
    out.endElement("title");
    out.startElement("style");
    out.writeRaw(STYLE);
    out.endElement("style");
    CaboUtils.getBICoreScriptBean(context).render(context);
    out.endElement("head");
    out.startElement("body");
    out.startElement("form");
    out.writeAttribute("name", FORM);
    out.writeAttribute("method", "post");
    out.writeAttribute("action", request.getRequestURI());
    String[] viewTypes = GridViewTestSession.VIEW_TYPES;
    for (int i = 0; i < viewTypes.length; i++)
    {
      out.startElement("a");
      out.writeAttribute("href", request.getContextPath() + "/" + viewTypes[i]);
      out.writeText(viewTypes[i]);
      out.endElement("a");
      out.writeText(" | ");
    }
    for (int i = 0; i < 2; i++)
    {
      out.startElement("a");
      out.writeAttribute("href", request.getRequestURI().replaceAll("/$", "") + "/export" + (i == 1 ? "?banding=true" : ""));
      out.writeText(i == 1 ? "Excel HTML with banding" : "Excel HTML");
      out.endElement("a");
      out.writeText(" | ");
    }
    out.startElement("br");
    out.endElement("br");
    String[] events = session.getTestEvents();
    for (int i = 0; i < events.length; i++)
    {
      out.startElement("button");
      out.writeAttribute("type", "button");
      out.writeAttribute("name", events[i]);
      EventTarget target = session.getThinGridView().getEventTarget(events[i]);
      out.writeAttribute("onclick", CaboUtils.getOnClickSubmitFormScript(context, FORM, null, null,
        new String[][] {{"source", target == null ? session.m_toolbar.getView().getThinBeanName() : target.getSource()},
                        {"event", events[i]}, {"bi_lovID", "pageItemLOV".equals(events[i]) ? "pageItemLOV0" : null}}));
      out.writeText(events[i]);
      out.endElement("button");
      out.writeText(" ");
    }
    if (error != null)
    {
      out.startElement("p");
      out.writeAttribute("class", "OraErrorText");
      out.writeText(error);
      out.endElement("p");
    }
    session.render(context);
    out.endElement("form");
    out.endElement("body");
    out.endElement("html");
  }

  /** The graph images of the HTTP session's pages, kept in memory by name. */
  private static Map<String, byte[]> _getImages(HttpServletRequest request)
  {
    HttpSession session = request.getSession();
    synchronized (session)
    {
      Map<String, byte[]> images = (Map<String, byte[]>)session.getAttribute(GraphRenderer.IMAGES_PROPERTY);
      if (images == null)
        session.setAttribute(GraphRenderer.IMAGES_PROPERTY, images = new ConcurrentHashMap<String, byte[]>());
      return images;
    }
  }

  private static void _serveImage(String name, HttpServletRequest request, HttpServletResponse response)
    throws IOException
  {
    byte[] graph = _getImages(request).get(name);
    if (graph != null)
    {
      response.setContentType("image/png");
      response.setHeader("Cache-Control", "no-store");
      response.getOutputStream().write(graph);
      return;
    }
    try (InputStream in = name.contains("..") ? null : TestServlet.class.getResourceAsStream(IMAGES + name))
    {
      if (in == null)
      {
        response.sendError(HttpServletResponse.SC_NOT_FOUND);
        return;
      }
      response.setContentType(name.endsWith(".png") ? "image/png" : "image/gif");
      try (OutputStream out = response.getOutputStream())
      {
        in.transferTo(out);
      }
    }
  }

  /** Sessions keep their graphs: a request that finds the pool empty adds graphs (queue ratio 0). */
  private final GraphPool m_graphPool = new GraphPool(5, 5, 149, 2, 0f);
  private static final String FORM = "testForm";
  private static final String EXCEL_HTML = "application/vnd.ms-excel;charset=UTF-8";
  private static final String IMAGES = "/oracle/dss/thin/images/";
  private static final String STYLE =
    "body{font-family:sans-serif;font-size:10pt}"
    + ".OraBIColumnHeader,.OraBIRowHeader{background:#cfdced;font-weight:normal}"
    + ".OraBIDatabody{background:#ffffff;text-align:right}"
    + ".OraBIDatabodyBand{background:#eef3f9;text-align:right}"
    + ".OraBISelected{outline:2px solid #336699}"
    + ".OraErrorText,.OraInlineErrorText{color:#cc0000}";
}
