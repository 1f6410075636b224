package oracle.dss.thin.beans.graphCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

/**
 * Manages the Y axis scale options.
 * 
 */
public class YAxisScaleSectionBean extends BaseWebBean
{
    /**
     * Constructor for YAxisScaleSectionBean.
     */
    public YAxisScaleSectionBean()
    {
        // The namespace and local name must match those of the renderer registered for this bean
        // type.
        super("http://xmlns.oracle.com/bibeans", "YAxisScaleSection", null);
    }

	/**
	 * Constructor for YAxisScaleSectionBean.
	 * @param yAxisScale yAxisScale
	 */
	public YAxisScaleSectionBean(Object yAxisScale)
    {
        this();
        // The attribute holds any object. The typed setters below narrow it to a bound value or a
        // YAxisScaleSection.
        setAttributeValue(YAXISSCALE_SECTION_ATTR, yAxisScale);
    }

    /**
     * Sets the yAxisScale attribute.
     * @param yAxisScale Y axis scale data object
     */
    public final void setYAxisScaleSection(BoundValue yAxisScale)
    {
        setAttributeValue(YAXISSCALE_SECTION_ATTR, yAxisScale);
    }
    
    /**
     * Sets the yAxisScale attribute.
     * @param yAxisScale Y axis scale data object
     */
    public final void setYAxisScaleSection(YAxisScaleSection yAxisScale)
    {
        setAttributeValue(YAXISSCALE_SECTION_ATTR, yAxisScale);
    }

    /**
     * Returns the yAxisScale attribute.
     * @return Y axis scale data object
     */
    public final Object getYAxisScaleSection()
    {
        // Returns whatever was stored, which may be a BoundValue rather than a resolved section.
        return getAttributeValue(YAXISSCALE_SECTION_ATTR);
    }

    /**
     * The yAxisScale attribute.
     */
    public final static AttributeKey YAXISSCALE_SECTION_ATTR = BIConstants.GRAPH_YAXISSCALE_SECTION_ATTR;;
}
