package oracle.dss.thin.test;

import java.io.IOException;
import java.io.Writer;

import jakarta.servlet.http.HttpSessionBindingEvent;
import jakarta.servlet.http.HttpSessionBindingListener;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.dss.gridView.GridView;
import oracle.dss.thin.beans.BIMessage;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.BaseThinBeanUI;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.DialogEvent;
import oracle.dss.thin.beans.DialogListener;
import oracle.dss.thin.beans.FileUtils;
import oracle.dss.thin.beans.InitEvent;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinBeanDialog;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.table.Table;
import oracle.dss.thin.beans.crosstab.ThinCrosstab;
import oracle.dss.thin.beans.crosstab.ThinCrosstabExcelHTMLExport;
import oracle.dss.thin.beans.dataView.ExportEvent;
import oracle.dss.thin.beans.dataView.ExportOptions;
import oracle.dss.thin.beans.dataView.ExportOptionsBean;
import oracle.dss.thin.beans.dataView.FindMember;
import oracle.dss.thin.beans.dataView.FindMemberBean;
import oracle.dss.thin.beans.dataView.PageItemLOV;
import oracle.dss.thin.beans.dataView.PrintOptionsBean;
import oracle.dss.thin.beans.dataView.PrinterFriendlyView;
import oracle.dss.thin.beans.dataView.PrinterFriendlyViewBean;
import oracle.dss.thin.beans.gridView.DrillOptions;
import oracle.dss.thin.beans.gridView.DrillOptionsBean;
import oracle.dss.thin.beans.gridView.GridViewBean;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.thin.beans.graph.GraphBean;
import oracle.dss.thin.beans.graph.ImagemapAction;
import oracle.dss.thin.beans.gridViewCustomizer.BaseFormatPage;
import oracle.dss.thin.beans.gridViewCustomizer.FormatCustomizer;
import oracle.dss.thin.beans.gridViewCustomizer.FormatCustomizerBean;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.thin.beans.crosstab.CrosstabBean;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.thin.beans.table.TableBean;
import oracle.dss.thin.beans.table.ThinTable;
import oracle.dss.thin.beans.table.ThinTableExcelHTMLExport;
import oracle.dss.thin.beans.toolbar.ViewToolbar;
import oracle.dss.thin.beans.toolbar.ViewToolbarBean;
import oracle.dss.thin.beans.graphCustomizer.GraphCustomizerContext;
import oracle.dss.thin.beans.graphCustomizer.GraphWizard;
import oracle.dss.thin.beans.graphCustomizer.GraphWizardBean;
import oracle.dss.thin.beans.tools.BaseViewTool;
import oracle.dss.thin.beans.tools.FormatTool;
import oracle.dss.thin.beans.tools.GraphTool;
import oracle.dss.thin.beans.tools.RotateTool;
import oracle.dss.thin.beans.tools.StoplightTool;
import oracle.dss.thin.beans.tools.ViewToolEvent;
import oracle.dss.thin.beans.tools.ViewToolListener;
import oracle.dss.thin.beans.tools.ViewTypeChangedEvent;
import oracle.dss.thin.beans.tools.ViewTypeTool;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;
import oracle.dss.util.DataSource;
import oracle.dss.util.LayoutContext;

/**
 * The state of one user of the test servlet: a thin grid view on the test data
 * (AsymLocalDataSource), the bean that renders it, and its Swing twin: a table here, another kind
 * of view in a subclass, through the three factory methods, which the constructor calls in this
 * order: createThinGridView, createGridViewBean (with that view), createGridView. m_currentPage
 * names the page shown: "view" shows the grid, "graph" a graph of the data, "drillOptions" the
 * drill options dialog, which the event drillOptions opens on a header member (bi_edge, bi_layer,
 * bi_slice) or a cell (bi_row, bi_col), "graphWizard" the graph wizard, which the graph tool's
 * advanced event opens, "formatCustomizer" the format customizer, which the format tool's exception,
 * more and conditional format events open; when a dialog ends, the view shows again. The view toolbar ("vt") stands
 * over the view; the session listens to its tools, and shows the data as the view type tool asks.
 * While a customizer dialog that the event customize (or the rotate tool's advanced event)
 * opens is open, it is shown instead (ViewCustomizers). The view type "layout" is a crosstab on data whose layout can change
 * (PivotLocalDataSource).
 * <p>
 * The dialogs, on the view shown (grid or graph): printOptions opens the print options
 * ("printOptions"), whose apply shows the printer-friendly view ("printerFriendlyView");
 * exportOptions opens the export options ("exportOptions"), whose export (bi_export) gives the
 * export file and leaves it open; bi_initFM, which the view sends to its find member (a bean of its
 * own), shows the find member ("findMember"); pageItemLOV opens the list of values of the page item
 * of layer N (bi_lovID=pageItemLOVN, else layer 0; the graph makes its own) ("pageItemLOV"), a
 * bean of its own. Their cancel (bi_cancel) goes back to the view.
 */
public class GridViewTestSession implements DialogListener, ViewToolListener, HttpSessionBindingListener
{
  public GridViewTestSession(TestServlet servlet)
  {
    m_servlet = servlet;
    m_thinGridView = createThinGridView();
    m_gridViewBean = createGridViewBean(m_thinGridView);
    m_gridView = createGridView();
    m_dataSource = new AsymLocalDataSource();
    m_thinGridView.setDataSource(m_dataSource);
    m_toolbar = new ViewToolbar();
    for (int i = 0; i < m_toolbar.getViewTools().size(); i++)
    {
      if (m_toolbar.getViewTools().elementAt(i) instanceof ViewTypeTool)
        ((ViewTypeTool)m_toolbar.getViewTools().elementAt(i)).setViewTypes(
          new String[] {ViewTypeTool.CROSSTAB, ViewTypeTool.TABLE, ViewTypeTool.GRAPH});
      // the session opens the graph wizard and the format customizer on the graph, format and
      // stoplight tools' advanced links (advanced rotate on the rotate tool's, where data can rotate)
      Object tool = m_toolbar.getViewTools().elementAt(i);
      if (tool instanceof GraphTool || tool instanceof FormatTool || tool instanceof StoplightTool)
        ((BaseViewTool)tool).setAdvancedLinksDisplayed(true);
    }
    _setToolbarView(m_thinGridView);
    m_toolbar.addViewToolListener(this);
  }

  /** The session of the view type: a table for "table", a graph of the data for "graph", else a crosstab. */
  public static GridViewTestSession create(TestServlet servlet, String viewType)
  {
    if ("table".equals(viewType))
    {
      GridViewTestSession session = new GridViewTestSession(servlet);
      session.m_graphName = "tableGraph";
      return session;
    }
    if ("graph".equals(viewType))
      return new GridViewTestSession(servlet).showGraph();
    GridViewTestSession session = new CrosstabTestSession(servlet);
    session.m_graphName = viewType + "Graph";
    if ("layout".equals(viewType))
    {
      session.m_thinGridView.setDataSource(session.m_dataSource = new PivotLocalDataSource());
      // cube data: the view type tool offers ViewTypeTool's own types, no table
      for (Object tool : session.m_toolbar.getViewTools())
        if (tool instanceof ViewTypeTool)
          ((ViewTypeTool)tool).setViewTypes(new String[] {ViewTypeTool.CROSSTAB, ViewTypeTool.GRAPH});
        else if (tool instanceof RotateTool)
          ((RotateTool)tool).setAdvancedLinksDisplayed(true);
      // the tools (the sort tool listens to the data) take the view again, with its new data
      session.m_toolbar.setView(null);
      session._setToolbarView(session.m_thinGridView);
    }
    return session;
  }

  /**
   * Shows the session's data as a graph (the page "graph") taken from the servlet's graph pool
   * and named for the view, its image kept in memory.
   */
  public GridViewTestSession showGraph()
  {
    m_thinGraph = m_servlet.getGraphPool().getThinGraph();
    m_thinGraph.setThinBeanName(m_graphName);
    m_thinGraph.setDataSource(m_dataSource);
    m_graphBean = new GraphBean(m_thinGraph);
    m_graphBean.setSaveInMemory(true);
    m_currentPage = "graph";
    _setToolbarView(m_thinGraph);
    return this;
  }

  /** The session ends: its graph goes back to the pool, which resets it. */
  public void valueUnbound(HttpSessionBindingEvent event)
  {
    if (m_thinGraph == null)
      return;
    m_toolbar.setView(null);
    m_servlet.getGraphPool().release(m_thinGraph);
  }

  /**
   * The view toolbar's events that the tools leave to the session: a view type change shows the
   * data as a crosstab, a table (where the tool offers one) or a graph (of the type the event gives); the rotate tool's
   * advanced event opens advanced rotate.
   */
  public void handleViewToolEvent(ViewToolEvent event)
  {
    if ("bi_adRotate".equals(event.getAction()))
      m_customizers.open("advancedRotate");
    int page = java.util.Arrays.asList(FORMAT_EVENTS).indexOf(event.getAction());
    if (page >= 0)
      openFormatCustomizer(page, event.getQueryParameterProvider());
    if ("bi_adGraph".equals(event.getAction()) && m_thinGraph != null)
    {
      // the graph tool's advanced event: the graph wizard, until it ends
      m_graphWizard = new GraphWizard();
      m_graphWizard.setGraphCustomizerContext(new GraphCustomizerContext(m_thinGraph));
      m_graphWizard.addDialogListener(this);
      m_currentPage = "graphWizard";
      return;
    }
    if (!(event instanceof ViewTypeChangedEvent))
      return;
    ViewTypeChangedEvent change = (ViewTypeChangedEvent)event;
    if (ViewTypeTool.GRAPH.equals(change.getViewType()))
    {
      if (m_thinGraph == null)
        showGraph();
      m_currentPage = "graph";
      _setToolbarView(m_thinGraph);
      if (change.getGraphSubtype() > 0)
        m_thinGraph.setGraphType(change.getGraphSubtype());
      return;
    }
    // a table only where the tool offers one
    boolean table = ViewTypeTool.TABLE.equals(change.getViewType())
      && java.util.Arrays.asList(((ViewTypeTool)change.getSource()).getViewTypes()).contains(ViewTypeTool.TABLE);
    if (table != m_thinGridView instanceof ThinTable)
    {
      if (m_otherGridView == null)
      {
        m_otherGridView = m_thinGridView instanceof ThinTable ? new ThinCrosstab() : new ThinTable();
        m_otherGridViewBean = m_otherGridView instanceof ThinTable ? new TableBean((ThinTable)m_otherGridView)
          : new CrosstabBean((ThinCrosstab)m_otherGridView);
        m_otherGridView.setDataSource(m_dataSource);
        m_otherGridView.setLocale(m_thinGridView.getLocale());
      }
      ThinGridView view = m_thinGridView;
      GridViewBean bean = m_gridViewBean;
      m_thinGridView = m_otherGridView;
      m_gridViewBean = m_otherGridViewBean;
      m_otherGridView = view;
      m_otherGridViewBean = bean;
    }
    m_currentPage = "view";
    _setToolbarView(m_thinGridView);
  }

  protected ThinGridView createThinGridView()
  {
    return new ThinTable();
  }

  protected GridViewBean createGridViewBean(ThinGridView gridView)
  {
    return new TableBean((ThinTable)gridView);
  }

  protected GridView createGridView()
  {
    return new Table();
  }

  /** Gives the grid views the locale of the user's request, in which they format their values. */
  public void setLocale(java.util.Locale locale)
  {
    m_thinGridView.setLocale(locale);
    if (m_otherGridView != null)
      m_otherGridView.setLocale(locale);
  }

  /** The name of the thin view, which requests for it give as "source". */
  public String getThinBeanName()
  {
    return m_thinGridView.getThinBeanName();
  }

  public ThinGridView getThinGridView()
  {
    return m_thinGridView;
  }

  /** The events of this session's test controls. */
  public String[] getTestEvents()
  {
    if (!(m_thinGridView instanceof ThinCrosstab) || m_toolbar.getView() == m_thinGraph)
      return DIALOG_EVENTS;
    String[] events = new String[CROSSTAB_EVENTS.length + DIALOG_EVENTS.length];
    System.arraycopy(CROSSTAB_EVENTS, 0, events, 0, CROSSTAB_EVENTS.length);
    System.arraycopy(DIALOG_EVENTS, 0, events, CROSSTAB_EVENTS.length, DIALOG_EVENTS.length);
    return events;
  }

  /**
   * Hands the request's form fields to the view, after restoring the view's state that the page
   * holds (the field bi_state, empty for the base state).
   */
  public void processInput(QueryParameterProvider request) throws ThinException
  {
    String state = request.getQueryParameter("bi_state");
    if (state != null)
      m_thinGridView.setState(state.isEmpty() ? null : state);
    if ("graphWizard".equals(m_currentPage))
    {
      m_graphWizard.processInput(request);
      return;
    }
    m_thinGridView.processInput(request);
    m_toolbar.processInput(request);
    if ("formatCustomizer".equals(m_currentPage))
      m_formatCustomizer.processInput(request);
    if (m_thinGraph != null)
      m_thinGraph.processInput(request);
  }

  /**
   * Hands an event to the open format customizer; else opens the page item list of values
   * (pageItemLOV), or hands an event for the find member or the
   * list, beans of their own, to the one it names and shows it: 0 when done, else 1. The list's
   * end (lovUpdate or bi_cancel to its view) shows the view again and is left to the view.
   */
  public int handleDialogEvent(QueryParameterProvider request) throws ThinException
  {
    if ("formatCustomizer".equals(m_currentPage))
      return m_formatCustomizer.handleEvent(request);
    String source = request.getQueryParameter("source");
    String event = request.getQueryParameter("event");
    boolean graph = m_thinGraph != null && m_toolbar.getView() == m_thinGraph;
    if ("pageItemLOV".equals(event) && m_toolbar.getView().getThinBeanName().equals(source))
    {
      String lovID = request.getQueryParameter("bi_lovID");
      // the graph makes its own list, of the page layer that bi_lovID names
      m_pageItemLOV = graph ? (PageItemLOV)m_thinGraph.createLOV(request, null) : new PageItemLOV();
      if (!graph)
      {
        m_pageItemLOV.setEdge(2);
        m_pageItemLOV.setLayer(lovID == null ? 0 : Integer.parseInt(lovID.substring("pageItemLOV".length())));
        m_pageItemLOV.setView(m_thinGridView);
      }
      m_currentPage = "pageItemLOV";
      return 0;
    }
    if (m_pageItemLOV != null && ("lovUpdate".equals(event) || "bi_cancel".equals(event))
        && m_pageItemLOV.getView().getThinBeanName().equals(source))
    {
      m_currentPage = graph ? "graph" : "view";
      m_pageItemLOV = null;
      return 1;
    }
    if (m_findMember.handleEvent(request) == 0)
      m_currentPage = "findMember";
    else if (m_pageItemLOV != null && m_pageItemLOV.handleEvent(request) == 0)
      m_currentPage = "pageItemLOV";
    else
      return 1;
    return 0;
  }

  /**
   * Hands an event for the view to it; "page" chooses the page shown. Returns 0 when the event was
   * handled, 1 when it was for another bean.
   */
  public int handleEvent(QueryParameterProvider request) throws ThinException
  {
    if ("graphWizard".equals(m_currentPage))
      return m_graphWizard.handleEvent(request);
    if (m_toolbar.handleEvent(request) == 0)
      return 0;
    if (m_thinGraph != null && m_thinGraph.handleEvent(request) == 0)
    {
      // such as the find member's page: the graph shows again
      m_currentPage = "graph";
      return 0;
    }
    String source = request.getQueryParameter("source");
    // the grid's events, and those of the view shown (the graph, whose dialogs the session keeps)
    ThinDataviewCommon view = m_toolbar.getView();
    if (source == null || !source.equals(getThinBeanName()) && !source.equals(view.getThinBeanName()))
      return 1;
    String event = request.getQueryParameter("event");
    m_currentPage = view == m_thinGraph ? "graph" : "view";
    String page = request.getQueryParameter("page");
    if (page != null)
      m_currentPage = page;
    if ("printOptions".equals(event) || "exportOptions".equals(event))
    {
      PrinterFriendlyView print = new PrinterFriendlyView();
      ExportOptions export = new ExportOptions();
      print.setView(view);
      export.setView(view);
      m_dialog = "printOptions".equals(event) ? (ThinBeanDialog)print : export;
      // a graph keeps no child dialog: the dialog is named under it all the same
      ((ChildThinBeanUI)view).setChildDialog(m_dialog);
      m_dialog.setParentThinBean((ChildThinBeanUI)view);
      m_dialog.addDialogListener(this);
      m_currentPage = event;
      return 0;
    }
    if ("bi_export".equals(event) && m_dialog instanceof ExportOptions)
    {
      // The file goes to the browser, which stays on the dialog.
      m_export = _exportEvent((ExportOptions)m_dialog, request);
      m_currentPage = "exportOptions";
      return 0;
    }
    if ("drillOptions".equals(event))
    {
      DrillOptions dialog = new DrillOptions();
      dialog.setView(m_thinGridView);
      m_thinGridView.setChildDialog(dialog);
      dialog.addDialogListener(this);
      if (request.getQueryParameter("bi_row") != null)
        dialog.setDatabodyDrillInfo(Integer.parseInt(request.getQueryParameter("bi_row")),
                                    Integer.parseInt(request.getQueryParameter("bi_col")));
      else
        dialog.setHeaderDrillInfo(Integer.parseInt(request.getQueryParameter("bi_edge")),
                                  Integer.parseInt(request.getQueryParameter("bi_layer")),
                                  Integer.parseInt(request.getQueryParameter("bi_slice")));
      m_currentPage = "drillOptions";
      return 0;
    }
    if ("customize".equals(request.getQueryParameter("event")))
      return m_customizers.open(request.getQueryParameter("value")) ? 0 : 1;
    int result = m_thinGridView.handleEvent(request);
    if (result != 0 && view == m_thinGraph && m_dialog != null)
      result = m_dialog.handleEvent(request);
    m_customizers.numberDialogEnded();
    if (result != 0 && "bi_cancel".equals(event))
    {
      m_thinGridView.setChildDialog(null);
      m_dialog = null;
      return 0;
    }
    return result;
  }


  /**
   * Shows the format customizer at the page (0 the format lists, 1 format the selected cells, 2 a
   * new cell format), as the format tool asks.
   */
  protected void openFormatCustomizer(int pageIndex, QueryParameterProvider request)
  {
    if (m_formatCustomizer == null)
    {
      m_formatCustomizer = new FormatCustomizer();
      m_formatCustomizer.setLocale(m_thinGridView.getLocale());
      m_formatCustomizer.addDialogListener(this);
    }
    m_formatCustomizer.setGridView(m_thinGridView);
    m_formatCustomizer.reset(pageIndex);
    if (m_formatCustomizer.getCurrentPage() instanceof BaseFormatPage)
      ((BaseFormatPage)m_formatCustomizer.getCurrentPage()).init(request);
    m_currentPage = "formatCustomizer";
  }

  /** The print options applied: the printer-friendly view shows. */
  public void dlg_init(InitEvent event)
  {
    if (event.getSource() instanceof PrinterFriendlyView)
      m_currentPage = "printerFriendlyView";
  }

  /** Sets the export options from their fields (bi_ef, bi_er, bi_eps, bi_eb and the origin). */
  private static ExportEvent _exportEvent(ExportOptions options, QueryParameterProvider request)
  {
    String origin = options.getEventOrigin();
    if (request.getQueryParameter("bi_ef" + origin) != null)
      options.setExportFormat(request.getQueryParameter("bi_ef" + origin));
    if (request.getQueryParameter("bi_er" + origin) != null)
      options.setExportRange(request.getQueryParameter("bi_er" + origin));
    if (request.getQueryParameter("bi_eps" + origin) != null)
      options.setExportPagesPerSheet(request.getQueryParameter("bi_eps" + origin));
    options.setBandingExported("true".equals(request.getQueryParameter("bi_eb" + origin)));
    return new ExportEvent(options, options.getExportFormat(), options.getExportRange(), null,
                           options.getExportPagesPerSheet(), options.isBandingExported(), request);
  }

  /** The export the last request asked for, given once; null when it asked for none. */
  public ExportEvent takeExport()
  {
    ExportEvent export = m_export;
    m_export = null;
    return export;
  }

  /**
   * Writes the view's data in the export's format: Excel HTML ("htm"), or the values separated by
   * commas ("csv") or tabs ("tab") under the column members and after the row members; each page
   * in turn for the range "allPages", else the current page. Excel HTML of all pages is one
   * document, each page's table under its page's name, after a page break for one page a sheet.
   */
  public void export(Writer out, ExportEvent export) throws IOException
  {
    DataAccess da = m_thinGridView.getModel().getDataAccess();
    try
    {
      int[] current = da.getEdgeCount() < 3 ? null : da.getEdgeCurrentHPos(2);
      // All pages: each page after the one made current.
      boolean all = current != null && "allPages".equals(export.getExportRange());
      int[] hPos = all ? da.getFirstHPos(2) : current;
      int[] first = hPos;
      int[] next;
      do
      {
        if (all)
          m_thinGridView.getDataDirector().changeEdgeCurrentHPos(2, hPos, hPos.length - 1);
        next = all ? da.getNextHPos(2, hPos) : null;
        if (ExportOptions.EXPORT_FORMAT_EXCEL_HTML.equals(export.getExportFormat()))
        {
          if (hPos != first && !ExportOptions.EXPORT_PAGES_PER_SHEET_ALL.equals(export.getExportPagesPerSheet()))
            out.write("<br style=\"mso-special-character:line-break;page-break-before:always\">\n");
          exportExcelHTML(out, export.isBandingExported(), hPos == first, all ? _pageLabel(da, hPos) : null, next == null);
        }
        else
          _exportDelimited(out, da, ExportOptions.EXPORT_FORMAT_CSV.equals(export.getExportFormat()) ? "," : "\t");
      }
      while ((hPos = next) != null);
      if (current != null)
        m_thinGridView.getDataDirector().changeEdgeCurrentHPos(2, current, current.length - 1);
    }
    catch (DataException e)
    {
      throw new IOException(e);
    }
  }

  private void _exportDelimited(Writer out, DataAccess da, String separator) throws IOException, DataException
  {
    // a table's column headers are one row, a column's label at its layer, and its rows show
    // their first layer; a crosstab's member is named by the first slice of its group
    boolean table = m_thinGridView instanceof ThinTable;
    int rowLayers = table ? 1 : da.getLayerCount(1);
    int headerRows = table ? 1 : da.getLayerCount(0);
    for (int row = -headerRows; row < da.getEdgeExtent(1); row++)
    {
      for (int layer = 0; layer < rowLayers; layer++)
        out.write(_field(row < 0 ? "" : m_thinGridView.getMemberLabel(da, 1, layer,
          table ? row : da.getMemberStartSlice(1, layer, row)), separator) + separator);
      for (int col = 0; col < da.getEdgeExtent(0); col++)
      {
        Object value = row < 0 ? m_thinGridView.getMemberLabel(da, 0, table ? col : row + headerRows,
          table ? 0 : da.getMemberStartSlice(0, row + headerRows, col))
          : da.getValue(row, col, "dataUnformatted");
        out.write((col > 0 ? separator : "") + _field(value == null ? "" : value.toString(), separator));
      }
      out.write("\r\n");
    }
  }

  /** The value, in quotes when it holds the separator, a quote or a line break. */
  private static String _field(String value, String separator)
  {
    if (!value.contains(separator) && value.indexOf('"') < 0 && value.indexOf('\n') < 0)
      return value;
    return '"' + value.replace("\"", "\"\"") + '"';
  }

  /** A dialog ended: back to the view shown. */
  public void dlg_complete(DialogEvent event)
  {
    m_currentPage = m_toolbar.getView() == m_thinGraph ? "graph" : "view";
    // the tools show the view as the dialog left it
    _setToolbarView(m_toolbar.getView());
  }

  /**
   * Puts the toolbar and the find member over the view. The test data tells only the last listener
   * added of its changes, and the sort tool adds one: the view is given its data again, to listen last.
   */
  private void _setToolbarView(ThinDataviewCommon view)
  {
    m_toolbar.setView(view);
    view.setDataSource(view.getDataSource());
    // no rotate tool on data whose layout is fixed
    for (Object tool : m_toolbar.getViewTools())
      if (tool instanceof RotateTool)
        ((RotateTool)tool).setEnabled(view.getDataSource() instanceof LayoutContext);
    // under its default name, which the view's bi_initFM goes to
    if (m_findMember == null || m_findMember.getView() != view)
    {
      m_findMember = new FindMember("dmft", view);
      m_findMember.addDialogListener(this);
    }
  }

  /** Writes the view's data to Excel HTML, its row banding too when asked. */
  public void exportExcelHTML(Writer out, boolean banding) throws IOException
  {
    exportExcelHTML(out, banding, true, null, true);
  }

  /** The names of the page's members, one a page edge layer that has members. */
  private String _pageLabel(DataAccess da, int[] hPos) throws DataException
  {
    StringBuilder label = new StringBuilder();
    for (int layer = 0; layer < hPos.length; layer++)
      if (da.getMemberSiblingCount(2, hPos, layer) > 0)
        label.append(layer > 0 ? ", " : "").append(m_thinGridView.getMemberLabel(da, 2, hPos, layer, hPos[layer]));
    return label.toString();
  }

  /**
   * Writes the current page's table to Excel HTML under the page's name (if any), after the
   * document's head when head is true, followed by its end when tail is true.
   */
  private void exportExcelHTML(Writer out, boolean banding, boolean head, String page, boolean tail) throws IOException
  {
    if (m_thinGridView instanceof ThinCrosstab)
    {
      ThinCrosstabExcelHTMLExport export = new ThinCrosstabExcelHTMLExport((ThinCrosstab)m_thinGridView);
      export.setBandingExported(banding);
      export.export(out, head, page, tail);
    }
    else
    {
      ThinTableExcelHTMLExport export = new ThinTableExcelHTMLExport((ThinTable)m_thinGridView);
      export.setBandingExported(banding);
      export.export(out, head, page, tail);
    }
  }

  /** Renders the current page, with the view's state in the field bi_state. */
  public void render(RenderingContext context) throws IOException
  {
    if (m_customizers.isOpen())
      m_customizers.render(context);
    else if ("view".equals(m_currentPage) || "graph".equals(m_currentPage))
      new ViewToolbarBean(m_toolbar).render(context);
    if ("view".equals(m_currentPage) && !m_customizers.isOpen())
    {
      ViewCustomizers.renderButtons(context, CaboUtils.getParentFormName(context, null), m_thinGridView, ViewCustomizers.NAMES);
      m_gridViewBean.render(context);
    }
    else if ("drillOptions".equals(m_currentPage))
      new DrillOptionsBean(m_thinGridView.getChildDialog()).render(context);
    else if ("formatCustomizer".equals(m_currentPage))
      renderFormatCustomizer(context);
    else if ("printOptions".equals(m_currentPage))
      new PrintOptionsBean(m_dialog).render(context);
    else if ("printerFriendlyView".equals(m_currentPage))
      new PrinterFriendlyViewBean(m_dialog).render(context);
    else if ("exportOptions".equals(m_currentPage))
      new ExportOptionsBean(m_dialog).render(context);
    else if ("findMember".equals(m_currentPage))
      new FindMemberBean(m_findMember).render(context);
    else if ("pageItemLOV".equals(m_currentPage))
      m_pageItemLOV.getContentUINode(context).render(context);
    else if ("graphWizard".equals(m_currentPage))
      new GraphWizardBean(m_graphWizard).render(context);
    else if ("graph".equals(m_currentPage) && !m_customizers.isOpen())
    {
      // a graph's data whose layout can change: advanced rotate, with the graph's measure layout
      ViewCustomizers.renderButtons(context, CaboUtils.getParentFormName(context, null), m_thinGridView,
                                    new String[] {"advancedRotate"});
      _setImagemapActions(context);
      m_graphBean.setImageSource(FileUtils.getImageBaseURI(context));
      m_graphBean.render(context);
    }
    try
    {
      String state = m_thinGridView.getState();
      new FormValueBean("bi_state", state == null ? "" : state).render(context);
    }
    catch (ThinException e)
    {
      m_thinGridView.getErrorHandler().error(e, getClass().getName(), "render");
    }
  }

  /**
   * The graph's imagemap: a click on any part of a series drills its member (the graph's event
   * bi_drill, on the series' edge and its last layer).
   */
  private void _setImagemapActions(RenderingContext context)
  {
    DataAccess da = m_thinGraph.getModel().getDataAccess();
    int edge = m_thinGraph.isDataRowShownAsASeries() ? 1 : 0;
    try
    {
      for (int series = 0; da != null && series < da.getEdgeExtent(edge); series++)
      {
        ImagemapAction action = new ImagemapAction();
        action.setOnClick(CaboUtils.getOnClickSubmitFormScript(context, CaboUtils.getParentFormName(context, null), null, null,
          new String[][] {{"source", m_thinGraph.getThinBeanName()}, {"event", "bi_drill"}, {"bi_edge", String.valueOf(edge)},
                          {"bi_layer", String.valueOf(da.getLayerCount(edge) - 1)}, {"bi_slice", String.valueOf(series)}}));
        m_thinGraph.setImagemapAction(67, series, ThinGraph.GROUP_UNDEFINED, action);
      }
    }
    catch (DataException e)
    {
      m_thinGraph.getErrorHandler().error(e, getClass().getName(), "_setImagemapActions");
    }
  }

  /** The customizer's current page with its title, its messages and its buttons. */
  private void renderFormatCustomizer(RenderingContext context) throws IOException
  {
    ResponseWriter out = context.getResponseWriter();
    out.startElement("h2");
    out.writeText(m_formatCustomizer.getComponentPageTitle(context));
    out.endElement("h2");
    BIMessageData messages = new BIMessageData();
    m_formatCustomizer.getCurrentPage().populateMessageData(context, messages);
    for (int i = 0; i < messages.getMessages().size(); i++)
    {
      out.startElement("div");
      out.writeAttribute("class", "OraErrorText");
      out.writeText(((BIMessage)messages.getMessages().get(i)).getMessage());
      out.endElement("div");
    }
    new FormatCustomizerBean(m_formatCustomizer).render(context);
    String[] events = m_formatCustomizer.getPageButtonEvents();
    BaseThinBeanUI page = (BaseThinBeanUI)m_formatCustomizer.getCurrentPage();
    for (int i = 0; events != null && i < events.length; i++)
    {
      out.startElement("button");
      out.writeAttribute("type", "button");
      out.writeAttribute("name", events[i]);
      out.writeAttribute("onclick", CaboUtils.getSubmitValidateFormScript(context, false,
        CaboUtils.getParentFormName(context, null), page.getEventSource(), page.getEventOrigin(), null, events[i], null, null));
      out.writeText(String.valueOf(m_formatCustomizer.getPageButtonEventLabel(events[i])).replace("&", ""));
      out.endElement("button");
    }
  }

  /** The format tool's events that open the format customizer, at the page of their index. */
  private static final String[] FORMAT_EVENTS = {"bi_ExceptionFm", "bi_MoreFm", "bi_CondionalFm"};

  /** The view types the start shows, each at its path. */
  public static final String[] VIEW_TYPES = {"crosstab", "table", "graph", "layout"};

  private static final String[] DIALOG_EVENTS = {"printOptions", "exportOptions", "bi_initFM", "pageItemLOV"};
  private static final String[] CROSSTAB_EVENTS = {"databodyVisible", "rowHeaderVisible", "colHeaderVisible", "outline"};

  /** The page shown: "view" (the grid). */
  protected String m_currentPage = "view";
  protected TestServlet m_servlet;
  protected ThinGridView m_thinGridView;
  protected GraphWizard m_graphWizard;
  protected GridViewBean m_gridViewBean;
  protected GridView m_gridView;
  protected DataSource m_dataSource;
  protected FindMember m_findMember;
  protected PageItemLOV m_pageItemLOV;
  /** The print or export options open on the view shown. */
  protected ThinBeanDialog m_dialog;
  private ExportEvent m_export;
  protected ThinGraph m_thinGraph;
  /** The name of the view's graph, and of its image. */
  protected String m_graphName = "ThinGraph";
  protected GraphBean m_graphBean;
  /** The view toolbar over the view shown. */
  protected ViewToolbar m_toolbar;
  /** The grid view of the other type (crosstab or table) once the toolbar has shown it. */
  protected ThinGridView m_otherGridView;
  protected GridViewBean m_otherGridViewBean;
  /** The customizer dialogs opened on the view (the event "customize"). */
  protected ViewCustomizers m_customizers = new ViewCustomizers(this);
  protected FormatCustomizer m_formatCustomizer;
}
