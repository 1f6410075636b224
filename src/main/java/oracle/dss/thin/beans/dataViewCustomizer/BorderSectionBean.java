/*
 * Web bean for a namespaced borderSection element that carries, under BORDER_SECTION_ATTR, the
 * BorderSection it renders or a bound value that yields one.
 */
package oracle.dss.thin.beans.dataViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

public class BorderSectionBean extends BaseWebBean
{
	public BorderSectionBean()
	{
		super("http://xmlns.oracle.com/bibeans","borderSection", null);
	}

	public BorderSectionBean(Object border)
	{
		super("http://xmlns.oracle.com/bibeans", "borderSection", null);
		// BorderSection.getContentUINode passes itself here and caches the resulting bean.
		setAttributeValue(BORDER_SECTION_ATTR, border);
	}

	final public void setBorderSection(BorderSection bean)
	{
		setAttributeValue(BORDER_SECTION_ATTR, bean);
	}

	final public Object getBorderSection()
	{
		return getAttributeValue(BORDER_SECTION_ATTR);
	}

	final public void setBorderSection(BoundValue bv)
	{
		setAttributeValue(BORDER_SECTION_ATTR, bv);
	}

	public static final AttributeKey BORDER_SECTION_ATTR = BIConstants.BORDER_SECTION_ATTR;

}
