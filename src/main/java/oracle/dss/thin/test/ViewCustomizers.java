package oracle.dss.thin.test;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UINode;
import oracle.dss.dataView.managers.ViewFormat;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.DialogEvent;
import oracle.dss.thin.beans.DialogListener;
import oracle.dss.thin.beans.InitEvent;
import oracle.dss.thin.beans.ThinBeanDialog;
import oracle.dss.thin.beans.crosstab.ThinCrosstab;
import oracle.dss.thin.beans.crosstabCustomizer.CrosstabCustomizerContext;
import oracle.dss.thin.beans.crosstabCustomizer.CrosstabFormatUtils;
import oracle.dss.thin.beans.crosstabCustomizer.CrosstabOptionPage;
import oracle.dss.thin.beans.crosstabCustomizer.CrosstabWizard;
import oracle.dss.thin.beans.crosstabCustomizer.CrosstabWizardBean;
import oracle.dss.thin.beans.dataViewCustomizer.AdvancedRotate;
import oracle.dss.thin.beans.dataViewCustomizer.BaseDataviewPage;
import oracle.dss.thin.beans.dataViewCustomizer.BorderSection;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewLayoutPage;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewOptionPage;
import oracle.dss.thin.beans.dataViewCustomizer.DataviewPageContext;
import oracle.dss.thin.beans.dataViewCustomizer.DateSection;
import oracle.dss.thin.beans.dataViewCustomizer.FontSection;
import oracle.dss.thin.beans.dataViewCustomizer.NumberDialog;
import oracle.dss.thin.beans.dataViewCustomizer.NumberSection;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.thin.beans.table.ThinTable;
import oracle.dss.thin.laf.browser.dataViewCustomizer.DataviewOptionPageRenderer;
import oracle.dss.util.LayoutContext;
import oracle.dss.thin.beans.tableCustomizer.SortPage;
import oracle.dss.thin.beans.tableCustomizer.TableCustomizerContext;
import oracle.dss.thin.beans.tableCustomizer.TableOptionPage;
import oracle.dss.thin.beans.tableCustomizer.TableWizard;
import oracle.dss.thin.beans.tableCustomizer.TableWizardBean;

/**
 * The customizer dialogs that the test page opens on its view (the event "customize", its name
 * in "value"), each as the view's child dialog: the crosstab or table wizard, its options page,
 * the layout page, advanced rotate (on data whose layout can change: a layout context; of the
 * view shown, the grid or its graph), the
 * format page (font, borders, number and date format of the data cells), a table's sort page and
 * the number dialog (the number format of the selected cells, else of the data cells).
 * The session shows it while it is open, and the view again when it ends.
 */
class ViewCustomizers implements DialogListener
{
  ViewCustomizers(GridViewTestSession session)
  {
    m_session = session;
  }

  /** Opens the dialog of the name; false when there is none of that name for the view. */
  boolean open(String name)
  {
    ThinGridView view = m_session.getThinGridView();
    boolean crosstab = view instanceof ThinCrosstab;
    ThinBeanDialog dialog = null;
    if (!isOffered(name, view))
      return false;
    if ("wizard".equals(name) && crosstab)
    {
      CrosstabWizard wizard = new CrosstabWizard();
      wizard.setCrosstabCustomizerContext(new CrosstabCustomizerContext((ThinCrosstab)view));
      dialog = wizard;
    }
    else if ("wizard".equals(name))
    {
      TableWizard wizard = new TableWizard();
      wizard.setTableCustomizerContext(new TableCustomizerContext((ThinTable)view));
      dialog = wizard;
    }
    else if ("options".equals(name) || "layout".equals(name))
    {
      BaseDataviewPage page = "layout".equals(name) ? new DataviewLayoutPage()
        : crosstab ? (BaseDataviewPage)new CrosstabOptionPage() : new TableOptionPage();
      page.setDataviewPageContext(_context(view));
      dialog = page;
    }
    else if ("advancedRotate".equals(name))
    {
      AdvancedRotate rotate = new AdvancedRotate();
      rotate.setView(m_session.m_toolbar.getView());
      dialog = rotate;
    }
    else if ("sort".equals(name))
    {
      SortPage page = new SortPage();
      page.setView(view);
      dialog = page;
    }
    else if ("format".equals(name))
    {
      ViewStyle style = view.getDatabody().getViewStyle();
      DataviewOptionPage page = new DataviewOptionPage();
      page.setThinBeanName("fmt");
      page.addChild(new FontSection(style));
      BorderSection border = new BorderSection();
      border.setViewStyle(style);
      page.addChild(border);
      NumberSection number = new NumberSection();
      number.setViewFormat(view.getViewFormat());
      page.addChild(number);
      DateSection date = new DateSection();
      date.setViewFormat(view.getViewFormat());
      page.addChild(date);
      dialog = page;
    }
    else if ("number".equals(name))
    {
      // the number format of the selected cells, applied when it ends, else of the data cells
      NumberDialog number = new NumberDialog();
      number.getNumberSection().setViewFormat(view.getDataSelection() == null ? view.getViewFormat() : new ViewFormat());
      dialog = number;
    }
    if (dialog == null)
      return false;
    dialog.setLocale(view.getLocale());
    dialog.addDialogListener(this);
    view.setChildDialog(dialog);
    m_dialog = dialog;
    return true;
  }

  /**
   * Whether the view has the dialog of the name: advanced rotate needs data whose layout can
   * change (a layout context), the sort page a table.
   */
  static boolean isOffered(String name, ThinGridView view)
  {
    return (!"advancedRotate".equals(name) || view.getDataSource() instanceof LayoutContext)
      && (!"sort".equals(name) || view instanceof ThinTable);
  }

  private static DataviewPageContext _context(ThinGridView view)
  {
    return view instanceof ThinCrosstab ? new CrosstabCustomizerContext((ThinCrosstab)view)
                                        : new TableCustomizerContext((ThinTable)view);
  }

  /** Whether the dialog opened is still open. */
  boolean isOpen()
  {
    return m_dialog != null && m_session.getThinGridView().getChildDialog() == m_dialog;
  }

  /** The open dialog's content. */
  void render(RenderingContext context) throws IOException
  {
    Object dialog = m_dialog;
    UINode node = dialog instanceof CrosstabWizard ? new CrosstabWizardBean(dialog)
      : dialog instanceof TableWizard ? new TableWizardBean(dialog)
      : ((ThinBeanDialog)dialog).getContentUINode(context);
    if (dialog instanceof SortPage)
    {
      DataviewOptionPageRenderer.renderHeading(context, ((SortPage)dialog).getComponentPageTitle(context), null);
      DataviewOptionPageRenderer.renderMessages(context, (SortPage)dialog);
    }
    node.render(context);
    // The sort page's renderer gives its table alone: the page shows its buttons.
    if (dialog instanceof SortPage)
      DataviewOptionPageRenderer.renderButtons(context, CaboUtils.getParentFormName(context, null), m_dialog);
  }

  /** A button per dialog of the names that the view has, that opens it. */
  static void renderButtons(RenderingContext context, String form, ThinGridView view, String[] names) throws IOException
  {
    ResponseWriter out = context.getResponseWriter();
    String source = view.getThinBeanName();
    for (int i = 0; i < names.length; i++)
    {
      if (!isOffered(names[i], view))
        continue;
      out.startElement("button");
      out.writeAttribute("type", "button");
      out.writeAttribute("name", "customize_" + names[i]);
      out.writeAttribute("onclick", CaboUtils.getOnClickSubmitFormScript(context, form, null, null,
        new String[][] {{"source", source}, {"event", "customize"}, {"value", names[i]}}));
      out.writeText(names[i]);
      out.endElement("button");
      out.writeText(" ");
    }
  }

  public void dlg_init(InitEvent event)
  {
  }

  /** Applies the format page's sections to the data cells when it applies; back to the view. */
  public void dlg_complete(DialogEvent event)
  {
    ThinGridView view = m_session.getThinGridView();
    Object dialog = event.getSource();
    if (event.getType() == DialogEvent.APPLY && dialog instanceof DataviewOptionPage)
    {
      DataviewOptionPage page = (DataviewOptionPage)dialog;
      ViewStyle style = view.getDatabody().getViewStyle();
      ((FontSection)page.getChild(0)).apply(style);
      ((BorderSection)page.getChild(1)).apply(style);
      ((NumberSection)page.getChild(2)).apply();
      ((DateSection)page.getChild(3)).apply();
    }
    view.setChildDialog(null);
    m_dialog = null;
    m_session.dlg_complete(event);
  }

  /**
   * The number dialog tells no listener when it ends: once it has closed, applied, its number
   * format goes to the selected cells (the data cells' it has set itself).
   */
  void numberDialogEnded()
  {
    ThinGridView view = m_session.getThinGridView();
    if (!(m_dialog instanceof NumberDialog) || isOpen())
      return;
    if (!m_dialog.isCanceled() && view.getDataSelection() != null)
      CrosstabFormatUtils.applyFormat(view, ((NumberDialog)m_dialog).getNumberSection().getViewFormat());
    m_dialog = null;
  }

  /** The dialogs, by name. */
  static final String[] NAMES = {"wizard", "options", "layout", "advancedRotate", "format", "sort", "number"};

  private final GridViewTestSession m_session;
  private ThinBeanDialog m_dialog;
}
