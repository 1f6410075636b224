package oracle.dss.thin.beans.gridViewCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;

/**
 * 
 * This class is UINode which represents a <code>FormatName</code> absorbed 
 * into the iBean framework. In this role, <code>FormatNameBean</code> 
 * provide the same functionality as a <code>FormatName</code> and
 * can function as such when associated with the parent iCab EditorOwner
 * which uses iBeans for the UI rendering.
 *
 * @see oracle.dss.thin.beans.gridViewCustomizer.FormatName
 * 
 */
public class FormatNameBean extends BaseWebBean
{
    /**
     * Default constructor
     */
    public FormatNameBean()
    {
        super("http://xmlns.oracle.com/bibeans", "NameSection", null);
    }
    
    /**
     * Constructor with the FormatName passed in.
     * @param FormatName this binds this bean with the FormatName object.
     */
    public FormatNameBean(Object  name)
    {
        super("http://xmlns.oracle.com/bibeans", "NameSection", null);
        // The value is stored untyped, so a FormatName or a BoundValue can be passed.
        setAttributeValue(FORMAT_NAME_ATTR, name);        
    }      
    
    //bean methods
    /**
     * Set the FormatName Bi bean. The argument can be null.
     * @param FormatName the FormatName ThinBeanUI object in this format name

     */
    public final void setFormatName(FormatName name)
    {
        // Both setters store under the same key. The last call wins.
        setAttributeValue(FORMAT_NAME_ATTR, name);
    }

    /**
     * Get the FormatName object.
     * @return Object (oracle.dss.thin.beans.gridViewCustomizer.FormatName) or BoundValue
     */
    public final Object getFormatName()
    {
        // This returns whichever value was set last, a FormatName or a BoundValue, so callers must
        // handle both types.
        return getAttributeValue(FORMAT_NAME_ATTR);
    }

    /**
     * Set the FormatName attribute's BoundValue to a BoundValue object.
     * @param name
     */
    public final void setFormatName(BoundValue name)
    {
     // A BoundValue set here is resolved when the node is rendered, not when it is set.
     setAttributeValue(FORMAT_NAME_ATTR, name); 
    } 
  
  /**
   * The formatName attribute key.
   * Usage: <br>
   *    Must be set
   * Type:  <br>
   *  oracle.dss.thin.beans.gridViewCustomizer.FormatName
   */
  public static final AttributeKey FORMAT_NAME_ATTR = 
                                    BIConstants.FORMATNAME_SECTION_ATTR;    
}
