package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

/**
 * 
 * This class is UINode which represents a <code>HeaderFormats</code> 
 * absorbed into the iBean framework. In this role, 
 * <code>HeaderFormatsBean</code> provide the same functionality 
 * as a <code>HeaderFormats</code> and
 * can function as such when associated with the parent iCab EditorOwner
 * which uses iBeans for the UI rendering.
 *
 * @see oracle.dss.thin.beans.gridViewCustomizer.HeaderFormats
 * 
 */
public class HeaderFormatsBean extends BaseWebBean
{
  /**
   * Default constructor
   */
  public HeaderFormatsBean()
  {
    // Both constructors must use this namespace and element name pair.
    super("http://xmlns.oracle.com/bibeans", "hdFormats", null);
  }
  
  /**
   * Constructor with the HeaderFormats passed in.
   * @param HeaderFormats this binds this bean with the HeaderFormats object.
   */
  public HeaderFormatsBean(Object  formats)
  {
    super("http://xmlns.oracle.com/bibeans", "hdFormats", null);
    // The formats object is stored untyped under HEADER_FORMATS_ATTR.
    setAttributeValue(HEADER_FORMATS_ATTR, formats);        
  }      
  
  //bean methods
  /**
   * Set the HeaderFormats Bi bean. The argument can be null.
   * @param HeaderFormats the HeaderFormats ThinBeanUI object in this format
   */
  public final void setHeaderFormats(BoundValue format)
  {
    // Both overloads store under the same key, so the last call wins.
    setAttributeValue(HEADER_FORMATS_ATTR, format);
  }

  /**
   * Set the HeaderFormats Bi bean. The argument can be null.
   * @param HeaderFormats the HeaderFormats object
   */
  public final void setHeaderFormats(HeaderFormats  format)
  {
    setAttributeValue(HEADER_FORMATS_ATTR, format);
  }

  /**
   * Get the HeaderFormats object.
   * @return Object (oracle.dss.thin.beans.gridViewCustomizer.HeaderFormats) or BoundValue
   */
  public final Object getHeaderFormats()
  {
    // This returns a HeaderFormats or a BoundValue, so callers must handle both types.
    return getAttributeValue(HEADER_FORMATS_ATTR);
  }

  /**
   * The headerFormats attribute key.
   * Usage: <br>
   *    Must be set
   * Type:  <br>
   *  oracle.dss.thin.beans.gridViewCustomizer.HeaderFormats
   */
  public static final AttributeKey  HEADER_FORMATS_ATTR = 
                                    BIConstants.HEADER_FORMATS_ATTR;    
}
