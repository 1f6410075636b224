/*
 * Wraps a customizer object as a web bean element named dataviewCustomizer in the bibeans
 * namespace, held as one attribute under DATAVIEW_CUSTOMIZER_ATTR. Both constructors fix the
 * namespace and element name, and the value can be given at construction or later through either
 * setter.
 */
package oracle.dss.thin.beans.dataViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;

public class DataviewCustomizerBean extends BaseWebBean
{
  public DataviewCustomizerBean()
  {
    super("http://xmlns.oracle.com/bibeans", "dataviewCustomizer", null);
  }

  public DataviewCustomizerBean(Object DataviewCustomizer)
  {
    super("http://xmlns.oracle.com/bibeans", "dataviewCustomizer", null);
    setAttributeValue(DATAVIEW_CUSTOMIZER_ATTR, DataviewCustomizer);
  }

  public final void setDataviewCustomizer(BoundValue DataviewCustomizer)
  {
    setAttributeValue(DATAVIEW_CUSTOMIZER_ATTR, DataviewCustomizer);
  }

  public final void setDataviewCustomizer(DataviewCustomizer DataviewCustomizer)
  {
    setAttributeValue(DATAVIEW_CUSTOMIZER_ATTR, DataviewCustomizer);
  }

  /**
   * Returns Object because either setter overload may have stored the value, a bound value or the
   * customizer itself.
   */
  public final Object getDataviewCustomizer()
  {
    return getAttributeValue(DATAVIEW_CUSTOMIZER_ATTR);
  }

  /**
   * the cabo attribute key for attribute bound values
   */
  public static final AttributeKey DATAVIEW_CUSTOMIZER_ATTR =
    AttributeKey.getAttributeKey("biDataviewCustomizer");
}
