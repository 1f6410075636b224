/*
 * Renders the stoplight tool's controls between the hidden field and the messages that
 * ViewToolRenderer.render writes around renderTool. The controls are the colouring choice, two
 * threshold inputs each followed by its read error, and the go button. Then come three colour
 * fields, each followed by a button that posts its own event. The colour fields take their values
 * from the grid view on every render.
 */
package oracle.dss.thin.laf.browser.toolbar;

import java.io.IOException;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.thin.beans.tools.BaseViewTool;
import oracle.dss.thin.beans.tools.StoplightTool;
import oracle.dss.thin.beans.tools.StoplightToolBean;

/**
 * Renders the stoplight tool: what to colour (the selected cells, all cells or a measure), the bad
 * and good thresholds with the go button and the messages of thresholds that could not be read,
 * and the bad, warning and good colours, each with its button.
 */
public class StoplightToolRenderer extends ViewToolRenderer
{
  protected AttributeKey getToolKey()
  {
    return StoplightToolBean.STOPLIGHT_TOOL_ATTR;
  }

  protected String[] getAdvancedEvents()
  {
    // The one advanced link is bi_ExceptionFm, labelled "Exception Formats..." unless the tool
    // gives a label of its own.
    return new String[] {"bi_ExceptionFm", "Exception Formats..."};
  }

  protected void renderTool(RenderingContext context, UINode node, BaseViewTool tool, String form)
    throws IOException
  {
    // When the tool's view fails the check, this returns before the cast to ThinGridView; the base
    // still writes the messages and links.
    if (!tool.isGridView(context, node, tool.getEventOrigin() + "err"))
      return;
    StoplightTool stoplight = (StoplightTool)tool;
    ThinGridView view = (ThinGridView)tool.getView();
    ResponseWriter out = context.getResponseWriter();
    stoplight.getChoiceObj().getContentUINode(context).render(context);
    textInput(out, "Bad below", stoplight.getBadParameterName(), stoplight.getBadValue());
    message(out, stoplight.getBadMessage());
    textInput(out, "Good from", stoplight.getGoodParameterName(), stoplight.getGoodValue());
    message(out, stoplight.getGoodMessage());
    // Cleared only after both messages are written, so a threshold that could not be read is
    // reported on one render only.
    stoplight.clearErrorMessages();
    button(out, tool.getResourceString("go"), submit(context, form, tool, "bi_goFormat"));
    _color(context, stoplight.getBadColorObj(), view.getBadColor());
    button(out, "Bad Color", submit(context, form, tool, "bi_badColor"));
    _color(context, stoplight.getWarningColorObj(), view.getWarningColor());
    button(out, "Warning Color", submit(context, form, tool, "bi_warnColor"));
    _color(context, stoplight.getGoodColorObj(), view.getGoodColor());
    button(out, "Good Color", submit(context, form, tool, "bi_goodColor"));
  }

  /**
   * The value is set before render so the field shows the view's current colour rather than the
   * one last rendered.
   */
  private static void _color(RenderingContext context, BaseWebBean field, String color) throws IOException
  {
    field.setAttributeValue(UIConstants.VALUE_ATTR, color);
    field.render(context);
  }
}
