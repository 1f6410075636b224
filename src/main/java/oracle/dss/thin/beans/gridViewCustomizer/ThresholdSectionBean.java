/*
 * A Cabo web bean for the element thresholdSection in the bibeans namespace; its constructor
 * stores the threshold section it renders under the attribute key biThresholdSection.
 */
package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;

/**
 * The bean of a ThresholdSection, element "thresholdSection".
 */
public class ThresholdSectionBean extends BaseWebBean
{
  public ThresholdSectionBean(Object section)
  {
    super("http://xmlns.oracle.com/bibeans", "thresholdSection", null);
    setAttributeValue(THRESHOLD_SECTION_ATTR, section);
  }

  public static final AttributeKey THRESHOLD_SECTION_ATTR = AttributeKey.getAttributeKey("biThresholdSection");
}
