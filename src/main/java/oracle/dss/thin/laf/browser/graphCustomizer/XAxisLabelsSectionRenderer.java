package oracle.dss.thin.laf.browser.graphCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.graphCustomizer.BaseGraphPage;
import oracle.dss.thin.beans.graphCustomizer.XAxisLabelsSection;
import oracle.dss.thin.beans.graphCustomizer.XAxisLabelsSectionBean;

/**
 * Renders the X axis section: for graphs with an ordinal axis, whether its labels are skipped
 * automatically (value "1") or all shown; else the X axis' scale as for a Y axis.
 */
public class XAxisLabelsSectionRenderer extends YAxisScaleSectionRenderer
{
  protected AttributeKey getAttributeKey()
  {
    return XAxisLabelsSectionBean.XAXISLABELS_SECTION_ATTR;
  }

  protected Class getPageClass()
  {
    return XAxisLabelsSection.class;
  }

  protected void addContent(RenderingContext context, BaseWebBean header, BaseGraphPage page,
                            String formName)
  {
    XAxisLabelsSection labels = (XAxisLabelsSection) page;
    if (!page.getGraph().isO1AxisSupported())
    {
      super.addContent(context, header, page, formName);
      return;
    }
    String name = CaboUtils.getURLEncoder(context).encodeParameter(labels.getParameterName());
    ChoiceBean choice = new ChoiceBean(name);
    choice.setID(name);
    choice.addOption(page.getResourceString("gc_SkipLabelsAuto"), "1");
    choice.addOption(page.getResourceString("gc_SkipLabelsNone"), "0");
    choice.setSelectedIndex(labels.getTickLabelSkipMode() == 0 ? 0 : 1);
    header.addIndexedChild(row(page.getResourceString("gc_TickLabels"), choice));
  }
}
