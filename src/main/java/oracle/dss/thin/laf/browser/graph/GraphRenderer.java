package oracle.dss.thin.laf.browser.graph;

import java.awt.Font;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.Map;
import java.util.Vector;

import javax.imageio.ImageIO;

import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.dss.graph.BaseTitle;
import oracle.dss.graph.pfj.VC;
import oracle.dss.graph.pfj.draw.DetLabel;
import oracle.dss.graph.pfj.draw.DetObj;
import oracle.dss.graph.pfj.draw.DetPolygon;
import oracle.dss.graph.pfj.draw.DetRect;
import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.thin.beans.BIConstants;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.graph.GraphBean;
import oracle.dss.thin.beans.graph.ImagemapAction;
import oracle.dss.thin.beans.graph.ThinGraph;
import oracle.dss.thin.laf.browser.dataView.DataviewRenderer;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;

/**
 * Renders a GraphBean: the external titles, inline message and page items, then the graph
 * painted as a PNG image and, when the graph has imagemap actions, a map whose areas are the
 * chart objects that have one, then the external footnote.
 * <p>
 * The image is named GraphBean.GRAPH_IMAGE + bean name + ".png" and shown from the bean's image
 * source followed by that name. When the bean saves in memory the bytes go into the Map the host
 * puts in the rendering context as IMAGES_PROPERTY (namespace null); otherwise into that file of
 * the directory named by IMAGE_DIRECTORY_PROPERTY.
 */
public class GraphRenderer implements Renderer
{
  /** The context property holding the host's Map of image name to PNG bytes. */
  public static final String IMAGES_PROPERTY = "graphImages";
  /** The context property naming the directory images are written to when not kept in memory. */
  public static final String IMAGE_DIRECTORY_PROPERTY = "graphImageDirectory";

  public void render(RenderingContext context, UINode node) throws IOException
  {
    Object attr = node.getAttributeValue(context, BIConstants.GRAPH_ATTR);
    ThinGraph graph;
    if (attr instanceof ThinGraph)
      graph = (ThinGraph)attr;
    else
    {
      graph = new ThinGraph();
      graph.setLocale(context.getLocaleContext().getLocale());
      context.getErrorLog().logMessage(MessageFormat.format(graph.getResourceString("19051"),
                                                            new String[] {"ThinGraph", "GraphBean"}));
    }
    graph.applyXSS(context.getStyleContext(), CaboUtils.getStyleMap(context));

    String name = graph.getThinBeanName();
    ResponseWriter out = context.getResponseWriter();
    out.startElement("div");
    out.writeAttribute("id", name);
    FlowLayoutBean top = new FlowLayoutBean();
    DataviewRenderer.layoutTopViewControls(graph, top,
      _getExternalTitle(graph.getTitle(), graph.isExternalTitleVisible()),
      _getExternalTitle(graph.getSubtitle(), graph.isExternalSubtitleVisible()),
      DataviewRenderer.getInlineMessage(context, graph), _getPageItems(context, node, graph));
    top.render(context);

    // Titles shown outside are left out of the image.
    BaseTitle[] titles = {graph.getTitle(), graph.getSubtitle(), graph.getFootnote()};
    boolean[] external = {graph.isExternalTitleVisible(), graph.isExternalSubtitleVisible(),
                          graph.isExternalFootnoteVisible()};
    boolean[] visible = new boolean[titles.length];
    for (int i = 0; i < titles.length; i++)
    {
      visible[i] = titles[i].isVisible();
      if (external[i])
        titles[i].setVisible(false);
    }
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    try
    {
      ImageIO.write(graph.getImage(), "png", png);
    }
    finally
    {
      for (int i = 0; i < titles.length; i++)
        titles[i].setVisible(visible[i]);
    }
    String imageName = GraphBean.GRAPH_IMAGE + name + ".png";
    _saveImage(context, node, imageName, png.toByteArray());

    Object source = node.getAttributeValue(context, UIConstants.SOURCE_ATTR);
    boolean map = !Boolean.FALSE.equals(node.getAttributeValue(context, BIConstants.RENDERMAP_ATTR))
      && graph.hasImagemapActions();
    out.startElement("img");
    out.writeAttribute("src", (source == null ? "" : source.toString()) + imageName);
    out.writeAttribute("width", Integer.toString(graph.getImageSize().width));
    out.writeAttribute("height", Integer.toString(graph.getImageSize().height));
    out.writeAttribute("alt", graph.getTitle().getText());
    out.writeAttribute("border", "0");
    out.writeAttribute("usemap", map ? "#" + name + "_map" : null);
    out.endElement("img");
    if (map)
      _renderImagemap(out, graph, name + "_map");

    UINode footnote = _getExternalTitle(graph.getFootnote(), graph.isExternalFootnoteVisible());
    if (footnote != null)
      footnote.render(context);
    out.endElement("div");
  }

  /** The title as text in the title's font, or null when it is not shown outside the image. */
  private static UINode _getExternalTitle(BaseTitle title, boolean external)
  {
    if (!external || !title.isVisible())
      return null;
    StyledTextBean text = new StyledTextBean(title.getText(), null);
    Font font = title.getFont();
    CSSStyle style = new CSSStyle();
    style.setProperty("font-size", font.getSize() + "pt");
    if (font.isBold())
      style.setProperty("font-weight", "bold");
    if (font.isItalic())
      style.setProperty("font-style", "italic");
    text.setInlineStyle(style);
    FlowLayoutBean line = new FlowLayoutBean();
    line.addIndexedChild(text);
    return line;
  }

  /**
   * One choice per layer of the page edge, listing the siblings of the current member; a change
   * posts the "bi_page" event (to its event target, if the graph has one) with the choices, named
   * "bi_" + bean name + "_pi" + layer. Null when
   * the paging control is hidden, there is no page edge or no form to post.
   */
  private static UINode _getPageItems(RenderingContext context, UINode node, ThinGraph graph)
  {
    String form = CaboUtils.getParentFormName(context, node);
    DataAccess da = graph.getModel() != null ? graph.getModel().getDataAccess() : null;
    if (!graph.isPagingControlVisible() || da == null || da.getEdgeCount() < 3 || form == null)
      return null;
    String name = graph.getThinBeanName();
    String[] targets = DataviewRenderer.getPartialTargets(context, graph);
    FlowLayoutBean items = new FlowLayoutBean();
    try
    {
      int[] hPos = da.getEdgeCurrentHPos(2);
      for (int layer = 0; hPos != null && layer < da.getLayerCount(2); layer++)
      {
        int count = da.getMemberSiblingCount(2, hPos, layer);
        if (count == 0)
          continue;
        ChoiceBean choice = new ChoiceBean("bi_" + name + "_pi" + layer);
        choice.setShortDesc(graph.getLayerLabel(da, 2, layer));
        for (int i = 0; i < count; i++)
          choice.addOption(graph.getMemberLabel(da, 2, hPos, layer, i), Integer.toString(i));
        choice.setSelectedIndex(hPos[layer]);
        choice.setOnChange(CaboUtils.getPartialPageSubmitFormScriptWithEventTarget(context, false,
          targets != null, false, form, name, name, null, "bi_page", null, graph.getEventTarget("bi_page"), targets));
        items.addIndexedChild(choice);
      }
    }
    catch (DataException e)
    {
      graph.getErrorHandler().error(e, GraphRenderer.class.getName(), "_getPageItems");
    }
    return items.getIndexedChildCount() > 0 ? items : null;
  }

  private static void _saveImage(RenderingContext context, UINode node, String imageName,
                                 byte[] png) throws IOException
  {
    if (Boolean.TRUE.equals(node.getAttributeValue(context, BIConstants.INMEMORY_ATTR)))
    {
      Object images = context.getProperty(null, IMAGES_PROPERTY);
      if (images instanceof Map)
        ((Map)images).put(imageName, png);
      else
        context.getErrorLog().logMessage("No " + IMAGES_PROPERTY + " to keep " + imageName + " in");
      return;
    }
    Object directory = context.getProperty(null, IMAGE_DIRECTORY_PROPERTY);
    if (directory != null)
      Files.write(new File(directory.toString(), imageName).toPath(), png);
    else
      context.getErrorLog().logMessage("No " + IMAGE_DIRECTORY_PROPERTY + " to write " + imageName + " to");
  }

  /**
   * The map of the chart objects the last paint drew that have an imagemap action, topmost
   * first, so that the browser picks the object drawn over the others.
   */
  private static void _renderImagemap(ResponseWriter out, ThinGraph graph, String mapName)
    throws IOException
  {
    out.startElement("map");
    out.writeAttribute("name", mapName);
    out.writeAttribute("id", mapName);
    VC vc = graph.getPFJ().getPerspective().getVC();
    Vector objects = graph.getPFJ().getPerspective().getDetectiv().getVectorList();
    for (int i = objects.size() - 1; i >= 0; i--)
    {
      DetObj object = (DetObj)objects.elementAt(i);
      IdentObj id = object.getIdentObj();
      ImagemapAction action = graph.getImagemapAction(id.getObjectID(), id.getSeriesID(), id.getGroupID());
      String coords = _getCoords(object, vc);
      if (action == null || coords == null)
        continue;
      out.startElement("area");
      out.writeAttribute("shape", object instanceof DetPolygon ? "poly" : "rect");
      out.writeAttribute("coords", coords);
      out.writeAttribute("href", action.getNOHREF() ? null : action.getHREF());
      out.writeAttribute("nohref", Boolean.valueOf(action.getNOHREF()));
      out.writeAttribute("alt", action.getALT() == null ? "" : action.getALT());
      out.writeAttribute("title", action.getTITLE());
      out.writeAttribute("target", action.getTARGET());
      out.writeAttribute("tabindex", action.getTABINDEX());
      out.writeAttribute("onfocus", action.getOnFocus());
      out.writeAttribute("onblur", action.getOnBlur());
      out.writeAttribute("onkeypress", action.getOnKeyPress());
      out.writeAttribute("onkeydown", action.getOnKeyDown());
      out.writeAttribute("onkeyup", action.getOnKeyUp());
      out.writeAttribute("onmousemove", action.getOnMouseMove());
      out.writeAttribute("onmouseover", action.getOnMouseOver());
      out.writeAttribute("onmouseout", action.getOnMouseOut());
      out.writeAttribute("onclick", action.getOnClick());
      out.writeAttribute("ondblclick", action.getOnDblClick());
      out.writeAttribute("onmousedown", action.getOnMouseDown());
      out.writeAttribute("onmouseup", action.getOnMouseUp());
      out.endElement("area");
    }
    out.endElement("map");
  }

  /** The object's pixel outline as area coordinates, or null when it has none. */
  private static String _getCoords(DetObj object, VC vc)
  {
    Rectangle virt = object instanceof DetRect ? ((DetRect)object).getRect()
      : object instanceof DetLabel ? ((DetLabel)object).getBounds() : null;
    if (virt != null)
    {
      Rectangle r = vc.virtToDest(virt);
      return r.x + "," + r.y + "," + (r.x + r.width) + "," + (r.y + r.height);
    }
    if (!(object instanceof DetPolygon))
      return null;
    Polygon p = vc.virtToDest(((DetPolygon)object).getPolygon());
    StringBuilder coords = new StringBuilder();
    for (int i = 0; i < p.npoints; i++)
      coords.append(i == 0 ? "" : ",").append(p.xpoints[i]).append(',').append(p.ypoints[i]);
    return coords.toString();
  }
}
