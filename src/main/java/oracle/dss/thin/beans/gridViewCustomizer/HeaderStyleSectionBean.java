package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

/**
 * 
 * This class is UINode which represents a <code>HeaderStyleSection</code> absorbed 
 * into the iBean framework. In this role, <code>HeaderStyleSectionBean</code> 
 * provide the same functionality as a <code>HeaderStyleSection</code> and
 * can function as such when associated with the parent iCab EditorOwner
 * which uses iBeans for the UI rendering.
 *
 * @see oracle.dss.thin.beans.gridViewCustomizer.HeaderStyleSection
 * 
 */
public class HeaderStyleSectionBean extends BaseWebBean
{
    /**
     * Default constructor
     */
    public HeaderStyleSectionBean()
    {
        // Both constructors must use this namespace and element name pair.
        super("http://xmlns.oracle.com/bibeans", "headerStyle", null);
    }
    
    /**
     * Constructor with the HeaderStyleSection passed in.
     * @param HeaderStyleSection this binds this bean with the HeaderStyleSection object.
     */
    public HeaderStyleSectionBean(Object  section)
    {
        super("http://xmlns.oracle.com/bibeans", "headerStyle", null);
        // The key is BIConstants.FORMATPAGE_ATTR, the same key HeaderFormatPageBean uses.
        setAttributeValue(HEADERSTYLE_SECTION_ATTR, section);        
    }      
    
    //bean methods
    /**
     * Set the HeaderStyleSection Bi bean. The argument can be null.
     * @param HeaderStyleSection the HeaderStyleSection ThinBeanUI object in this format
     */
    public final void setHeaderStyleSection(HeaderStyleSection  section)
    {
        setAttributeValue(HEADERSTYLE_SECTION_ATTR, section);
    }

    /**
     * Get the HeaderStyleSection object.
     * @return Object (oracle.dss.thin.beans.gridViewCustomizer.HeaderStyleSection) or BoundValue
     */
    public final Object getHeaderStyleSection()
    {
        // This returns a HeaderStyleSection or a BoundValue, whichever was set last.
        return getAttributeValue(HEADERSTYLE_SECTION_ATTR);
    }

    /**
     * Set the HeaderStyleSection attribute's BoundValue to a BoundValue object.
     * @param format the HeaderStyleSection object
     */
    public final void setHeaderStyleSection(BoundValue  format)
    {
     // This shares the key with the other setter, so the last call wins.
     setAttributeValue(HEADERSTYLE_SECTION_ATTR, format); 
    } 
  
  /**
   * The headerStyleSection attribute key.
   * Usage: <br>
   *    Must be set
   * Type:  <br>
   *  oracle.dss.thin.beans.gridViewCustomizer.HeaderStyleSection
   */
  public static final AttributeKey  HEADERSTYLE_SECTION_ATTR = 
                                    BIConstants.FORMATPAGE_ATTR;    
}
