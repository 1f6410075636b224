package oracle.dss.thin.laf.browser.dataView;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ResponseWriter;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.ThinBeanDialog;
import oracle.dss.thin.beans.dataView.PageItemLOV;
import oracle.dss.thin.beans.dataView.PageItemLOVBean;
import oracle.dss.util.DataException;

/**
 * Renders the page item list of values: the search and the block of members as the find member
 * dialog shows them, each member a choice (bi_lov and the event origin). Its buttons run the
 * dialog's scripts, defined here: select (_bi_applyLOV, _LovInputSBF) posts lovUpdate to the view
 * with the member chosen in the page item field bi_[view]_pi[layer]; cancel (_LovInputCBF) posts
 * bi_cancel to the view.
 */
public class PageItemLOVRenderer extends FindMemberRenderer
{
  public PageItemLOVRenderer()
  {
    super(PageItemLOVBean.PAGE_ITEM_LOV_ATTR);
  }

  protected String getTitle(RenderingContext context, ThinBeanDialog dialog)
  {
    return ((PageItemLOV)dialog).getComponentPageTitle(context);
  }

  protected void renderFields(RenderingContext context, ThinBeanDialog dialog, String form) throws IOException
  {
    PageItemLOV lov = (PageItemLOV)dialog;
    String view = lov.getView().getThinBeanName();
    String field = "bi_" + view + "_pi" + lov.getLayer();
    String formRef = CaboUtils.createStringLiteral(form);
    ResponseWriter out = context.getResponseWriter();
    out.startElement("script");
    out.writeRaw("var _bi_blockInput=false,_bi_lovValue=null;"
      + "function _bi_applyLOV(){var c=document.forms['" + formRef + "'].elements['bi_lov"
      + CaboUtils.createStringLiteral(lov.getEventOrigin()) + "'];if(c==null)return false;"
      + "if(c.length==null)c=[c];for(var i=0;i<c.length;i++)if(c[i].checked)_bi_lovValue=c[i].value;"
      + "return _bi_lovValue!=null;}"
      + "function _LovInputSBF(){var v={'source':'" + CaboUtils.createStringLiteral(view)
      + "','event':'lovUpdate','bi_LovUpdate_F':'" + field + "'};v['" + field + "']=_bi_lovValue;"
      + "biSubmitForm('" + formRef + "',false,v);}"
      + "function _LovInputCBF(){biSubmitForm('" + formRef + "',false,{'source':'"
      + CaboUtils.createStringLiteral(view) + "','event':'bi_cancel'});}");
    out.endElement("script");
    try
    {
      renderList(context, dialog, form, lov.getSearchString(), lov.getModel(), lov.getStartRow(),
                 lov.getRowBlockSize());
    }
    catch (DataException e)
    {
      dialog.getErrorHandler().error(e, getClass().getName(), "renderFields");
    }
  }

  protected void renderMember(RenderingContext context, ThinBeanDialog dialog, String form, String label,
                              String hPos) throws IOException
  {
    input(context.getResponseWriter(), label, "radio", "bi_lov" + dialog.getEventOrigin(), hPos, false);
  }
}
