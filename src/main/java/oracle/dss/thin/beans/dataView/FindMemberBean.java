/*
 * Wraps a FindMember thin bean as a web bean with the local name findMember in the bibeans
 * namespace; the thin bean, or a BoundValue, sits under FIND_MEMBER_ATTR, the key taken from
 * BIConstants.
 */
package oracle.dss.thin.beans.dataView;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.data.BoundValue;
import oracle.dss.thin.beans.BIConstants;
import oracle.dss.thin.beans.CaboUtils;

/**
 * Web bean wrapper for the FindMember thin bean.
 */

public class FindMemberBean extends BaseWebBean 
{
    public FindMemberBean() 
    {
        super("http://xmlns.oracle.com/bibeans", "findMember", null);
        CaboUtils.registerBIBeanRenderers();
    }
    
    public FindMemberBean(Object thinBean) 
    {
        super("http://xmlns.oracle.com/bibeans", "findMember", null);
        CaboUtils.registerBIBeanRenderers();
        // Stores the given object unchecked under the same key the typed setters use.
        setAttributeValue(FIND_MEMBER_ATTR, thinBean);
    }
    
    public static final AttributeKey FIND_MEMBER_ATTR = BIConstants.FIND_MEMBER_ATTR;
    public final void setFindMember(FindMember bean) {
      setAttributeValue(FIND_MEMBER_ATTR, bean);
    }
    /**
     * Returns Object because either setter may have filled this key.
     */
    public final Object getFindMember() {
      return getAttributeValue(FIND_MEMBER_ATTR);
    }
    public final void setFindMember(BoundValue thinBean) {
      setAttributeValue(FIND_MEMBER_ATTR, thinBean);
    }
}
