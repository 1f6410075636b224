/*
 * Cabo web bean named "cdFormats" in the bibeans namespace. It carries a ConditionalFormats
 * object, or a bound value, under CONDITIONAL_FORMATS_ATTR. ConditionalFormats.getContentUINode
 * creates it with itself as that attribute.
 */
package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

public class ConditionalFormatsBean extends BaseWebBean
{
	public ConditionalFormatsBean()
	{
		super("http://xmlns.oracle.com/bibeans", "cdFormats", null);
	}
	/**
	 * Stores the given object as the attribute value as it is; null simply leaves the attribute
	 * unset.
	 */
	public ConditionalFormatsBean(Object obj)
	{
		super("http://xmlns.oracle.com/bibeans", "cdFormats", null);
		setAttributeValue(CONDITIONAL_FORMATS_ATTR, obj);
	}

	public final void setConditionalFormats(BoundValue bv)
	{
		setAttributeValue(CONDITIONAL_FORMATS_ATTR, bv);
	}
	public final void setConditionalFormats(ConditionalFormats cdFormats)
	{
		setAttributeValue(CONDITIONAL_FORMATS_ATTR, cdFormats);
	}

	public final Object getConditionalFormats()
	{
		return getAttributeValue(CONDITIONAL_FORMATS_ATTR);
	}

	/**
	 * AttributeKey for the CONDITIONAL_FORMATS attribute.
	 */
	public static final AttributeKey CONDITIONAL_FORMATS_ATTR =
		BIConstants.CONDITIONAL_FORMATS_ATTR;
}
