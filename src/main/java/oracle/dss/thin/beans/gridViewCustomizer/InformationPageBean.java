package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

/**
 * UINode that carries an InformationPage for rendering as the formatInfo element.
 */
public class InformationPageBean extends BaseWebBean
{
    /**
     * Default constructor
     */
    public InformationPageBean()
    {
        // Both constructors must use this namespace and element name pair.
        super("http://xmlns.oracle.com/bibeans", "formatInfo", null);
    }
    
    /**
     * Constructor with the InformationPage passed in.
     * @param InformationPage this binds this bean with the InformationPage object.
     */
    public InformationPageBean(Object  format)
    {
        super("http://xmlns.oracle.com/bibeans", "formatInfo", null);
        // The page is stored untyped, so a BoundValue is accepted too.
        setAttributeValue(INFORMATION_PAGE_ATTR, format);        
    }      
    
    //bean methods
    /**
     * Set the InformationPage Bi bean. The argument can be null.
     * @param InformationPage the InformationPage ThinBeanUI object in this format
     */
    public final void setInformationPage(InformationPage format)
    {
        setAttributeValue(INFORMATION_PAGE_ATTR, format);
    }

    /**
     * Get the InformationPage object.
     * @return Object (oracle.dss.thin.beans.gridViewCustomizer.InformationPage) or BoundValue
     */
    public final Object getInformationPage()
    {
        // This returns an InformationPage or a BoundValue, whichever was set last.
        return getAttributeValue(INFORMATION_PAGE_ATTR);
    }

    /**
     * Set the InformationPage attribute's BoundValue to a BoundValue object.
     * @param format the InformationPage object
     */
    public final void setInformationPage(BoundValue  format)
    {
     setAttributeValue(INFORMATION_PAGE_ATTR, format); 
    } 
  
  /**
   * The informationPage attribute key.
   * Usage: <br>
   *    Must be set
   * Type:  <br>
   *  oracle.dss.thin.beans.gridViewCustomizer.InformationPage
   */
  public static final AttributeKey  INFORMATION_PAGE_ATTR = 
                                    BIConstants.INFORMATION_PAGE_ATTR;    
}
