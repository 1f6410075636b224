package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

/**
 * Bibeans web bean named "condition" that carries its ConditionSection in CONDITION_SECTION_ATTR.
 */
public class ConditionSectionBean extends BaseWebBean
{
	public ConditionSectionBean()
	{
		super("http://xmlns.oracle.com/bibeans", "condition", null);
	}
	/**
	 * obj is stored as given, whether a section or a BoundValue.
	 */
	public ConditionSectionBean(Object obj)
	{
		super("http://xmlns.oracle.com/bibeans", "condition", null);
		setAttributeValue(CONDITION_SECTION_ATTR, obj);
	}

	/**
	 * Sets the condition section rendered by this bean.
	 * @param bean
	 */
    public final void setConditionSection(ConditionSection bean)
    {
        setAttributeValue(CONDITION_SECTION_ATTR, bean);
    }

    public final Object getConditionSection()
    {
        return getAttributeValue(CONDITION_SECTION_ATTR);
    }

   /**
     * Sets the condition section as a bound value.
     * @param condition
     */
    public final void setConditionSection(BoundValue condition)
    {
        setAttributeValue(CONDITION_SECTION_ATTR, condition);
    }

    /**
     * AttributeKey for the CONDITION_SECTION_ATTR attribute.
     */
    public static final AttributeKey CONDITION_SECTION_ATTR =
    	BIConstants.CONDITION_SECTION_ATTR;
}
