/*
 * Wraps an ExportOptions thin bean as a web bean with the local name exportOptions in the bibeans
 * namespace, so a page tree can hold it; the thin bean, or a BoundValue, is kept under the single
 * attribute key taken from BIConstants.
 */
package oracle.dss.thin.beans.dataView;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;
import oracle.dss.thin.beans.CaboUtils;

/**
 * Web bean wrapper for the ExportOptions thin bean.
 */

public class ExportOptionsBean extends BaseWebBean 
{
    public ExportOptionsBean() 
    {
        super("http://xmlns.oracle.com/bibeans", "exportOptions", null);
        // Each constructor calls CaboUtils.registerBIBeanRenderers before any attribute is set.
        CaboUtils.registerBIBeanRenderers();
    }
    
    public ExportOptionsBean(Object thinBean) 
    {
        super("http://xmlns.oracle.com/bibeans", "exportOptions", null);
        CaboUtils.registerBIBeanRenderers();
        setAttributeValue(EXPORT_OPTIONS_ATTR, thinBean);
    }
    
    public static final AttributeKey EXPORT_OPTIONS_ATTR = BIConstants.EXPORT_OPTIONS_ATTR;
    public final void setExportOptions(ExportOptions bean) {
      setAttributeValue(EXPORT_OPTIONS_ATTR, bean);
    }
    /**
     * Returns Object, not ExportOptions, because either setter may have filled this same key, with
     * a thin bean or a BoundValue.
     */
    public final Object getExportOptions() {
      return getAttributeValue(EXPORT_OPTIONS_ATTR);
    }
    public final void setExportOptions(BoundValue thinBean) {
      setAttributeValue(EXPORT_OPTIONS_ATTR, thinBean);
    }
}
