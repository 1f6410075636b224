package oracle.dss.thin.laf.browser.dataView;

import java.io.IOException;
import java.text.MessageFormat;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataSet;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.EventTarget;
import oracle.dss.thin.beans.ThinBeanDialog;
import oracle.dss.thin.beans.dataView.FindMember;
import oracle.dss.thin.beans.dataView.FindMemberBean;
import oracle.dss.thin.beans.dataView.ThinDataviewCommon;
import oracle.dss.util.DataAccess;
import oracle.dss.util.DataException;

/**
 * Renders the find member dialog: the search string (bi_str and the dialog's event origin) with
 * its search button (bi_search), then the block of members found that begins at the start row,
 * each a link that goes to it (bi_page, sent where the dialog's bi_page target says, with the
 * member in the page item field bi_[view]_pi[layer]), and the previous and next blocks (goto, the
 * block's start row as value); cancel posts bi_cancel to the view.
 */
public class FindMemberRenderer extends DialogRenderer
{
  public FindMemberRenderer()
  {
    this(FindMemberBean.FIND_MEMBER_ATTR);
  }

  protected FindMemberRenderer(AttributeKey dialogAttribute)
  {
    super(dialogAttribute);
  }

  protected String getTitle(RenderingContext context, ThinBeanDialog dialog)
  {
    FindMember findMember = (FindMember)dialog;
    return getTitle(findMember, findMember.getView(), findMember.getDataAccess(), findMember.getEdge(),
                    findMember.getLayer());
  }

  /** "Find" and the label of the layer searched. */
  static String getTitle(ThinBeanDialog dialog, ThinDataviewCommon view, DataAccess da, int edge, int layer)
  {
    try
    {
      if (da != null)
        return MessageFormat.format(dialog.getResourceString("findFormat"), view.getLayerLabel(da, edge, layer));
    }
    catch (DataException e)
    {
      dialog.getErrorHandler().error(e, FindMemberRenderer.class.getName(), "getTitle");
    }
    return null;
  }

  protected String getIntro(ThinBeanDialog dialog)
  {
    return null;
  }

  protected void renderFields(RenderingContext context, ThinBeanDialog dialog, String form) throws IOException
  {
    FindMember findMember = (FindMember)dialog;
    try
    {
      renderList(context, dialog, form, findMember.getSearchString(), findMember.getModel(),
                 findMember.getStartRow(), findMember.getRowBlockSize());
    }
    catch (DataException e)
    {
      dialog.getErrorHandler().error(e, getClass().getName(), "renderFields");
    }
    button(context.getResponseWriter(), "bi_cancel", dialog.getResourceString("cancel"),
      CaboUtils.getOnClickSubmitFormScript(context, form, null, null,
        new String[][] {{"source", findMember.getView().getThinBeanName()}, {"event", "bi_cancel"}}));
  }

  /** The search string and the block of the members of the model from the start row (1-based). */
  protected void renderList(RenderingContext context, ThinBeanDialog dialog, String form, String search,
                            DataSet model, int startRow, int blockSize) throws IOException
  {
    String origin = dialog.getEventOrigin();
    ResponseWriter out = context.getResponseWriter();
    out.startElement("input");
    out.writeAttribute("type", "text");
    out.writeAttribute("name", "bi_str" + origin);
    out.writeAttribute("value", search);
    out.endElement("input");
    button(out, "bi_search", "Find", _submit(context, dialog, form, "bi_search", null));
    int length = model == null ? 0 : model.getLength();
    int end = Math.min(length, startRow - 1 + Math.max(1, blockSize));
    out.startElement("ul");
    for (int row = startRow - 1; row >= 0 && row < end; row++)
    {
      DataObject member = model.getItem(row);
      out.startElement("li");
      renderMember(context, dialog, form, (String)member.selectValue(context, "longName"),
                   (String)member.selectValue(context, FindMember.HPOS_INDEX));
      out.endElement("li");
    }
    out.endElement("ul");
    element(out, "span", length == 0 ? "No members found" : startRow + "-" + end + " / " + length + " ");
    if (startRow > 1)
      button(out, "goto", "Previous", _submit(context, dialog, form, "goto",
                                              String.valueOf(Math.max(1, startRow - blockSize))));
    if (end < length)
      button(out, "goto", "Next", _submit(context, dialog, form, "goto", String.valueOf(end + 1)));
  }

  /** A member: a link that goes to it when the dialog lists page items. */
  protected void renderMember(RenderingContext context, ThinBeanDialog dialog, String form, String label,
                              String hPos) throws IOException
  {
    FindMember findMember = (FindMember)dialog;
    EventTarget target = findMember.getEventTarget("bi_page");
    ResponseWriter out = context.getResponseWriter();
    if (target == null || findMember.getEdge() != 2)
    {
      out.writeText(label);
      return;
    }
    out.startElement("a");
    out.writeAttribute("href", "#");
    out.writeAttribute("onclick", CaboUtils.getOnClickSubmitFormScript(context, form, null, null, new String[][] {
      {"source", target.getSource()}, {"bi_cPath", target.getOrigin()}, {"event", "bi_page"},
      {"bi_" + findMember.getView().getThinBeanName() + "_pi" + findMember.getLayer(), hPos}}));
    out.writeText(label);
    out.endElement("a");
  }

  private static String _submit(RenderingContext context, ThinBeanDialog dialog, String form, String event,
                                String value)
  {
    return CaboUtils.getSubmitValidateFormScript(context, false, form, dialog.getEventSource(),
                                                 dialog.getEventOrigin(), value, event, null, null);
  }
}
