package oracle.dss.thin.beans.tableCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

/**
 * This class is the bean for the general section of the advanced options tab of the table flow dialog.
 */
public class GeneralSectionBean extends BaseWebBean
{
    /**
     * The default constructor.
     */
    public GeneralSectionBean()
    {
        // The namespace and the name "tbGeneralSection" identify this bean to the renderer that
        // draws the section.
        super ("http://xmlns.oracle.com/bibeans", "tbGeneralSection", null);
    }

    /**
     * Call the default constructor, then set the general section attribute.
     */
    public GeneralSectionBean(Object sectionBean)
    {
      // Unlike the typed setters, this constructor accepts any object for the section attribute.
      this();

      setAttributeValue(TABLE_GENERAL_SECTION_ATTR, sectionBean);
    }


    //--------------------------------------------------------
    // Property TABLE_GENERAL_SECTION_ATTR : Object
    //--------------------------------------------------------

    /**
     * Set the General Section Object
     * @param sectionBean
     */
     public final void setGeneralSection(BoundValue sectionBean)
    {
        // A bound value is stored as is, in place of a section object.
        setAttributeValue(TABLE_GENERAL_SECTION_ATTR, sectionBean);
    }

    /**
     * Set the General Section Object
     * @param sectionBean
     */
    public final void setGeneralSection(GeneralSection sectionBean)
    {
        setAttributeValue(TABLE_GENERAL_SECTION_ATTR, sectionBean);
    }

    /**
     * Get the General Section Object
     * @return the general section object
     */
    public final Object getGeneralSection()
    {
        // Returns whatever was stored, which may be a GeneralSection, a BoundValue or any object
        // passed to the constructor.
        return getAttributeValue(TABLE_GENERAL_SECTION_ATTR);
    }

    //--------------------------------------------------------
    // Instance Variables
    //--------------------------------------------------------
    public static final AttributeKey TABLE_GENERAL_SECTION_ATTR  = BIConstants.TABLE_GENERAL_SECTION_ATTR;
}
