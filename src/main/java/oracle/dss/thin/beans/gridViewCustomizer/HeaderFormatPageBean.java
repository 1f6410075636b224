package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

/**
 * 
 * This class is UINode which represents a <code>HeaderFormatPage</code> absorbed 
 * into the iBean framework. In this role, <code>HeaderFormatPageBean</code> 
 * provide the same functionality as a <code>HeaderFormatPage</code> and
 * can function as such when associated with the parent iCab EditorOwner
 * which uses iBeans for the UI rendering.
 *
 * @see oracle.dss.thin.beans.gridViewCustomizer.HeaderFormatPage
 * 
 */
public class HeaderFormatPageBean extends BaseWebBean
{
    /**
     * Default constructor
     */
    public HeaderFormatPageBean()
    {
        // Both constructors must use this namespace and element name pair.
        super("http://xmlns.oracle.com/bibeans", "headerFormat", null);
    }
    
    /**
     * Constructor with the HeaderFormatPage passed in.
     * @param HeaderFormatPage this binds this bean with the HeaderFormatPage object.
     */
    public HeaderFormatPageBean(Object  page)
    {
        super("http://xmlns.oracle.com/bibeans", "headerFormat", null);
        // The page is stored untyped. The key is BIConstants.FORMATPAGE_ATTR, the same key
        // HeaderStyleSectionBean uses.
        setAttributeValue(HEADERFORMAT_PAGE_ATTR, page);        
    }      
    
    //bean methods
    /**
     * Set the HeaderFormatPage Bi bean. The argument can be null.
     * @param HeaderFormatPage the HeaderFormatPage ThinBeanUI object in this page
     */
    public final void setHeaderFormatPage(HeaderFormatPage page)
    {
        setAttributeValue(HEADERFORMAT_PAGE_ATTR, page);
    }

    /**
     * Get the HeaderFormatPage object.
     * @return Object (oracle.dss.thin.beans.gridViewCustomizer.HeaderFormatPage) or BoundValue
     */
    public final Object getHeaderFormatPage()
    {
        // This returns a HeaderFormatPage or a BoundValue, depending on which setter ran last.
        return getAttributeValue(HEADERFORMAT_PAGE_ATTR);
    }

    /**
     * Set the HeaderFormatPage attribute's BoundValue to a BoundValue object.
     * @param page the HeaderFormatPage object
     */
    public final void setHeaderFormatPage(BoundValue  page)
    {
     // This shares the key with the other setter, so the last call wins.
     setAttributeValue(HEADERFORMAT_PAGE_ATTR, page); 
    } 
  
  /**
   * The headerFormatPage attribute key.
   * Usage: <br>
   *    Must be set
   * Type:  <br>
   *  oracle.dss.thin.beans.gridViewCustomizer.HeaderFormatPage
   */
  public static final AttributeKey  HEADERFORMAT_PAGE_ATTR = 
                                    BIConstants.FORMATPAGE_ATTR;    
}
