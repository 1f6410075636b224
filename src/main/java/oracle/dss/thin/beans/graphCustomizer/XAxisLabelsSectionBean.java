/*
 * Web bean for the XAxisLabelsSection element in the bibeans namespace. It holds the
 * XAxisLabelsSection page, or a BoundValue for it, under XAXISLABELS_SECTION_ATTR; both setters
 * write the same attribute, and the getter returns whichever was stored.
 */
package oracle.dss.thin.beans.graphCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

public class XAxisLabelsSectionBean extends BaseWebBean
{
  public XAxisLabelsSectionBean()
  {
    super("http://xmlns.oracle.com/bibeans",
          "XAxisLabelsSection",
          null);
  }
  
  public XAxisLabelsSectionBean(Object xAxisLabels)
  {
    this();
    setAttributeValue(XAXISLABELS_SECTION_ATTR, xAxisLabels);    
  }
  
  public final void setXAxisLabelsSection(BoundValue dvv)
  {
    setAttributeValue(XAXISLABELS_SECTION_ATTR, dvv);
  }
  
  public final void setXAxisLabelsSection(XAxisLabelsSection ts)
  {
    setAttributeValue(XAXISLABELS_SECTION_ATTR, ts);
  }
  
  public final Object getXAxisLabelsSection()
  {
    return getAttributeValue(XAXISLABELS_SECTION_ATTR);
  }
  /**
   * The key comes from BIConstants, so other code reads this attribute with the same AttributeKey.
   */
  public static final AttributeKey XAXISLABELS_SECTION_ATTR =
    BIConstants.GRAPH_XAXISLABELS_SECTION_ATTR;
}
