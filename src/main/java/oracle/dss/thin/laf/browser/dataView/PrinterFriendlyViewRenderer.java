package oracle.dss.thin.laf.browser.dataView;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UINode;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.FileUtils;
import oracle.dss.thin.beans.crosstab.CrosstabBean;
import oracle.dss.thin.beans.crosstab.ThinCrosstab;
import oracle.dss.thin.beans.dataView.PrinterFriendlyView;
import oracle.dss.thin.beans.dataView.PrinterFriendlyViewBean;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.thin.beans.graph.GraphBean;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.thin.beans.table.TableBean;
import oracle.dss.thin.laf.browser.graph.GraphRenderer;
import oracle.dss.thin.laf.browser.gridView.GridViewRenderer;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataDirector;
import oracle.dss.util.DataException;

/**
 * Renders the printer-friendly view: the view (with its titles when it shows them, a grid without
 * its controls) once for each page of the print range (the current page, all pages, or the pages
 * selected), a grid split in
 * blocks of the rows and columns per printed page when they are given, each printed page in a
 * block of class OraBIPrintPage, printed on paper of the size and orientation chosen; then a
 * button (bi_cancel) back to the view. The view's page and blocks are put back after rendering.
 */
public class PrinterFriendlyViewRenderer implements Renderer
{
  public void render(RenderingContext context, UINode node) throws IOException
  {
    Object value = node.getAttributeValue(context, PrinterFriendlyViewBean.PRINTER_FRIENDLY_VIEW_ATTR);
    if (!(value instanceof PrinterFriendlyView) || ((PrinterFriendlyView)value).getView() == null)
    {
      context.getErrorLog().logMessage("No printer-friendly view to render");
      return;
    }
    PrinterFriendlyView pfv = (PrinterFriendlyView)value;
    ThinDataviewCommon view = pfv.getView();
    String form = CaboUtils.getParentFormName(context, node);
    ResponseWriter out = context.getResponseWriter();
    out.startElement("div");
    out.writeAttribute("id", pfv.getEventOrigin());
    out.startElement("style");
    int paper = 0;
    try
    {
      paper = Integer.parseInt(pfv.getPrintPaperSize());
    }
    catch (NumberFormatException e)
    {
    }
    String[] size = PAPER_SIZES[paper > 0 && paper < PAPER_SIZES.length ? paper : 0];
    boolean landscape = PrinterFriendlyView.PRINT_PAPER_ORIENTATION_LANDSCAPE.equals(pfv.getPrintPaperOrientation());
    out.writeRaw("@page{size:" + size[landscape ? 1 : 0] + " " + size[landscape ? 0 : 1] + "}"
                 + ".OraBIPrintPage{page-break-after:always}");
    out.endElement("style");
    DataAccess da = view.getModel().getDataAccess();
    DataDirector director = view.getModel().getDataDirector();
    int[] current = null;
    try
    {
      current = da == null || da.getEdgeCount() < 3 ? null : da.getEdgeCurrentHPos(2);
      // All pages: each page after the one made current.
      if (current != null && PrintOptionsRenderer.ALL_PAGES.equals(pfv.getPrintRange()))
        for (int[] hPos = da.getFirstHPos(2); hPos != null; hPos = da.getNextHPos(2, hPos))
          _renderPage(context, pfv, view, da, director, hPos);
      else
      {
        Vector pages = new Vector();
        if (current == null || "curPage".equals(pfv.getPrintRange()))
          pages.addElement(current);
        else if (pfv.getPrintHPos() != null)
          pages.addAll(pfv.getPrintHPos());
        for (int i = 0; i < pages.size(); i++)
          _renderPage(context, pfv, view, da, director, (int[])pages.elementAt(i));
      }
    }
    catch (DataException e)
    {
      view.getErrorHandler().error(e, getClass().getName(), "render");
    }
    finally
    {
      if (current != null)
        try
        {
          director.changeEdgeCurrentHPos(2, current, current.length - 1);
        }
        catch (DataException e)
        {
          view.getErrorHandler().error(e, getClass().getName(), "render");
        }
    }
    DialogRenderer.button(out, "bi_cancel", "Return to the view", CaboUtils.getSubmitValidateFormScript(
      context, false, form, pfv.getEventSource(), pfv.getEventOrigin(), null, "bi_cancel", null, null));
    out.endElement("div");
  }

  /** Renders the view's page hPos (null: the view's only page), in blocks of the rows and columns per printed page. */
  private static void _renderPage(RenderingContext context, PrinterFriendlyView pfv, ThinDataviewCommon view,
                                  DataAccess da, DataDirector director, int[] hPos) throws IOException, DataException
  {
    if (hPos != null)
      director.changeEdgeCurrentHPos(2, hPos, hPos.length - 1);
    UINode bean = view instanceof ThinCrosstab ? new CrosstabBean(view)
      : view instanceof ThinGridView ? new TableBean(view) : new GraphBean(view);
    if (!(view instanceof ThinGridView))
    {
      // the graph's image, kept where the host keeps its images, each page's under a name of its own
      ThinGraph graph = (ThinGraph)view;
      String name = graph.getThinBeanName();
      graph.setThinBeanName(name + (hPos == null ? "" : Arrays.toString(hPos).replaceAll("\\W+", "_")));
      ((GraphBean)bean).setImageSource(FileUtils.getImageBaseURI(context));
      ((GraphBean)bean).setSaveInMemory(context.getProperty(null, GraphRenderer.IMAGES_PROPERTY) != null);
      _printPage(context, bean);
      graph.setThinBeanName(name);
      return;
    }
    ThinGridView grid = (ThinGridView)view;
    int[] saved = {grid.getStartRow(), grid.getStartColumn(), grid.getHTMLRowBlockSize(), grid.getHTMLColumnBlockSize()};
    int rows = Math.max(1, pfv.isPrintRowBlockSizeUsed() && pfv.getPrintRowBlockSize() > 0 ? pfv.getPrintRowBlockSize() : da.getEdgeExtent(1));
    int cols = Math.max(1, pfv.isPrintColumnBlockSizeUsed() && pfv.getPrintColumnBlockSize() > 0 ? pfv.getPrintColumnBlockSize() : da.getEdgeExtent(0));
    try
    {
      grid.setHTMLRowBlockSize(rows);
      grid.setHTMLColumnBlockSize(cols);
      for (int row = 0; row < Math.max(1, da.getEdgeExtent(1)); row += rows)
      {
        for (int col = 0; col < Math.max(1, da.getEdgeExtent(0)); col += cols)
        {
          grid.setStartRow(row);
          grid.setStartColumn(col);
          _printPage(context, bean);
        }
      }
    }
    finally
    {
      grid.setStartRow(saved[0]);
      grid.setStartColumn(saved[1]);
      grid.setHTMLRowBlockSize(saved[2]);
      grid.setHTMLColumnBlockSize(saved[3]);
    }
  }

  private static void _printPage(RenderingContext context, UINode bean) throws IOException
  {
    ResponseWriter out = context.getResponseWriter();
    out.startElement("div");
    out.writeAttribute("class", "OraBIPrintPage");
    context.setProperty(null, GridViewRenderer.PRINT_PROPERTY, Boolean.TRUE);
    bean.render(context);
    context.setProperty(null, GridViewRenderer.PRINT_PROPERTY, null);
    out.endElement("div");
  }

  /** Width and height of the paper sizes, by code: letter, legal, A4, folio. */
  private static final String[][] PAPER_SIZES = {{"8.5in", "11in"}, {"8.5in", "14in"}, {"210mm", "297mm"},
                                                 {"8.5in", "13in"}};
}
