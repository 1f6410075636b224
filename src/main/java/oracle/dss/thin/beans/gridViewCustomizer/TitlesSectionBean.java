package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

/**
 * Bean that renders the "Titles Section"-  used to display areas
 * for Title, SubTitle, and Footnote.
 */

public class TitlesSectionBean extends BaseWebBean
{

	/**
	 * Constructor 
	 */
	public TitlesSectionBean()
	{
		// The namespace and local name identify which renderer draws this bean.
		super("http://xmlns.oracle.com/bibeans", "gvTitlesSection", null);
	}

	/**
	 * Constructor - use the given bean as the content UI bean
	 */
	public TitlesSectionBean(Object content)
	{
		this();
		// The constructor and both setters write this same attribute, so the last value set wins.
		setAttributeValue(GRIDVIEW_TITLES_SECTION_ATTR, content);
	}
	
	/**
	 * Sets the TitlesSection bean used as the content bean.
	 * 
	 * @param data the TitlesSection bean.
	 */
	public final void setTitlesSection(BoundValue data)
	{
		// Lets the section be supplied through a bound value rather than a fixed instance.
		setAttributeValue(GRIDVIEW_TITLES_SECTION_ATTR, data);
	}
	

	/**
	 * Sets the TitlesSection bean used as the content bean.
	 * 
	 * @param data the TitlesSection bean
	 */
	public final void setTitlesSection(TitlesSection data)
	{
		setAttributeValue(GRIDVIEW_TITLES_SECTION_ATTR, data);
	}
	
	/**
	 * Returns the content bean.
	 * 
	 * @return the content bean
	 */
	public final Object getTitlesSection()
	{
		// Returns whatever was stored, either a TitlesSection or a BoundValue.
		return getAttributeValue(GRIDVIEW_TITLES_SECTION_ATTR);
	}

	// the attribute used to store the bean
	public static final AttributeKey GRIDVIEW_TITLES_SECTION_ATTR = BIConstants.GRIDVIEW_TITLES_SECTION_ATTR;
}
