/*
 * Wraps a drill-options value as a UIX web bean in the bibeans namespace, under the local name
 * drillOptions. The one-argument constructor and both setters store the value under the single
 * DRILL_OPTIONS_ATTR key, so it can hold either a DrillOptions or a BoundValue, and the last call
 * wins.
 */
package oracle.dss.thin.beans.gridView;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;
import oracle.dss.thin.beans.CaboUtils;

public class DrillOptionsBean extends BaseWebBean
{
  public DrillOptionsBean()
  {
    super("http://xmlns.oracle.com/bibeans", "drillOptions", null);
    CaboUtils.registerBIBeanRenderers();
  }
  public DrillOptionsBean(Object thinBean)
  {
    super("http://xmlns.oracle.com/bibeans", "drillOptions", null);
    CaboUtils.registerBIBeanRenderers();
    setAttributeValue(DRILL_OPTIONS_ATTR,thinBean);
  }

  public final void setDrillOptions(DrillOptions bean)
  {
    setAttributeValue(DRILL_OPTIONS_ATTR,bean);
  }

  /**
   * Returns an object that should be cast to either BoundValue or DrillOptions
   */
  public final Object getDrillOptions()
  {
    return getAttributeValue(DRILL_OPTIONS_ATTR);
  }

  public final void setDrillOptions(BoundValue thinBean)
  {
    setAttributeValue(DRILL_OPTIONS_ATTR,thinBean);
  }

  /**
   * Reuses the BIConstants key, so code that reads the attribute through that constant sees the
   * same value.
   */
  public static final AttributeKey DRILL_OPTIONS_ATTR = BIConstants.DRILL_OPTIONS_ATTR;
}
