/*
 * Renders the pivot layout dialog for an AdvancedRotate held on the node. The render method writes
 * a table with one row per edge and one cell per layer, and each cell gets its pivot buttons from
 * _renderLayer and _button. When the rotate's view is a ThinGraph, the measure choices follow from
 * _renderMeasureLayout. Every button posts the rotate's event source and origin, which is also the
 * div's id, so the submit reaches this rotate. All the markup goes to the one ResponseWriter in
 * start and end order.
 */
package oracle.dss.thin.laf.browser.dataViewCustomizer;

import java.io.IOException;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.dataViewCustomizer.AdvancedRotate;
import oracle.dss.thin.beans.BIConstants;
import oracle.dss.graph.DataFilterImpl;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;
import oracle.dss.util.LayoutAccess;
import oracle.dss.util.LayoutContext;

/**
 * Renders the layout of an advanced rotate dialog: a row per edge (columns, rows, page items)
 * listing its dimensions, each with buttons that pivot it (event bi_rotate): before the dimension
 * in front of it, or to the end of another edge; for a graph whose type takes its measures in
 * groups, its measure layout. Then the show-page-items check box and, when
 * the dialog stands alone, its title and its cancel and apply buttons.
 */
public class AdvancedRotateRenderer implements Renderer
{
  /**
   * Writes nothing but a logged message when the attribute is missing or of another type. It also
   * stops early when the parent-form check handles the node. Otherwise it writes a single div
   * holding everything.
   */
  public void render(RenderingContext context, UINode node) throws IOException
  {
    Object value = node.getAttributeValue(context, BIConstants.ADVANCED_ROTATE_ATTR);
    if (!(value instanceof AdvancedRotate))
    {
      context.getErrorLog().logMessage("No advanced rotate to render");
      return;
    }
    AdvancedRotate rotate = (AdvancedRotate)value;
    // The form name is handed down to every button's submit script, so it must be found before any
    // button is written.
    String form = CaboUtils.getParentFormName(context, node);
    // When this returns true, the method stops before the div is started, so no part of the dialog
    // is written.
    if (CaboUtils.renderParentFormNull(context, node, form, rotate))
      return;
    ResponseWriter out = context.getResponseWriter();
    out.startElement("div");
    out.writeAttribute("id", rotate.getEventOrigin());
    if (rotate.isStandalone())
      DataviewOptionPageRenderer.renderHeading(context, rotate.getComponentPageTitle(context),
                                               rotate.getPageStatusText());
    rotate.getProcessInputField().render(context);
    DataAccess access = rotate.getDataAccess();
    // Without a DataAccess the layout table and measure layout are skipped, but the page-items
    // check box and the standalone buttons still render.
    if (access != null)
    {
      try
      {
        out.startElement("table");
        out.writeAttribute("class", "OraBILayout");
        // Rows stop at the smaller of the data's edge count and the three names. With 4 edges only
        // columns, rows and page items get a row. With 2 edges there is no page items row.
        for (int edge = 0; edge < Math.min(access.getEdgeCount(), EDGES.length); edge++)
        {
          out.startElement("tr");
          out.startElement("th");
          out.writeText(EDGES[edge]);
          out.endElement("th");
          for (int layer = 0; layer < access.getLayerCount(edge); layer++)
            _renderLayer(context, form, rotate, access, edge, layer);
          out.endElement("tr");
        }
        out.endElement("table");
        // A DataException from the table or the measure layout is passed to the rotate's error
        // handler, and rendering goes on with the page items and buttons.
        if (rotate.getView() instanceof ThinGraph)
          _renderMeasureLayout(context, form, rotate, (ThinGraph)rotate.getView());
      }
      catch (DataException e)
      {
        rotate.getErrorHandler().error(e, getClass().getName(), "render");
      }
    }
    if (rotate.getPageItemObj().isVisible())
      rotate.getPageItemObj().getContentUINode(context).render(context);
    if (rotate.isStandalone())
      DataviewOptionPageRenderer.renderButtons(context, form, rotate);
    out.endElement("div");
  }

  private void _renderLayer(RenderingContext context, String form, AdvancedRotate rotate,
                            DataAccess access, int edge, int layer) throws IOException, DataException
  {
    ResponseWriter out = context.getResponseWriter();
    out.startElement("td");
    // With no display label type set, the long name is asked for. If the data has none for that
    // layer, the plain dimension name is used instead.
    String type = rotate.getDisplayLabelType() == null ? "dimLongName" : rotate.getDisplayLabelType();
    Object label = access.getLayerMetadata(edge, layer, type);
    if (label == null)
      label = access.getLayerMetadata(edge, layer, "dimName");
    out.writeText(String.valueOf(label));
    // The first layer of an edge has nothing in front of it, so it gets no "<" button. Layer 2
    // gets one that moves it to layer 1 of the same edge.
    if (layer > 0)
      _button(context, form, rotate, "<", edge, edge, layer, layer - 1, PIVOT_MOVE_BEFORE);
    for (int toEdge = 0; toEdge < Math.min(access.getEdgeCount(), EDGES.length); toEdge++)
    {
      // There is one button per other edge, and toLayer is that edge's layer count, so the
      // dimension is appended after the last layer. Moving onto a column edge with 2 layers posts
      // bi_toLayer 2.
      if (toEdge != edge)
        _button(context, form, rotate, "\u2192 " + EDGES[toEdge], edge, toEdge, layer,
                access.getLayerCount(toEdge), PIVOT_MOVE_TO);
    }
    out.endElement("td");
  }

  /**
   * The measure layout of a graph whose type takes its measures in groups (scatter, bubble,
   * stock): a choice of measure for each place of the group (bi_m0, bi_m1...), the number of
   * measures (bi_mn), and the button that lays them out (bi_measrl).
   */
  private static void _renderMeasureLayout(RenderingContext context, String form, AdvancedRotate rotate,
                                           ThinGraph graph) throws IOException, DataException
  {
    DataFilterImpl filter = (DataFilterImpl)graph.getDataFilter();
    // The number of measure places comes from the group size of the category of the graph's
    // current type.
    int places = filter.getGroupSize(filter.getGraphCategory(graph.getGraphType()));
    LayoutAccess layout = ((LayoutContext)graph.getDataSource()).createCubeLayoutAccess();
    int edge = layout.getMeasureEdge(), layer = layout.getMeasureLayer();
    DataAccess access = graph.getModel().getDataAccess();
    // This returns before anything is written, for a graph that takes single measures (places
    // below 2), when the layout has no measure edge or layer, or when there is no data access.
    if (places < 2 || edge < 0 || layer < 0 || access == null)
      return;
    String origin = rotate.getEventOrigin();
    int[] hPos = access.getFirstHPos(edge);
    // The measures offered are the siblings, on the measure layer, of the first member position of
    // the measure edge.
    int measures = access.getMemberSiblingCount(edge, hPos, layer);
    ResponseWriter out = context.getResponseWriter();
    out.startElement("div");
    out.writeText(rotate.getResourceString("measureLayout") + " ");
    for (int place = 0; place < places; place++)
    {
      // The place index and the event origin are both in the field name, so the choices of
      // different places and different dialogs in one form do not collide.
      ChoiceBean choice = new ChoiceBean("bi_m" + place + origin);
      for (int i = 0; i < measures; i++)
        choice.addOption(graph.getMemberLabel(access, edge, hPos, layer, i), Integer.toString(i));
      // Without stored measures, place n selects measure n. For example, place 1 of a 2-place
      // group preselects the second measure.
      choice.setSelectedIndex(filter.getMeasures() != null ? filter.getMeasures()[place] : place);
      choice.render(context);
    }
    // Posts the measure count with the choices, so the handler knows how many options each choice
    // had.
    new FormValueBean("bi_mn" + origin, Integer.toString(measures)).render(context);
    out.startElement("button");
    out.writeAttribute("type", "button");
    out.writeAttribute("name", "bi_measrl");
    // The submit names only source, path and event. The bi_m and bi_mn values travel as ordinary
    // fields of the form.
    out.writeAttribute("onclick", CaboUtils.getOnClickSubmitFormScript(context, form, null, null, new String[][] {
      {"source", rotate.getEventSource()}, {"bi_cPath", origin}, {"event", "bi_measrl"}}));
    out.writeText(rotate.getResourceString("measureLayoutButton"));
    out.endElement("button");
    out.endElement("div");
  }

  private static void _button(RenderingContext context, String form, AdvancedRotate rotate, String text,
                              int fromEdge, int toEdge, int fromLayer, int toLayer, int type) throws IOException
  {
    ResponseWriter out = context.getResponseWriter();
    out.startElement("button");
    // A button of type "button" does not submit by itself. The post happens only through the
    // onclick script below.
    out.writeAttribute("type", "button");
    out.writeAttribute("name", "bi_rotate");
    out.writeAttribute("onclick", CaboUtils.getOnClickSubmitFormScript(context, form, null, null, new String[][] {
      {"source", rotate.getEventSource()}, {"bi_cPath", rotate.getEventOrigin()}, {"event", "bi_rotate"},
      {"bi_fromEdge", String.valueOf(fromEdge)}, {"bi_toEdge", String.valueOf(toEdge)},
      {"bi_fromLayer", String.valueOf(fromLayer)}, {"bi_toLayer", String.valueOf(toLayer)},
      {"bi_pivotType", String.valueOf(type)}}));
    out.writeText(text);
    out.endElement("button");
  }

  /** The edges' names: columns, rows and page items. */
  private static final String[] EDGES = {"Columns", "Rows", "Page items"};
  /**
   * This value and the one below are sent as bi_pivotType, telling "before a layer" from "to the
   * end of an edge".
   */
  private static final int PIVOT_MOVE_BEFORE = 2;
  private static final int PIVOT_MOVE_TO = 4;
}
