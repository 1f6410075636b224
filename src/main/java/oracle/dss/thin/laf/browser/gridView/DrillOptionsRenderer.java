/*
 * Writes the drill options dialog straight to the response as HTML inside a div whose id is the
 * dialog's origin. The chosen drill type decides which value control is written: a select of links
 * for link drills, otherwise a text box holding the current target. Every posted field name ends
 * with the origin, which keeps this dialog's fields apart from others in the form.
 */
package oracle.dss.thin.laf.browser.gridView;

import java.io.IOException;
import java.util.List;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UINode;
import oracle.dss.dataView.managers.DrillOutLink;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.gridView.DrillOptions;
import oracle.dss.thin.beans.gridView.DrillOptionsBean;

/**
 * Renders the drill options dialog: the member or cell drilled (its layers and members), the kind
 * of drill (bi_dT: to another hierarchy, to a related member, through a link), the drill path
 * (bi_dp), the target or link (value), each followed by the dialog's origin, and the cancel and
 * apply buttons.
 */
public class DrillOptionsRenderer implements Renderer
{
  public void render(RenderingContext context, UINode node) throws IOException
  {
    Object value = node.getAttributeValue(context, DrillOptionsBean.DRILL_OPTIONS_ATTR);
    if (!(value instanceof DrillOptions))
    {
      context.getErrorLog().logMessage("No drill options to render");
      return;
    }
    DrillOptions dialog = (DrillOptions)value;
    String form = CaboUtils.getParentFormName(context, node);
    // When this returns true, nothing more is written.
    if (CaboUtils.renderParentFormNull(context, node, form, dialog))
      return;
    String origin = dialog.getEventOrigin();
    ResponseWriter out = context.getResponseWriter();
    out.startElement("div");
    out.writeAttribute("id", origin);
    _element(out, "h2", dialog.getComponentPageTitle(context));
    _element(out, "p", dialog.getResourceString("DrillOptionsIntro"));
    dialog.getProcessInputField().render(context);
    List drillContext = dialog.getDrillContext();
    out.startElement("table");
    for (int i = 0; i < drillContext.size(); i++)
    {
      // Each drill context entry is a two-string array: element 0 becomes the row heading and
      // element 1 its cell.
      String[] pair = (String[])drillContext.get(i);
      out.startElement("tr");
      _element(out, "th", pair[0]);
      _element(out, "td", pair[1]);
      out.endElement("tr");
    }
    out.endElement("table");

    List paths = dialog.getDrillPathMetadata();
    List links = dialog.getDrillOutLinks();
    // An explicit drill type wins. Otherwise links are chosen only when at least one link exists
    // and there is no path metadata. For example, null paths with two links give the link drill,
    // while any path list, even alongside links, gives the hierarchy drill.
    String type = dialog.getDrillType() != null ? dialog.getDrillType()
      : (links != null && !links.isEmpty() && paths == null ? DrillOptions.DRILL_TO_LINKS : DrillOptions.DRILL_TO_HIERARCHY);
    String[][] types = {{DrillOptions.DRILL_TO_HIERARCHY, "Drill in the hierarchy"},
                        {DrillOptions.DRILL_TO_RELATED, "Drill to a related member"},
                        {DrillOptions.DRILL_TO_LINKS, "Follow a link"}};
    for (int i = 0; i < types.length; i++)
    {
      // The link option, index 2, is offered only when links exist; the other two options are
      // written every time.
      if (i == 2 && (links == null || links.isEmpty()))
        continue;
      out.startElement("label");
      out.startElement("input");
      out.writeAttribute("type", "radio");
      out.writeAttribute("name", "bi_dT" + origin);
      out.writeAttribute("value", types[i][0]);
      out.writeAttribute("checked", Boolean.valueOf(types[i][0].equals(type)));
      out.endElement("input");
      out.writeText(types[i][1]);
      out.endElement("label");
      out.startElement("br");
      out.endElement("br");
    }
    // The path select appears only with path metadata. Each path's string form is both the option
    // value and its text, and the one equal to getDrillPath is selected.
    if (paths != null)
    {
      out.startElement("select");
      out.writeAttribute("name", "bi_dp" + origin);
      for (int i = 0; i < paths.size(); i++)
        _option(out, String.valueOf(paths.get(i)), String.valueOf(paths.get(i)), dialog.getDrillPath());
      out.endElement("select");
    }
    if (DrillOptions.DRILL_TO_LINKS.equals(type))
    {
      out.startElement("select");
      out.writeAttribute("name", "value" + origin);
      // Link options are valued by their list index as text, so "0" preselects the first link and
      // the posted value names a position in getDrillOutLinks.
      for (int i = 0; i < links.size(); i++)
        _option(out, String.valueOf(i), ((DrillOutLink)links.get(i)).getValue(), "0");
      out.endElement("select");
    }
    else
    {
      out.startElement("input");
      out.writeAttribute("type", "text");
      out.writeAttribute("name", "value" + origin);
      out.writeAttribute("value", dialog.getCurrentDrillTarget());
      out.endElement("input");
    }
    out.startElement("div");
    String[] events = dialog.getPageButtonEvents();
    for (int i = 0; i < events.length; i++)
    {
      out.startElement("button");
      out.writeAttribute("type", "button");
      out.writeAttribute("name", events[i]);
      // Validation is off for every button event; each posts its own event name with the dialog's
      // source and origin.
      out.writeAttribute("onclick", CaboUtils.getSubmitValidateFormScript(context, false, form,
        dialog.getEventSource(), origin, null, events[i], null, null));
      // Every '&' is removed from the label, so a label "&Apply" displays as "Apply".
      out.writeText(dialog.getPageButtonEventLabel(events[i]).replace("&", ""));
      out.endElement("button");
    }
    out.endElement("div");
    out.endElement("div");
  }

  private static void _element(ResponseWriter out, String name, String text) throws IOException
  {
    out.startElement(name);
    out.writeText(text);
    out.endElement(name);
  }

  private static void _option(ResponseWriter out, String value, String text, String selected) throws IOException
  {
    out.startElement("option");
    out.writeAttribute("value", value);
    // An option is selected only when its value equals the given string exactly, so a null
    // selected string selects none.
    out.writeAttribute("selected", Boolean.valueOf(value.equals(selected)));
    out.writeText(text);
    out.endElement("option");
  }
}
