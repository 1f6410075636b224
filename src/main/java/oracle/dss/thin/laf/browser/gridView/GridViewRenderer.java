package oracle.dss.thin.laf.browser.gridView;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.style.CSSStyle;
import oracle.dss.dataView.BaseTitleAttributes;
import oracle.dss.dataView.managers.ViewStyle;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.crosstab.ThinCrosstab;
import oracle.dss.thin.beans.dataView.ThinDataview;
import oracle.dss.thin.beans.gridView.GridViewDataSelection;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.thin.laf.browser.dataView.CellBorderUtils;
import oracle.dss.thin.laf.browser.dataView.DataviewRenderer;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;
import oracle.dss.util.MetadataMap;
import oracle.dss.util.WaitData;

/**
 * Renders a thin grid view (crosstab or table) as an HTML table: the column headers, the row
 * headers and the data cells of the block of rows and columns shown, with the title, subtitle,
 * inline message and page items above and the footnote below, and a navigation bar for each edge
 * that has more slices than its block. A crosstab's headers show the members of every layer of
 * their edge, spanning the slices they cover (in outline mode the rows show one indented member
 * each); a table's columns are the layers of its column edge, its rows the slices of its row edge.
 * <p>
 * The controls post the page's form with "source" (the view's name) and "event": bi_prevcols,
 * bi_nextcols, bi_prevrows and bi_nextrows with the choice bi_colnav or bi_rownav (followed by the
 * view's name: s[N] a block of N slices, l[layer] a member of the layer, v[layer]-[level] a member
 * of the level, offered where the layer's members carry levels); bi_page with the page items
 * bi_[name]_pi[layer]; bi_drill for a header member that can be drilled (bi_edge, bi_layer,
 * bi_slice), and drillOptions to open the host's drill options dialog on it; bi_select when cells
 * can be selected.
 */
public class GridViewRenderer implements Renderer
{
  /** Renders the view held by the node's attribute. */
  public GridViewRenderer(AttributeKey viewAttribute)
  {
    m_viewAttribute = viewAttribute;
  }

  /** The style class of a data cell: rows alternate when banded. */
  public static String getDatabodyCellStyle(RenderingContext context, ThinGridView view, int row,
                                            int col, Object data)
  {
    return view.getBanding() == 1 && row % 2 == 1 ? "OraBIDatabodyBand" : "OraBIDatabody";
  }

  public void render(RenderingContext context, UINode node) throws IOException
  {
    Object value = node.getAttributeValue(context, m_viewAttribute);
    if (!(value instanceof ThinGridView))
    {
      context.getErrorLog().logMessage("No grid view to render in " + m_viewAttribute);
      return;
    }
    ThinGridView view = (ThinGridView)value;
    String form = CaboUtils.getParentFormName(context, node);
    ResponseWriter out = context.getResponseWriter();
    out.startElement("div");
    out.writeAttribute("id", view.getThinBeanName());
    StackLayoutBean top = new StackLayoutBean();
    DataviewRenderer.layoutTopViewControls(view, top, _title(context, view.getDataviewTitle()),
      _title(context, view.getDataviewSubtitle()), DataviewRenderer.getInlineMessage(context, view),
      view.isPagingControlVisible() && !_isPrinted(context) ? new PageItems(view, form) : null);
    top.render(context);
    DataAccess da = view.getModel().getDataAccess();
    if (da != null)
    {
      try
      {
        _renderGrid(context, view, da, form);
      }
      catch (DataException e)
      {
        view.getErrorHandler().error(e, getClass().getName(), "render");
        out.startElement("p");
        out.writeAttribute("class", "OraErrorText");
        out.writeText(e.getMessage());
        out.endElement("p");
      }
    }
    UINode footnote = _title(context, view.getDataviewFootnote());
    if (footnote != null)
      footnote.render(context);
    out.endElement("div");
  }

  private static UINode _title(RenderingContext context, Object title)
  {
    return DataviewRenderer.getTitleTable(context, (BaseTitleAttributes)title, false, null, "100%", false);
  }

  // the grid ------------------------------------------------------------------------------------

  private void _renderGrid(RenderingContext context, ThinGridView view, DataAccess da, String form)
    throws IOException, DataException
  {
    boolean crosstab = view instanceof ThinCrosstab;
    boolean outline = crosstab && ((ThinCrosstab)view).isOutline();
    int[] start = {_start(view.getStartColumn(), da.getEdgeExtent(0)), _start(view.getStartRow(), da.getEdgeExtent(1))};
    int[] end = {Math.min(da.getEdgeExtent(0), start[0] + view.getHTMLColumnBlockSize()),
                 Math.min(da.getEdgeExtent(1), start[1] + view.getHTMLRowBlockSize())};
    int colLayers = crosstab ? da.getLayerCount(0) : 1;
    int rowLayers = crosstab && !outline ? da.getLayerCount(1) : 1;
    boolean rowHeader = view.getRowHeader().isVisible();

    _renderNavigationBar(context, view, da, form, 0, start[0], end[0]);
    ResponseWriter out = context.getResponseWriter();
    out.startElement("table");
    out.writeAttribute("class", "OraBIGridView");
    out.writeAttribute("border", view.isHGridVisible() || view.isVGridVisible() ? "1" : "0");
    out.writeAttribute("rules", view.isHGridVisible() ? (view.isVGridVisible() ? "all" : "rows")
                                                      : (view.isVGridVisible() ? "cols" : "none"));
    out.writeAttribute("cellspacing", "0");
    out.writeAttribute("cellpadding", "3");
    if (view.getColumnHeader().isVisible())
    {
      for (int layer = 0; layer < colLayers; layer++)
      {
        out.startElement("tr");
        if (layer == 0 && rowHeader)
        {
          out.startElement("th");
          out.writeAttribute("class", "OraBIColumnHeader");
          out.writeAttribute("colspan", String.valueOf(rowLayers));
          out.writeAttribute("rowspan", String.valueOf(colLayers));
          if (view.getDefaultCornerComponentColor() != null)
            out.writeAttribute("style", "background-color:" + CaboUtils.getColorValue(view.getDefaultCornerComponentColor()));
          out.endElement("th");
        }
        for (int col = start[0]; col < end[0]; col++)
        {
          int span = crosstab ? _span(da, 0, layer, col, start[0], end[0]) : 1;
          if (span > 0)
            _renderHeaderCell(context, view, da, form, 0, crosstab ? layer : col, crosstab ? col : 0,
                              "colspan", span, col, 0);
        }
        out.endElement("tr");
      }
    }
    GridViewDataSelection selection = view.isDataSelectionEnabled() ? view.getDataSelection() : null;
    String valueType = view.isDataFormattedSupported() ? "dataFormatted" : "dataUnformatted";
    String cellStyle = _cellStyle(context, view.getDatabody().getViewStyle());
    for (int row = start[1]; row < end[1]; row++)
    {
      out.startElement("tr");
      if (rowHeader && outline)
      {
        int layer = da.getSliceOutlineLayer(1, row);
        _renderHeaderCell(context, view, da, form, 1, layer, row, "rowspan", 1, row, layer);
      }
      else if (rowHeader)
      {
        for (int layer = 0; layer < rowLayers; layer++)
        {
          int span = crosstab ? _span(da, 1, layer, row, start[1], end[1]) : 1;
          if (span > 0)
            _renderHeaderCell(context, view, da, form, 1, layer, row, "rowspan", span, row, 0);
        }
      }
      if (view.getDatabody().isVisible())
      {
        for (int col = start[0]; col < end[0]; col++)
        {
          out.startElement("td");
          String style = getDatabodyCellStyle(context, view, row, col, null);
          if (_isSelected(selection, row, col))
            style += " OraBISelected";
          out.writeAttribute("class", style);
          Object raw = da.getValue(row, col, "dataUnformatted");
          _writeStyle(context, cellStyle, view.getGridViewDatabodyStyleManager().getDataStyle(view, raw, null, row, col, null));
          if (view.isDataSelectionEnabled())
            out.writeAttribute("onclick", _select(context, view, form, col, row));
          Object data = view.isHideData() ? null : raw instanceof Number
            ? view.getGridViewFormatManager().formatDataValue(view, raw, col, row, null, view.getViewFormat())
            : da.getValue(row, col, valueType);
          if (data != null && !(data instanceof WaitData))
            out.writeText(data);
          out.endElement("td");
        }
      }
      out.endElement("tr");
    }
    out.endElement("table");
    _renderNavigationBar(context, view, da, form, 1, start[1], end[1]);
  }

  /** The data cells' inline style (font, colours, borders) from the databody's view style, or null. */
  private static String _cellStyle(RenderingContext context, ViewStyle style)
  {
    CSSStyle text = style == null ? null : DataviewRenderer.generateInlineStyle(context, style, false, null, false, false);
    String borders = style == null ? null : CellBorderUtils.getInlineString(style);
    if (text == null)
      return borders;
    return borders == null ? text.toInlineString() : text.toInlineString() + ";" + borders;
  }

  /** The first slice shown: the view's, or the last that exists. */
  private static int _start(int start, int extent)
  {
    return Math.max(0, Math.min(start, extent - 1));
  }

  /** How many shown slices the member starting at the slice covers; 0 when it starts before it. */
  private static int _span(DataAccess da, int edge, int layer, int slice, int start, int end)
    throws DataException
  {
    int memberStart = da.getMemberStartSlice(edge, layer, slice);
    if (memberStart != slice && slice != start)
      return 0;
    return Math.min(memberStart + da.getMemberExtent(edge, layer, slice), end) - slice;
  }

  /** The style attribute of a cell: the style given, then what its formats set, if anything. */
  private static void _writeStyle(RenderingContext context, String layout, ViewStyle style) throws IOException
  {
    CSSStyle css = DataviewRenderer.generateInlineStyle(context, style, false, null, false, true);
    String text = (layout == null ? "" : layout) + (css == null ? "" : (layout == null ? "" : ";") + css.toInlineString());
    // the borders of the cell's formats
    String borders = style == null ? null : CellBorderUtils.getInlineString(style);
    if (borders != null)
      text += (text.length() > 0 ? ";" : "") + borders;
    if (text.length() > 0)
      context.getResponseWriter().writeAttribute("style", text);
  }

  private static void _renderHeaderCell(RenderingContext context, ThinGridView view, DataAccess da,
                                        String form, int edge, int layer, int slice, String spanName,
                                        int span, int selectSlice, int indent) throws IOException, DataException
  {
    ResponseWriter out = context.getResponseWriter();
    out.startElement("th");
    out.writeAttribute("class", edge == 0 ? "OraBIColumnHeader" : "OraBIRowHeader");
    if (span > 1)
      out.writeAttribute(spanName, String.valueOf(span));
    String label = view.getMemberLabel(da, edge, layer, slice);
    _writeStyle(context, indent > 0 ? "text-align:left;padding-left:" + (indent * 1.5) + "em" : null,
      view.getGridViewHeaderStyleManager().getMetadataStyle(view, label, null, edge, layer, slice));
    if (view.isDataSelectionEnabled())
      out.writeAttribute("onclick", edge == 0 ? _select(context, view, form, selectSlice, -1)
                                              : _select(context, view, form, -1, selectSlice));
    Object drillState = _isSupported(view, "drillState") && !_isPrinted(context) ? da.getMemberMetadata(edge, layer, slice, "drillState") : null;
    if (drillState instanceof Integer && ((Integer)drillState).intValue() > 0)
    {
      out.startElement("a");
      out.writeAttribute("href", "#");
      // the header's own click (its selection) must not take the click after the link's
      out.writeAttribute("onclick", "event.stopPropagation();" + CaboUtils.getOnClickSubmitFormScript(context, form, null, null,
        new String[][] {{"source", view.getThinBeanName()}, {"event", "bi_drill"},
                        {"bi_edge", String.valueOf(edge)}, {"bi_layer", String.valueOf(layer)},
                        {"bi_slice", String.valueOf(slice)}}));
      out.writeText((((Integer)drillState).intValue() == 2 ? "- " : "+ ") + label);
      out.endElement("a");
      out.writeText(" ");
      out.startElement("a");
      out.writeAttribute("href", "#");
      out.writeAttribute("title", "Drill options");
      // the header's own click (its selection) must not take the click after the link's
      out.writeAttribute("onclick", "event.stopPropagation();" + CaboUtils.getOnClickSubmitFormScript(context, form, null, null,
        new String[][] {{"source", view.getThinBeanName()}, {"event", "drillOptions"},
                        {"bi_edge", String.valueOf(edge)}, {"bi_layer", String.valueOf(layer)},
                        {"bi_slice", String.valueOf(slice)}}));
      out.writeText("...");
      out.endElement("a");
    }
    else
      out.writeText(label);
    out.endElement("th");
  }

  /** Whether the view is rendered for printing (PRINT_PROPERTY set): without its controls. */
  private static boolean _isPrinted(RenderingContext context)
  {
    return context.getProperty(null, PRINT_PROPERTY) != null;
  }

  /** Whether the view's data gives the member metadata of the type. */
  private static boolean _isSupported(ThinGridView view, String type)
  {
    MetadataMap map = view.getDataDirector() == null ? null : view.getDataDirector().getSupportedMetadataMap();
    return map != null && map.contains(type);
  }

  private static boolean _isSelected(GridViewDataSelection selection, int row, int col)
  {
    if (selection == null)
      return false;
    return (selection.getStartColumn() < 0 || (col >= selection.getStartColumn() && col <= selection.getEndColumn()))
      && (selection.getStartRow() < 0 || (row >= selection.getStartRow() && row <= selection.getEndRow()));
  }

  private static String _select(RenderingContext context, ThinGridView view, String form, int col, int row)
  {
    return CaboUtils.getOnClickSubmitFormScript(context, form, null, null,
      new String[][] {{"source", view.getThinBeanName()}, {"event", "bi_select"},
                      {"bi_startCol", String.valueOf(col)}, {"bi_startRow", String.valueOf(row)},
                      {"bi_endCol", String.valueOf(col)}, {"bi_endRow", String.valueOf(row)}});
  }

  // navigation ----------------------------------------------------------------------------------

  /**
   * The bar that moves the block of an edge shown: previous, the choice of step (a block of
   * slices, the next member of an outer layer, the next member of a level) and next, with the
   * message of the last move.
   */
  private void _renderNavigationBar(RenderingContext context, ThinGridView view, DataAccess da, String form,
                                    int edge, int start, int end) throws IOException, DataException
  {
    int extent = da.getEdgeExtent(edge);
    if (start == 0 && end >= extent || _isPrinted(context))
      return;
    boolean crosstab = view instanceof ThinCrosstab;
    String name = view.getThinBeanName();
    int block = edge == 0 ? view.getHTMLColumnBlockSize() : view.getHTMLRowBlockSize();
    String selected = view.getNavigationSelection(edge);
    if (selected == null)
      selected = "s" + block;
    // A button is off only at the end of the choice shown: the first slice, the end of the edge
    // for a block of slices, or the choice of the last failed move that way; a choice made in the
    // list sets them anew.
    String prev = view.getDisabledPrevNavigationSelection(edge), next = view.getDisabledNextNavigationSelection(edge);
    ResponseWriter out = context.getResponseWriter();
    out.startElement("div");
    out.writeAttribute("class", "OraBINavigation");
    _renderNavigationButton(context, view, form, edge == 0 ? "bi_prevcols" : "bi_prevrows", "Previous",
                            start == 0 || selected.equals(prev));
    out.startElement("select");
    out.writeAttribute("name", (edge == 0 ? "bi_colnav" : "bi_rownav") + name);
    out.writeAttribute("onchange", "var v=this.value;this.previousSibling.disabled=" + (start == 0) + "||v=='"
      + CaboUtils.createStringLiteral(prev) + "';this.nextSibling.disabled=" + (end >= extent)
      + "&&v.charAt(0)=='s'||v=='" + CaboUtils.createStringLiteral(next) + "';");
    _renderOption(out, "s" + block, block + (edge == 0 ? " columns" : " rows"), selected);
    int layers = crosstab ? da.getLayerCount(edge) : 0;
    for (int layer = 0; layer < layers - 1; layer++)
      _renderOption(out, "l" + layer, view.getLayerLabel(da, edge, layer), selected);
    // the levels of each layer whose members carry them
    for (int layer = 0; layer < layers && _isSupported(view, "level"); layer++)
    {
      Map<String, Object> levels = new LinkedHashMap<>();
      for (int slice = 0; slice < extent; slice += da.getMemberExtent(edge, layer, slice))
      {
        Object level = da.getMemberMetadata(edge, layer, slice, "level");
        if (level != null)
          levels.putIfAbsent(level.toString(), da.getMemberMetadata(edge, layer, slice, "levelLabel"));
      }
      for (Map.Entry<String, Object> level : levels.entrySet())
        _renderOption(out, "v" + layer + "-" + level.getKey(), String.valueOf(level.getValue()), selected);
    }
    out.endElement("select");
    _renderNavigationButton(context, view, form, edge == 0 ? "bi_nextcols" : "bi_nextrows", "Next",
                            end >= extent && selected.startsWith("s") || selected.equals(next));
    out.writeText(" " + (start + 1) + "-" + end + " / " + extent + " ");
    String error = view.getNavigationError(edge);
    if (error != null)
    {
      out.startElement("span");
      out.writeAttribute("class", "OraInlineInfoText");
      out.writeText(error);
      out.endElement("span");
    }
    out.endElement("div");
  }

  private static void _renderNavigationButton(RenderingContext context, ThinGridView view, String form,
                                              String event, String text, boolean disabled) throws IOException
  {
    ResponseWriter out = context.getResponseWriter();
    out.startElement("button");
    out.writeAttribute("type", "button");
    out.writeAttribute("name", event);
    out.writeAttribute("disabled", Boolean.valueOf(disabled));
    out.writeAttribute("onclick", CaboUtils.getSubmitValidateFormScript(context, false, form,
      view.getThinBeanName(), view.getEventOrigin(), null, event, null, null));
    out.writeText(text);
    out.endElement("button");
  }

  private static void _renderOption(ResponseWriter out, String value, String text, String selected)
    throws IOException
  {
    out.startElement("option");
    out.writeAttribute("value", value);
    out.writeAttribute("selected", Boolean.valueOf(value.equals(selected)));
    out.writeText(text);
    out.endElement("option");
  }

  /** The page items: a choice of the members of each layer of the page edge. */
  static class PageItems extends BaseWebBean
  {
    PageItems(ThinDataview view, String form)
    {
      m_view = view;
      m_form = form;
    }

    public void render(RenderingContext context) throws IOException
    {
      renderPageItems(context, m_view, m_form);
    }

    private ThinDataview m_view;
    private String m_form;
  }

  /**
   * Renders a choice of the members of each layer of the page edge of the view, named
   * bi_[view name]_pi[layer], whose change posts the event bi_page; when the paging control does
   * not submit by itself, a Go button posts it.
   */
  public static void renderPageItems(RenderingContext context, ThinDataview view, String form) throws IOException
  {
    DataAccess da = view.getModel().getDataAccess();
    ResponseWriter out = context.getResponseWriter();
    try
    {
      if (da == null || da.getEdgeCount() < 3)
        return;
      int[] hPos = da.getEdgeCurrentHPos(2);
      String submit = CaboUtils.getSubmitValidateFormScript(context, false, form, view.getThinBeanName(),
                                                            view.getEventOrigin(), null, "bi_page", null, null);
      out.startElement("div");
      out.writeAttribute("class", "OraBIPageItems");
      for (int layer = 0; hPos != null && layer < hPos.length; layer++)
      {
        int count = da.getMemberSiblingCount(2, hPos, layer);
        if (count <= 0)
          continue;
        String name = "bi_" + view.getThinBeanName() + "_pi" + layer;
        out.startElement("label");
        out.writeText(view.getLayerLabel(da, 2, layer) + " ");
        out.startElement("select");
        out.writeAttribute("name", name);
        if (view.getPagingControl().isAutosubmit())
          out.writeAttribute("onchange", submit);
        for (int i = 0; i < count; i++)
          _renderOption(out, String.valueOf(i), view.getMemberLabel(da, 2, hPos, layer, i),
                        String.valueOf(hPos[layer]));
        out.endElement("select");
        out.endElement("label");
        out.writeText(" ");
      }
      if (!view.getPagingControl().isAutosubmit())
      {
        out.startElement("button");
        out.writeAttribute("type", "button");
        out.writeAttribute("name", "bi_page");
        out.writeAttribute("onclick", submit);
        out.writeText("Go");
        out.endElement("button");
      }
      out.endElement("div");
    }
    catch (DataException e)
    {
      view.getErrorHandler().error(e, GridViewRenderer.class.getName(), "renderPageItems");
    }
  }

  /**
   * The rendering context's property that, set, renders the view for printing: its cells, titles
   * and headers without the navigation bars, page items and drill links.
   */
  public static final String PRINT_PROPERTY = "printerFriendly";

  private AttributeKey m_viewAttribute;
}
