/*
 * Supplies the export options dialog's title, intro and fields to the frame that
 * DialogRenderer.render draws. render fetches the dialog from the node, then calls getTitle,
 * getIntro and renderFields in that order, before adding the page buttons. Each field name ends
 * with the dialog's event origin, which keeps several dialogs on one form apart.
 */
package oracle.dss.thin.laf.browser.dataView;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.dss.thin.beans.ThinBeanDialog;
import oracle.dss.thin.beans.dataView.ExportOptions;
import oracle.dss.thin.beans.dataView.ExportOptionsBean;

/**
 * Renders the export options dialog: the file format (bi_ef), the page range (bi_er), the pages
 * per sheet (bi_eps) and whether the banding is exported (bi_eb), each followed by the dialog's
 * event origin; its export button posts bi_export.
 */
public class ExportOptionsRenderer extends DialogRenderer
{
  public ExportOptionsRenderer()
  {
    super(ExportOptionsBean.EXPORT_OPTIONS_ATTR);
  }

  protected String getTitle(RenderingContext context, ThinBeanDialog dialog)
  {
    return dialog.getResourceString("exportOptions");
  }

  protected String getIntro(ThinBeanDialog dialog)
  {
    return dialog.getResourceString("exportIntro");
  }

  protected void renderFields(RenderingContext context, ThinBeanDialog dialog, String form) throws IOException
  {
    ExportOptions options = (ExportOptions)dialog;
    String origin = options.getEventOrigin();
    ResponseWriter out = context.getResponseWriter();
    // choice selects the option whose code equals the current format; a null or unknown format
    // leaves no option selected.
    choice(out, "Format", "bi_ef" + origin, FORMATS, options.getExportFormat(), false);
    choice(out, "Pages", "bi_er" + origin, RANGES, options.getExportRange(), false);
    choice(out, "Pages per sheet", "bi_eps" + origin, PAGES_PER_SHEET, options.getExportPagesPerSheet(), false);
    // When checked, the box always sends "true"; when unchecked, no bi_eb parameter is posted.
    input(out, "Export the banding", "checkbox", "bi_eb" + origin, "true", options.isBandingExported());
  }

  private static final String[][] FORMATS = {{ExportOptions.EXPORT_FORMAT_EXCEL_HTML, "Excel (HTML)"},
    {ExportOptions.EXPORT_FORMAT_CSV, "Comma-separated values"},
    {ExportOptions.EXPORT_FORMAT_TAB_DELIMITED, "Tab-delimited text"}};
  /**
   * Shares the all-pages code with the print options, but unlike them it has no selected-pages
   * range.
   */
  private static final String[][] RANGES = {{"curPage", "Current page"}, {PrintOptionsRenderer.ALL_PAGES, "All pages"}};
  private static final String[][] PAGES_PER_SHEET = {{ExportOptions.EXPORT_PAGES_PER_SHEET_SINGLE, "One page a sheet"},
    {ExportOptions.EXPORT_PAGES_PER_SHEET_ALL, "All pages on one sheet"}};
}
