package oracle.dss.thin.laf.browser.dataView;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.dss.thin.beans.ThinBeanDialog;
import oracle.dss.thin.beans.dataView.PrintOptions;
import oracle.dss.thin.beans.dataView.PrintOptionsBean;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;

/**
 * Renders the print options dialog: the page range (bi_pr), the pages chosen for the selected
 * range (bi_ps, one choice a layer of the page edge), the paper size (bi_pps), the orientation
 * (bi_ppo) and the columns (bi_pcb) and rows (bi_prb) a printed page holds, each followed by the
 * dialog's event origin; its apply button asks for the printer-friendly view (bi_initPFV).
 */
public class PrintOptionsRenderer extends DialogRenderer
{
  public PrintOptionsRenderer()
  {
    super(PrintOptionsBean.PRINT_OPTIONS_ATTR);
  }

  protected String getTitle(RenderingContext context, ThinBeanDialog dialog)
  {
    return ((PrintOptions)dialog).getComponentPageTitle(context);
  }

  protected String getIntro(ThinBeanDialog dialog)
  {
    return dialog.getResourceString("printIntro");
  }

  protected void renderFields(RenderingContext context, ThinBeanDialog dialog, String form) throws IOException
  {
    PrintOptions options = (PrintOptions)dialog;
    String origin = options.getEventOrigin();
    ResponseWriter out = context.getResponseWriter();
    choice(out, "Pages", "bi_pr" + origin, RANGES, options.getPrintRange(), false);
    ThinDataviewCommon view = options.getView();
    DataAccess da = view == null || view.getModel() == null ? null : view.getModel().getDataAccess();
    try
    {
      int[] hPos = da == null || da.getEdgeCount() < 3 ? null : da.getEdgeCurrentHPos(2);
      for (int layer = 0; hPos != null && layer < hPos.length; layer++)
      {
        // every page of the view: a layer without members under the page shown lists those under
        // the first member of the layer before that has them
        int[] pos = hPos.clone();
        for (int i = 0; layer > 0 && da.getMemberSiblingCount(2, pos, layer) <= 0
             && i < da.getMemberSiblingCount(2, pos, layer - 1); i++)
          pos[layer - 1] = i;
        String[][] members = new String[da.getMemberSiblingCount(2, pos, layer)][];
        for (int i = 0; i < members.length; i++)
          members[i] = new String[] {String.valueOf(i), view.getMemberLabel(da, 2, pos, layer, i)};
        choice(out, view.getLayerLabel(da, 2, layer), "bi_ps" + origin + layer, members,
               String.valueOf(hPos[layer]), true);
      }
    }
    catch (DataException e)
    {
      options.getErrorHandler().error(e, getClass().getName(), "renderFields");
    }
    choice(out, "Paper size", "bi_pps" + origin, PAPER_SIZES, options.getPrintPaperSize(), false);
    choice(out, "Orientation", "bi_ppo" + origin, ORIENTATIONS, options.getPrintPaperOrientation(), false);
    input(out, "Columns per page", "text", "bi_pcb" + origin, options.isPrintColumnBlockSizeUsed()
          ? String.valueOf(options.getPrintColumnBlockSize()) : "", false);
    input(out, "Rows per page", "text", "bi_prb" + origin, options.isPrintRowBlockSizeUsed()
          ? String.valueOf(options.getPrintRowBlockSize()) : "", false);
  }

  /** The page ranges: the current page, all pages, the pages selected. */
  public static final String ALL_PAGES = "allPages";
  private static final String[][] RANGES = {{"curPage", "Current page"}, {ALL_PAGES, "All pages"},
                                            {"selPage", "Selected pages"}};
  private static final String[][] PAPER_SIZES = {{PrintOptions.PRINT_PAPER_SIZE_LETTER, "Letter"},
    {PrintOptions.PRINT_PAPER_SIZE_LEGAL, "Legal"}, {PrintOptions.PRINT_PAPER_SIZE_A4, "A4"},
    {PrintOptions.PRINT_PAPER_SIZE_FOLIO, "Folio"}};
  private static final String[][] ORIENTATIONS = {{PrintOptions.PRINT_PAPER_ORIENTATION_PORTRAIT, "Portrait"},
    {PrintOptions.PRINT_PAPER_ORIENTATION_LANDSCAPE, "Landscape"}};
}
